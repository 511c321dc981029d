/*
 * Looks up the tip text, the topic row and the option container by id in the given source and
 * stores each in the fragment's field, failing if an id is missing; unbind nulls the same three
 * fields so the fragment drops its view references.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragTextFillImageTextFragment$$ViewBinder<T extends com.raldadex.abc.fragment.DragTextFillImageTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text_image_tip, "field 'tv_text_image_tip'");
    target.tv_text_image_tip = finder.castView(view, R.id.tv_text_image_tip, "field 'tv_text_image_tip'");
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'll_topic'");
    target.ll_topic = finder.castView(view, R.id.ll_topic, "field 'll_topic'");
    view = finder.findRequiredView(source, R.id.fl_option, "field 'fl_option'");
    target.fl_option = finder.castView(view, R.id.fl_option, "field 'fl_option'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroy, so after that the three fields
   * are null.
   */
  @Override public void unbind(T target) {
    target.tv_text_image_tip = null;
    target.ll_topic = null;
    target.fl_option = null;
  }
}
