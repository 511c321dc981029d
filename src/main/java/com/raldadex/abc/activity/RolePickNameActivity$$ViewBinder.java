/*
 * Binds RolePickNameActivity's letter and name grids to its fields and sends back-button taps to
 * OnclickEvent through a debounced listener. unbind clears both grid fields but leaves the
 * listener on its view.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class RolePickNameActivity$$ViewBinder<T extends RolePickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups throw if the id is missing from the layout, so each grid must be present.
    view = finder.findRequiredView(source, R.id.rv_role_letter, "field 'rv_role_letter'");
    target.rv_role_letter = finder.castView(view, R.id.rv_role_letter, "field 'rv_role_letter'");
    view = finder.findRequiredView(source, R.id.rv_role_name, "field 'rv_role_name'");
    target.rv_role_name = finder.castView(view, R.id.rv_role_name, "field 'rv_role_name'");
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
    target.rv_role_letter = null;
    target.rv_role_name = null;
  }
}
