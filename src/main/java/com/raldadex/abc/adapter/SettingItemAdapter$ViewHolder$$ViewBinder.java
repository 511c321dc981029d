/*
 * Binds a SettingItemAdapter row. The name text view is found and cast to its field's type, while
 * view_item_point is assigned as it is found. unbind sets both fields back to null.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SettingItemAdapter$ViewHolder$$ViewBinder<T extends com.raldadex.abc.adapter.SettingItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
    // No cast is needed because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_item_point, "field 'view_item_point'");
    target.view_item_point = view;
  }

  @Override
  public void unbind(T target) {
    target.tv_item_name = null;
    target.view_item_point = null;
  }
}
