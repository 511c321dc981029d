/*
 * Wires AssignmentTipFragment's views for ButterKnife. bind looks up each required view by id in
 * the source, casts it into the fragment field, and routes clicks on the start button and on the
 * audio icon to the fragment's OnclickEvent. unbind clears the two fields again.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class AssignmentTipFragment$$ViewBinder<T extends com.raldadex.abc.fragment.AssignmentTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_confirm_tip, "field 'cb_confirm_tip'");
    target.cb_confirm_tip = finder.castView(view, R.id.cb_confirm_tip, "field 'cb_confirm_tip'");
    view = finder.findRequiredView(source, R.id.btn_assign_tip_start, "field 'btn_assign_tip_start' and method 'OnclickEvent'");
    target.btn_assign_tip_start = finder.castView(view, R.id.btn_assign_tip_start, "field 'btn_assign_tip_start'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick burst of taps calls OnclickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    // The audio icon gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_assign_tip_audio, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cb_confirm_tip = null;
    target.btn_assign_tip_start = null;
  }
}
