package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart's label formatter (see BarChart). */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
