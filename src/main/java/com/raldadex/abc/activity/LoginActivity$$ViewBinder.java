/*
 * Connects LoginActivity's layout to its fields and click handler. bind finds each required view
 * by id, casts the phone, password and code inputs and the get-code button into the target's
 * fields, keeps the frame as a plain View, and puts one debouncing listener on each of six
 * clickable views, all forwarding to OnclickEvent, which tells them apart by id. unbind nulls the
 * five fields.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    // No cast is needed because the field is declared as View.
    target.view_frame = view;
    view = finder.findRequiredView(source, R.id.et_login_code, "field 'et_login_code'");
    target.et_login_code = finder.castView(view, R.id.et_login_code, "field 'et_login_code'");
    // This view is both a field and a click source, so one lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'OnclickEvent'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    // The remaining views get only listeners; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.iv_login, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_code, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_password, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_protocol, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_policy, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_login_phone = null;
    target.et_login_password = null;
    target.view_frame = null;
    target.et_login_code = null;
    target.btn_get_code = null;
  }
}
