/*
 * Binds StudyReportProgressActivity's title and study-progress RecyclerView by id into its fields,
 * and routes debounced back clicks to OnclickEvent; unbind nulls the two fields.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class StudyReportProgressActivity$$ViewBinder<T extends com.raldadex.abc.activity.StudyReportProgressActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.rv_study_progress, "field 'rv_study_progress'");
    target.rv_study_progress = finder.castView(view, R.id.rv_study_progress, "field 'rv_study_progress'");
    // The back view is found only to attach the listener and is not stored.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tool_bar_title = null;
    target.rv_study_progress = null;
  }
}
