/*
 * Replaces its text range with a pill. getSize reserves the text width plus padding on both sides,
 * and draw fills that width with a rounded rectangle before drawing the text inset by the padding.
 */
package com.raldadex.abc.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in textColor on a rounded background of bgColor.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private static final int PADDING = 12;
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text 100 px wide takes 124 px. fm is left unchanged, so the line height stays that of
        // the surrounding text.
        return (int) paint.measureText(text, start, end) + 2 * PADDING;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its color is restored afterwards.
        int color = paint.getColor();
        paint.setColor(bgColor);
        // Corners use a 16 px radius, and the box spans the full line height from top to bottom.
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), 16, 16, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + PADDING, y, paint);
        paint.setColor(color);
    }
}
