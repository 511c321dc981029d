/*
 * Binds the study-time screen's title text and bar chart to the activity's fields and attaches a
 * debounced click handler to the back arrow that calls OnclickEvent. unbind nulls both fields, and
 * a missing view or one of the wrong type makes bind fail.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.raldadex.abc.R;

public class StudyReportTimeActivity$$ViewBinder<T extends StudyReportTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.chart_study_time, "field 'chart_study_time'");
    target.chart_study_time = finder.castView(view, R.id.chart_study_time, "field 'chart_study_time'");
    // The back arrow is looked up for its listener only, so it has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tool_bar_title = null;
    target.chart_study_time = null;
  }
}
