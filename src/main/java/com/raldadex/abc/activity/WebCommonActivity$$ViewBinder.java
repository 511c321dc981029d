/*
 * Connects WebCommonActivity's layout to its code: bind stores the web view found by id in
 * web_html and sends taps on the back icon to OnclickEvent through a debouncing listener. unbind
 * clears web_html.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class WebCommonActivity$$ViewBinder<T extends WebCommonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_html, "field 'web_html'");
    target.web_html = finder.castView(view, R.id.web_html, "field 'web_html'");
    // The back icon gets a click listener only; no field keeps it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.web_html = null;
  }
}
