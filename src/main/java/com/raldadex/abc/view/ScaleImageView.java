/*
 * Scales itself to 90% on touch down and back to full size on release or cancel. It passes every
 * event on to ImageView so click handling still works.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image button that shrinks a little while pressed.
 */
@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setScaleX(0.9f);
            setScaleY(0.9f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setScaleX(1f);
            setScaleY(1f);
        }
        // Returning the superclass result keeps the normal click and pressed-state handling.
        return super.onTouchEvent(event);
    }
}
