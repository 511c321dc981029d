/*
 * Looks up the question tip text, the source image and the enclosing RelativeLayout by id in the
 * given source and casts each into its field on FindObjectFragment. findRequiredView fails instead
 * of returning null when an id is missing.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class FindObjectFragment$$ViewBinder<T extends com.raldadex.abc.fragment.FindObjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_tip, "field 'tv_question_tip'");
    target.tv_question_tip = finder.castView(view, R.id.tv_question_tip, "field 'tv_question_tip'");
    view = finder.findRequiredView(source, R.id.iv_source_image, "field 'iv_source_image'");
    target.iv_source_image = finder.castView(view, R.id.iv_source_image, "field 'iv_source_image'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_layout = finder.castView(view, R.id.rl_layout, "field 'rl_layout'");
  }

  /**
   * Nulling the three fields drops the fragment's hold on the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_question_tip = null;
    target.iv_source_image = null;
    target.rl_layout = null;
  }
}
