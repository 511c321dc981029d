/*
 * Custom view that draws a list of finished connecting lines plus one line in progress, all with
 * one rounded paint 15 pixels wide. A caller drives it: startLine hands over the current endpoints
 * and the list of lines and redraws, stopLine hides the in-progress line, and clearLastLine drops
 * from that same list every line touching either of two given positions.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.Line;

import java.util.ArrayList;
import java.util.List;

public class DrawLineView extends View {
    private static final String TAG = "DrawLineView";
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 是否开始画线
     */
    private boolean isLine = false;

    /**
     * 起始x
     */
    private float startX;
    /**
     * 起始y
     */
    private float startY;

    /**
     * 终点x
     */
    private float endX;
    /**
     * 终点y
     */
    private float endY;

    /**
     * 所有连线
     */
    private List<Line> lines;

    /**
     * 绘画线路
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public DrawLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // The paint is set up only here; the other two constructors chain into this one, so every
        // instance gets it.
        paint.setColor(ContextCompat.getColor(context, R.color.colorPointGreen));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(15);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public DrawLineView(Context context) {
        this(context, null);
    }

    public DrawLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lines stays null until the first startLine call, so before then only the in-progress
        // line, if any, is drawn.
        if (lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                canvas.drawLine(line.getStartX(), line.getStartY(),
                        line.getEndX(), line.getEndY(), paint);
            }
        }

        if (isLine) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * 开始划线
     */
    public void startLine(float startX, float startY, float endX, float endY, List<Line> lines) {
        isLine = true;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // The list is kept by reference, not copied, so clearLastLine's removals also change the
        // caller's list.
        this.lines = lines;
        invalidate();
    }

    /**
     * 停止划线
     */
    public void stopLine() {
        isLine = false;
        invalidate();
    }

    /**
     * 移除与指定位置相连的连线
     * @param start
     * @param end
     */
    public void clearLastLine(int start, int end) {
        List<Line> needRemoveLines = new ArrayList<>();
        if (lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                Line line = lines.get(i);
                if (line.getStartPosition() == start
                        || line.getStartPosition() == end
                        || line.getEndPosition() ==start
                        || line.getEndPosition() == end) {
                    needRemoveLines.add(line);
                }
            }
            lines.removeAll(needRemoveLines);
        }
    }
}
