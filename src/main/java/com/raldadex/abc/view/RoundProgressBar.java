/*
 * Draws a light gray circle and an orange arc that runs clockwise from 12 o'clock to cover
 * progress out of max. It redraws whenever the progress is set.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with progress out of max.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * No setter exists, so max stays 100 and progress reads as a percentage.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..max, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 143, 0));
        // The float multiply keeps fractions, so 30 of 100 sweeps 108 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
