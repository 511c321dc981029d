/*
 * Adds a fixed 8 dp gap after each item: on the right and bottom when orientation is 0, and only
 * at the bottom otherwise.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between list items: after each item, across (orientation 0) or below (1).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        // The gap is converted to pixels by screen density, so at density 2.0 it is 16 px.
        this.size = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than 0 takes the bottom-only branch.
        if (orientation == 0) {
            outRect.set(0, 0, size, size);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }
}
