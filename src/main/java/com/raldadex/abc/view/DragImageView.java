/*
 * Holds three ints for a puzzle piece: an index and a left and top position that callers store and
 * read back through plain getters and setters, with no other behaviour.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

/**
 * A puzzle piece; PuzzleLayoutView drags it, so it takes no touches itself.
 */
@SuppressLint("AppCompatCustomView")
public class DragImageView extends ImageView {
    private int index;
    /**
     * Nothing in this class changes these when the view moves; they keep whatever a caller last
     * set.
     */
    private int originalLeft;
    private int originalTop;

    public DragImageView(Context context) {
        super(context);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOriginalLeft() {
        return originalLeft;
    }

    public void setOriginalLeft(int originalLeft) {
        this.originalLeft = originalLeft;
    }

    public int getOriginalTop() {
        return originalTop;
    }

    public void setOriginalTop(int originalTop) {
        this.originalTop = originalTop;
    }
}
