/*
 * Draws a seven-day bar chart of study time in hours, starting from the day given by the "start"
 * extra in milliseconds. initData labels seven consecutive dates, seeds each with 0 in a
 * date-to-hours map, and configures the chart's axes, legend and animation. If a ReportTime is
 * present under "studyTime", initStudyTime overwrites map entries from its records and builds one
 * bar per labelled day. xList and map are shared by both methods and by the x-axis formatter, so
 * initStudyTime must run after they are filled.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.ReportTime;
import com.raldadex.abc.entity.StudyTime;
import com.raldadex.abc.utils.DateUtil;
import com.raldadex.abc.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyReportTimeActivity extends BaseActivity {

    private static final String TAG = "StudyReportTimeActivity";
    TextView tool_bar_title;
    BarChart chart_study_time;

    /**
     * Seconds per hour; dividing a record's time by it gives hours, so 5400 becomes 1.5.
     */
    private int timeFormat = 1 * 60 * 60; //Seconds
    /**
     * Seven date strings in order; the bar at index i is labelled with xList.get(i).
     */
    private List<String> xList;
    /**
     * Hours per date string; every xList date is put here in initData, so the bar lookups always
     * find their key.
     */
    private Map<String, Float> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report_time;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("学习时间统计");

        chart_study_time.getDescription().setEnabled(false);

        Bundle bundle = getIntent().getExtras();
        // Without extras start stays 0, so the first day is the one holding the epoch in the
        // device's time zone.
        long start = 0;
        List<StudyTime> studyTimeList = null;
        if (null != bundle) {
            start = bundle.getLong("start", 0);
            ReportTime reportTime = (ReportTime) bundle.get("studyTime");
            if (null != reportTime) {
                studyTimeList = reportTime.getList();
            }
        }

        Calendar cal = Calendar.getInstance();
        long millis = start;
        cal.setTimeInMillis(millis);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        xList = new ArrayList<>();
        map = new HashMap<>();
        xList.add(dateStr);
        map.put(dateStr, 0f);
        // Each pass advances the calendar one day before formatting, giving start plus 1 to 6
        // days; adding to DAY_OF_YEAR carries into the next month or year.
        for (int i = 0; i < 6; i++) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            dateStr = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            LogUtil.i(TAG, dateStr);
            xList.add(dateStr);
            map.put(dateStr, 0f);
        }

        // scaling can now only be done on x- and y-axis separately
        chart_study_time.setMaxVisibleValueCount(60);
        chart_study_time.setPinchZoom(false);

        chart_study_time.setDrawBarShadow(false);
        chart_study_time.setDrawGridBackground(false);

        // Axis values are bar indices, so value 2.0 is labelled with the third date; the cast
        // truncates fractional positions.
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xList.get((int) value);
            }
        };

        XAxis xAxis = chart_study_time.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        chart_study_time.getAxisLeft().setDrawGridLines(false);

        // add a nice and smooth animation
        chart_study_time.animateY(1500);

        chart_study_time.getLegend().setEnabled(false);

        // With no records the chart is left without data.
        if(null != studyTimeList) {
            initStudyTime(studyTimeList);
        }
    }

    public void OnclickEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initStudyTime(List<StudyTime> data) {
        // Keys match xList only because both use the "yyyy-MM-dd" pattern; a record for a day
        // outside the seven is stored in map but never drawn, and a later record for the same day
        // replaces an earlier one.
        for (int i = 0; i < data.size(); i++) {
            StudyTime st = data.get(i);
            long dateTime = st.getDateTime();
            float studyTime = (float)st.getTime() / timeFormat;
            String date = DateUtil.getStringByFormat(dateTime, "yyyy-MM-dd");
            LogUtil.i(TAG, date + ": " + studyTime);
            map.put(date, studyTime);
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < xList.size(); i++) {
            // Bars sit at x = 0 to 6 in xList order, matching the formatter's index lookup.
            float val = map.get(xList.get(i));
            barEntries.add(new BarEntry(i, val));
        }

        // When the chart already holds a data set its entries are swapped and both the data and
        // the chart are notified; otherwise a new data set is built.
        if (chart_study_time.getData() != null &&
                chart_study_time.getData().getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) chart_study_time.getData().getDataSetByIndex(0);
            barDataSet.setValues(barEntries);
            chart_study_time.getData().notifyDataChanged();
            chart_study_time.notifyDataSetChanged();

        } else {

            int startColor = ContextCompat.getColor(this, R.color.colorOrange);
            int endColor = ContextCompat.getColor(this, R.color.colorLightOrange);

            // The bars get a gradient from orange to light orange and no value labels.
            BarDataSet barDataSet = new BarDataSet(barEntries, "Data Set");
            //noinspection deprecation
            barDataSet.setGradientColor(startColor, endColor);
            barDataSet.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData barData = new BarData(dataSets);
            chart_study_time.setData(barData);
            // setFitBars pads the x-range so the first and last bars are drawn whole.
            chart_study_time.setFitBars(true);
        }

        chart_study_time.invalidate();
    }
}
