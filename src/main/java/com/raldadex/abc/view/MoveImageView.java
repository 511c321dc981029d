/*
 * Moves the picture with the finger by translating it by the offset from the down point. The
 * offset is measured in raw screen coordinates because the view's own coordinates shift as it
 * moves. A gesture counts as a drag once it passes the system touch slop, and the release or
 * cancel hands that verdict to the UpListener. Translation is not reset here. The remaining int
 * and boolean fields are plain values that the caller sets and reads through their accessors.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A picture the learner drags (by translation) into a box or slot. On release the listener is
 * told whether the touch was a press without a drag (true) or a drag (false).
 */
@SuppressLint("AppCompatCustomView")
public class MoveImageView extends ImageView {
    private boolean move;
    private int index;
    private int status;
    private int position;
    private int type;
    private int originalLeft;
    private int containsItem;
    private UpListener upListener;
    private float downX;
    private float downY;
    private boolean dragged;

    public interface UpListener {
        void onUp(boolean isClick);
    }

    public MoveImageView(Context context) {
        super(context);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragged = false;
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, the flag stays set for the rest of the gesture, even if the
                // finger comes back. With a 16 px slop, a 5 px wobble still counts as a click.
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                // The offset is taken from the down point, so the picture stays under the finger
                // wherever it was grabbed.
                setTranslationX(dx);
                setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (upListener != null) {
                    // A cancel is reported like a release, as a click when nothing moved.
                    upListener.onUp(!dragged);
                }
                return true;
        }
        // Other actions, such as a second finger, go to ImageView.
        return super.onTouchEvent(event);
    }

    public void setUpListener(UpListener upListener) {
        this.upListener = upListener;
    }

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginalLeft() {
        return originalLeft;
    }

    public void setOriginalLeft(int originalLeft) {
        this.originalLeft = originalLeft;
    }

    public int getContainsItem() {
        return containsItem;
    }

    public void setContainsItem(int containsItem) {
        this.containsItem = containsItem;
    }
}
