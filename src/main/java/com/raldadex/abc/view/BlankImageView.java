package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A slot that a dragged picture fills; moveIndex is -1 when empty, 999 for a fixed picture, else the index of the picture in it.
 */
@SuppressLint("AppCompatCustomView")
public class BlankImageView extends ImageView {
    private int index;
    private int moveIndex = -1;
    private int position;

    public BlankImageView(Context context) {
        super(context);
    }

    public BlankImageView(Context context, AttributeSet attrs) {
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
