/*
 * Binds SettingActivity's title text and settings list to its fields and hooks the back button to
 * OnclickEvent with a debounced listener. unbind clears the two fields.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.rv_setting_item, "field 'rv_setting_item'");
    target.rv_setting_item = finder.castView(view, R.id.rv_setting_item, "field 'rv_setting_item'");
    // Only the back button gets a listener here; list item taps go through the adapter's own
    // listener set in SettingActivity.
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
    target.rv_setting_item = null;
  }
}
