/*
 * Binds RolePickBirthdayActivity's date picker field and sends taps on both the back and confirm
 * buttons to the single OnclickEvent method, which tells them apart by view id. unbind clears only
 * the picker field.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class RolePickBirthdayActivity$$ViewBinder<T extends RolePickBirthdayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picker_date, "field 'picker_date'");
    target.picker_date = finder.castView(view, R.id.picker_date, "field 'picker_date'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
    // Reuses the same view local; the confirm button gets its own debounced listener calling the
    // same OnclickEvent.
    view = finder.findRequiredView(source, R.id.btn_confirm_date, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.picker_date = null;
  }
}
