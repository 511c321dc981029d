package com.raldadex.abc.entity;

import android.graphics.Bitmap;

/**
 * One piece of a split puzzle picture; index is its place, row by row.
 */
public class ImagePiece {
    public int index;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getIndex() {
        return index;
    }
}
