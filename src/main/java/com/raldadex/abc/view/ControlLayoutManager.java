/*
 * LinearLayoutManager whose vertical scrolling can be switched off and on at runtime. Horizontal
 * scrolling is left as the superclass decides.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ControlLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public ControlLayoutManager(Context context) {
        super(context);
    }

    public ControlLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ControlLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // A disabled flag returns false even for a vertical layout, and an enabled flag still
        // returns false for a horizontal one. RecyclerView queries this while handling touch and
        // scroll, so a change takes effect on the next gesture.
        return isScrollEnabled && super.canScrollVertically();
    }
}
