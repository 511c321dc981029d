/*
 * Finds the option image and the selection marker view by resource id in the row and stores each
 * in the target holder; unbind clears both fields. Both ids must exist in the row layout, since
 * each lookup is required.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioImageAdapter$ViewHolder$$ViewBinder<T extends AudioImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_answer_image, "field 'iv_answer_image'");
    target.iv_answer_image = finder.castView(view, R.id.iv_answer_image, "field 'iv_answer_image'");
    view = finder.findRequiredView(source, R.id.iv_select_item, "field 'iv_select_item'");
    target.iv_select_item = finder.castView(view, R.id.iv_select_item, "field 'iv_select_item'");
  }

  @Override
  public void unbind(T target) {
    target.iv_answer_image = null;
    target.iv_select_item = null;
  }
}
