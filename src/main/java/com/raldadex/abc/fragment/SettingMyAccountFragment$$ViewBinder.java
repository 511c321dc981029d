/*
 * Binds the account fragment's four info text views by id and attaches OnclickEvent to the exit
 * icon and the delete-account text. Each lookup is required, so a missing view or one of the wrong
 * type fails during bind with a message naming the field or method.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class SettingMyAccountFragment$$ViewBinder<T extends SettingMyAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.tv_account_type, "field 'tv_account_type'");
    target.tv_account_type = (TextView) finder.castView(view, R.id.tv_account_type, "field 'tv_account_type'");
    view = finder.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type'");
    target.tv_login_type = (TextView) finder.castView(view, R.id.tv_login_type, "field 'tv_login_type'");
    view = finder.findRequiredView(source, R.id.tv_access_permission, "field 'tv_access_permission'");
    target.tv_access_permission = (TextView) finder.castView(view, R.id.tv_access_permission, "field 'tv_access_permission'");
    view = finder.findRequiredView(source, R.id.iv_setting_exit, "method 'OnclickEvent'");
    // Debouncing means a rapid double tap on exit or delete reaches OnclickEvent once, so it
    // cannot start a second logout or open a second dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_type, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the text fields are cleared; the click listeners stay attached to their views.
    target.tv_phone_number = null;
    target.tv_account_type = null;
    target.tv_login_type = null;
    target.tv_access_permission = null;
  }
}
