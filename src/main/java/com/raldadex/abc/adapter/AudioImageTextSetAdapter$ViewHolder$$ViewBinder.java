/*
 * Finds the option text, the radio group and its two radio buttons by resource id in the row and
 * stores each in the target holder; unbind clears all four fields. Each lookup is required, so all
 * four ids must exist in the row layout.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioImageTextSetAdapter$ViewHolder$$ViewBinder<T extends AudioImageTextSetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_answer_text, "field 'tv_answer_text'");
    target.tv_answer_text = finder.castView(view, R.id.tv_answer_text, "field 'tv_answer_text'");
    view = finder.findRequiredView(source, R.id.rb_answer_group, "field 'rb_answer_group'");
    target.rb_answer_group = finder.castView(view, R.id.rb_answer_group, "field 'rb_answer_group'");
    view = finder.findRequiredView(source, R.id.rb_answer_t, "field 'rb_answer_t'");
    // rb_answer_t is the button whose checked state the adapter reports as the row's flag.
    target.rb_answer_t = finder.castView(view, R.id.rb_answer_t, "field 'rb_answer_t'");
    view = finder.findRequiredView(source, R.id.rb_answer_f, "field 'rb_answer_f'");
    target.rb_answer_f = finder.castView(view, R.id.rb_answer_f, "field 'rb_answer_f'");
  }

  @Override
  public void unbind(T target) {
    target.tv_answer_text = null;
    target.rb_answer_group = null;
    target.rb_answer_t = null;
    target.rb_answer_f = null;
  }
}
