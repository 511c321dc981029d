/*
 * Finds the letter badge, the radio button and the option text by resource id in the row and
 * stores each in the target holder; unbind clears all three fields. Each lookup is required, so
 * all three ids must exist in the row layout.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioTextAdapter$ViewHolder$$ViewBinder<T extends AudioTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_answer_tag, "field 'iv_answer_tag'");
    target.iv_answer_tag = finder.castView(view, R.id.iv_answer_tag, "field 'iv_answer_tag'");
    view = finder.findRequiredView(source, R.id.rb_answer_radio, "field 'rb_answer_radio'");
    target.rb_answer_radio = finder.castView(view, R.id.rb_answer_radio, "field 'rb_answer_radio'");
    view = finder.findRequiredView(source, R.id.tv_answer_text, "field 'tv_answer_text'");
    target.tv_answer_text = finder.castView(view, R.id.tv_answer_text, "field 'tv_answer_text'");
  }

  @Override
  public void unbind(T target) {
    target.iv_answer_tag = null;
    target.rb_answer_radio = null;
    target.tv_answer_text = null;
  }
}
