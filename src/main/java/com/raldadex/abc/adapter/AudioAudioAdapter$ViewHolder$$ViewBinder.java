/*
 * Finds the single answer image view by resource id in the row and stores it in the target
 * holder's field; unbind sets that field back to null. The id must exist in the row layout, since
 * the lookup is required.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioAudioAdapter$ViewHolder$$ViewBinder<T extends AudioAudioAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_answer_image, "field 'iv_answer_image'");
    target.iv_answer_image = finder.castView(view, R.id.iv_answer_image, "field 'iv_answer_image'");
  }

  @Override
  public void unbind(T target) {
    target.iv_answer_image = null;
  }
}
