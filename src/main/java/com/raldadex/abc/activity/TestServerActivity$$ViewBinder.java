/*
 * Connects TestServerActivity's layout to its code: bind looks up the host text field and the host
 * list by id and stores them in the activity's fields, and sends taps on the change-host button to
 * OnclickEvent through a debouncing listener. unbind clears the two fields.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class TestServerActivity$$ViewBinder<T extends TestServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no view with this id, so
    // a missing view stops binding at once.
    view = finder.findRequiredView(source, R.id.et_server_host, "field 'et_server_host'");
    target.et_server_host = finder.castView(view, R.id.et_server_host, "field 'et_server_host'");
    view = finder.findRequiredView(source, R.id.rv_test_host, "field 'rv_test_host'");
    target.rv_test_host = finder.castView(view, R.id.rv_test_host, "field 'rv_test_host'");
    view = finder.findRequiredView(source, R.id.btn_change_host, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnclickEvent(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.et_server_host = null;
    target.rv_test_host = null;
  }
}
