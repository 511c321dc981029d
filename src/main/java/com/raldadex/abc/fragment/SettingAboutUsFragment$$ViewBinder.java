/*
 * Binds the about-us fragment's single RecyclerView field by id on bind and nulls it on unbind; a
 * missing or mistyped view fails during bind.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SettingAboutUsFragment$$ViewBinder<T extends SettingAboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_about_us, "field 'rv_about_us'");
    target.rv_about_us = (RecyclerView) finder.castView(view, R.id.rv_about_us, "field 'rv_about_us'");
  }

  @Override
  public void unbind(T target) {
    target.rv_about_us = null;
  }
}
