/*
 * Connects MultiImageAdapter's holder to its layout. bind finds two required image views by id,
 * the main picture and the cut icon, casts each and stores it in the holder; unbind sets both
 * fields back to null.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class MultiImageAdapter$ViewHolder$$ViewBinder<T extends MultiImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_multi_item, "field 'iv_multi_item'");
    target.iv_multi_item = finder.castView(view, R.id.iv_multi_item, "field 'iv_multi_item'");

    view = finder.findRequiredView(source, R.id.iv_cut_icon, "field 'iv_cut_icon'");
    target.iv_cut_icon = finder.castView(view, R.id.iv_cut_icon, "field 'iv_cut_icon'");
  }

  @Override public void unbind(T target) {
    target.iv_multi_item = null;
    target.iv_cut_icon = null;
  }
}
