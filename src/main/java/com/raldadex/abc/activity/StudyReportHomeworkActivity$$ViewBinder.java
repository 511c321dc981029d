/*
 * Connects StudyReportHomeworkActivity to its layout. bind resolves eleven required views by id
 * and casts them into the activity's fields: the title, three progress-bar and percentage pairs,
 * and four homework summary labels. It then gives the back view a debounced listener that calls
 * OnclickEvent. unbind clears those same eleven fields.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class StudyReportHomeworkActivity$$ViewBinder<T extends com.raldadex.abc.activity.StudyReportHomeworkActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing, so the layout must
    // define all eleven ids.
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    // The bars and their text views come in pairs for own, class-average and class-maximum
    // accuracy; initData fills both halves of each pair from one value.
    view = finder.findRequiredView(source, R.id.pb_my_work_progress, "field 'pb_my_work_progress'");
    target.pb_my_work_progress = finder.castView(view, R.id.pb_my_work_progress, "field 'pb_my_work_progress'");
    view = finder.findRequiredView(source, R.id.tv_my_work_progress, "field 'tv_my_work_progress'");
    target.tv_my_work_progress = finder.castView(view, R.id.tv_my_work_progress, "field 'tv_my_work_progress'");
    view = finder.findRequiredView(source, R.id.pb_classroom_work_progress, "field 'pb_classroom_work_progress'");
    target.pb_classroom_work_progress = finder.castView(view, R.id.pb_classroom_work_progress, "field 'pb_classroom_work_progress'");
    view = finder.findRequiredView(source, R.id.tv_classroom_work_progress, "field 'tv_classroom_work_progress'");
    target.tv_classroom_work_progress = finder.castView(view, R.id.tv_classroom_work_progress, "field 'tv_classroom_work_progress'");
    view = finder.findRequiredView(source, R.id.pb_max_work_progress, "field 'pb_max_work_progress'");
    target.pb_max_work_progress = finder.castView(view, R.id.pb_max_work_progress, "field 'pb_max_work_progress'");
    view = finder.findRequiredView(source, R.id.tv_max_work_progress, "field 'tv_max_work_progress'");
    target.tv_max_work_progress = finder.castView(view, R.id.tv_max_work_progress, "field 'tv_max_work_progress'");
    // These four labels receive the total, correct and wrong exercise counts and the change since
    // last week.
    view = finder.findRequiredView(source, R.id.tv_homework_sum, "field 'tv_homework_sum'");
    target.tv_homework_sum = finder.castView(view, R.id.tv_homework_sum, "field 'tv_homework_sum'");
    view = finder.findRequiredView(source, R.id.tv_homework_correct, "field 'tv_homework_correct'");
    target.tv_homework_correct = finder.castView(view, R.id.tv_homework_correct, "field 'tv_homework_correct'");
    view = finder.findRequiredView(source, R.id.tv_homework_error, "field 'tv_homework_error'");
    target.tv_homework_error = finder.castView(view, R.id.tv_homework_error, "field 'tv_homework_error'");
    view = finder.findRequiredView(source, R.id.tv_homework_last, "field 'tv_homework_last'");
    target.tv_homework_last = finder.castView(view, R.id.tv_homework_last, "field 'tv_homework_last'");
    // The back view is not kept in a field; only its click is routed, and OnclickEvent answers it
    // with onBackPressed.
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
    // Nulling runs through ButterKnife.unbind in the activity's onDestroy, so these views must not
    // be touched after that point.
    target.tool_bar_title = null;
    target.pb_my_work_progress = null;
    target.tv_my_work_progress = null;
    target.pb_classroom_work_progress = null;
    target.tv_classroom_work_progress = null;
    target.pb_max_work_progress = null;
    target.tv_max_work_progress = null;
    target.tv_homework_sum = null;
    target.tv_homework_correct = null;
    target.tv_homework_error = null;
    target.tv_homework_last = null;
  }
}
