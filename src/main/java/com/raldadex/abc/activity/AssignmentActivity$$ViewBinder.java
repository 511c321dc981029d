/*
 * Finds the activity's views by resource id and stores five of them in the target's fields. Clicks
 * on the next, show-test and back views go to the target's OnclickEvent through debouncing
 * listeners. unbind clears those five fields; the back view never gets a field.
 */
package com.raldadex.abc.activity;

import android.view.View;

import com.raldadex.abc.R;

public class AssignmentActivity$$ViewBinder<T extends AssignmentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted description when an id is missing, so each id here must
   * exist in the bound layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_assign_progress, "field 'tv_assign_progress'");
    target.tv_assign_progress = finder.castView(view, R.id.tv_assign_progress, "field 'tv_assign_progress'");
    // The listener below is attached to this same view object before the view variable is reused
    // for the next lookup.
    view = finder.findRequiredView(source, R.id.iv_assign_next, "field 'iv_assign_next' and method 'OnclickEvent'");
    target.iv_assign_next = finder.castView(view, R.id.iv_assign_next, "field 'iv_assign_next'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnclickEvent(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_assign_title, "field 'tv_assign_title'");
    target.tv_assign_title = finder.castView(view, R.id.tv_assign_title, "field 'tv_assign_title'");
    view = finder.findRequiredView(source, R.id.btn_show_test, "field 'btn_show_test' and method 'OnclickEvent'");
    target.btn_show_test = finder.castView(view, R.id.btn_show_test, "field 'btn_show_test'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnclickEvent(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_assign_tag, "field 'tv_assign_tag'");
    target.tv_assign_tag = finder.castView(view, R.id.tv_assign_tag, "field 'tv_assign_tag'");
    // Only a click listener is attached here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.iv_assign_back, "method 'OnclickEvent'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.OnclickEvent(clickedView);
        }
      });
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_assign_progress = null;
    target.iv_assign_next = null;
    target.tv_assign_title = null;
    target.btn_show_test = null;
    target.tv_assign_tag = null;
  }
}
