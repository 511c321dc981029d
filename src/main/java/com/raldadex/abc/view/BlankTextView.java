/*
 * Carries three ints alongside an ordinary TextView for the code that places dragged words.
 * Nothing here reads or changes them apart from the getters and setters.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A blank that a dragged word fills; moveIndex is the index of the word in it.
 */
@SuppressLint("AppCompatCustomView")
public class BlankTextView extends TextView {
    private int index;
    /**
     * Starts at -1, so a fresh blank reports that no word is in it.
     */
    private int moveIndex = -1;
    private int position;

    public BlankTextView(Context context) {
        super(context);
    }

    public BlankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMoveIndex() {
        return moveIndex;
    }

    public void setMoveIndex(int moveIndex) {
        this.moveIndex = moveIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
