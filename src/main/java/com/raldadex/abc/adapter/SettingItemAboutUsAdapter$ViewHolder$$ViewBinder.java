/*
 * Finds the required tv_item_name text view in a SettingItemAboutUsAdapter row and assigns it to
 * the holder field after a cast; unbind sets that field back to null.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SettingItemAboutUsAdapter$ViewHolder$$ViewBinder<T extends com.raldadex.abc.adapter.SettingItemAboutUsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_item_name = null;
  }
}
