/*
 * Lets the user pick a date on three NumberPicker wheels side by side. Any wheel's change calls
 * changed(), which rebuilds the date from all three wheels, shortens the day wheel to the month's
 * length and gives the formatted text and the Date to each listener in the order they were added.
 * setDefaultDate moves the wheels through setValue, which does not notify the wheels' listeners,
 * so it does not pass through changed().
 */
package com.raldadex.abc.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A date picker of three wheels (year, month, day); each change goes to the listeners with the
 * shown text ("yyyy-MM-dd") and the date.
 */
public class SingleDateAndTimePicker extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The year wheel runs from a hundred years before the current year up to the current year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year = wheel(thisYear - 100, thisYear);
        month = wheel(1, 12);
        day = wheel(1, 31);
        setDefaultDate(new Date());
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> changed());
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        // Calendar counts months from 0 and the wheel counts from 1; changed() subtracts the 1
        // again.
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day wheel's top is set to the month's length before its value, so a 29th, 30th or
        // 31st is in range when it is set.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void changed() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the Date is midnight of the picked day.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMaxValue(lastDay);
        // The day is capped at the month's last day: with 31 picked, February of a common year
        // gives lastDay 28 and the 28th.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), lastDay));
        Date date = calendar.getTime();
        String displayed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, date);
        }
    }
}
