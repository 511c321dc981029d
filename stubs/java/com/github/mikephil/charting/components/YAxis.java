package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's value axis (see BarChart). */
public class YAxis {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
