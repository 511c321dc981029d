package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's bar chart (called members only): draws the bars it is given,
 * scaled to the highest value (written at the left with 0), with the x labels of the axis
 * formatter under them.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Ignored here, as are the pinch zoom, bar shadow, grid background and bar fitting setters
     * below; MPAndroidChart acts on each.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Redraws at once, while MPAndroidChart animates the bars rising over the given milliseconds.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setFitBars(boolean fit) {
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * MPAndroidChart also recomputes ranges and offsets here; this only redraws.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the first data set is drawn, and never a legend, description or grid, unlike
        // MPAndroidChart.
        BarDataSet set = (BarDataSet) data.getDataSetByIndex(0);
        int count = set.getEntries().size();
        if (count == 0) {
            return;
        }
        float max = 0;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getY());
        }
        float labelHeight = 40;
        float axisWidth = 48;
        float chartHeight = getHeight() - labelHeight;
        float slot = (getWidth() - axisWidth) / (float) count;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.min(24, slot / 6));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.format(java.util.Locale.US, "%.1f", max), axisWidth - 6, 24, paint);
        canvas.drawText("0", axisWidth - 6, chartHeight, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry entry : set.getEntries()) {
            float left = axisWidth + entry.getX() * slot + slot * 0.2f;
            float right = left + slot * 0.6f;
            float top = max <= 0 ? chartHeight : chartHeight - chartHeight * entry.getY() / max;
            paint.setShader(new LinearGradient(0, chartHeight, 0, top, set.getStartColor(), set.getEndColor(), Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, right, chartHeight, paint);
            paint.setShader(null);
            paint.setColor(Color.DKGRAY);
            String label = xAxis.getValueFormatter() == null ? String.valueOf(entry.getX())
                    : xAxis.getValueFormatter().getFormattedValue(entry.getX());
            canvas.drawText(label, (left + right) / 2, getHeight() - 8, paint);
        }
    }
}
