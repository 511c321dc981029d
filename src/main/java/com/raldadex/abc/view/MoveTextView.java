/*
 * Follows the finger by setting the translation to the raw-coordinate offset from the down point.
 * On release or cancel it passes the raw screen point of the lift to the UpListener, which can
 * test it against blank bounds. The index, position, originalLeft and move fields are plain values
 * for the caller, and nothing here reads them. Unlike MoveImageView, it does not tell a tap from a
 * drag.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A word chip the learner drags (by translation) into a blank; on release the listener gets the
 * raw touch point.
 */
@SuppressLint("AppCompatCustomView")
public class MoveTextView extends TextView {
    private int index;
    private int position;
    private int originalLeft;
    private boolean move;
    private UpListener upListener;
    private float downX;
    private float downY;

    public interface UpListener {
        void onUp(float x, float y);
    }

    public MoveTextView(Context context) {
        super(context);
    }

    public MoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Stops a scrolling parent from intercepting the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because local ones change as the translated view moves
                // under the finger.
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (upListener != null) {
                    // The point is in screen coordinates, so the receiver must compare it with
                    // screen positions, such as those from getLocationOnScreen.
                    upListener.onUp(event.getRawX(), event.getRawY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setUpListener(UpListener upListener) {
        this.upListener = upListener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOriginalLeft() {
        return originalLeft;
    }

    public void setOriginalLeft(int originalLeft) {
        this.originalLeft = originalLeft;
    }

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
