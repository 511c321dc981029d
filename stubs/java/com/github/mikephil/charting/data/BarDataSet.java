package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's bar data set (see BarChart). */
public class BarDataSet implements IBarDataSet {
    private List<BarEntry> entries;
    private final String label;
    private int startColor = Color.GRAY;
    private int endColor = Color.GRAY;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setValues(List<BarEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    /**
     * Never read: values are not drawn, while MPAndroidChart draws them above the bars when this
     * is true.
     */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
