/*
 * Keeps two ints for a word chip, a type and an index, which callers set and read through plain
 * getters and setters.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A word chip of the drag-and-drop questions; type 1 is in the pool, 2 placed.
 */
@SuppressLint("AppCompatCustomView")
public class DragTextView extends TextView {
    /**
     * Starts at 1, so a new chip counts as in the pool until a caller sets 2; no other value is
     * rejected.
     */
    private int type = 1;
    private int index;

    public DragTextView(Context context) {
        super(context);
    }

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
