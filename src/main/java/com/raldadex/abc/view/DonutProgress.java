/*
 * Draws a light gray full ring and a green arc that runs clockwise from 12 o'clock to cover the
 * percentage. The value is written in the centre with one decimal.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A donut chart of a percentage with the percentage written in its middle.
 */
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(16);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.DKGRAY);
    }

    public void setProgress(float progress) {
        // Values are clamped to 0–100, so 120 shows as a full ring reading 100.0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view bounds.
        float inset = ring.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.rgb(46, 125, 50));
        // The arc sweeps 3.6 degrees per percent, so 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 3.6f * progress, false, ring);
        text.setTextSize(Math.min(getWidth(), getHeight()) / 5f);
        // Locale.US keeps a dot as the decimal separator whatever the device language.
        String label = String.format(Locale.US, "%.1f%%", progress);
        // Offsetting the baseline by half of descent plus ascent centres the glyphs vertically.
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
