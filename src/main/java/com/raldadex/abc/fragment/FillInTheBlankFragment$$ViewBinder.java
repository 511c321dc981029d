/*
 * Looks up the fbv_content and iv_image_blank_tip views by id in the given source and casts each
 * into its field on the target fragment. findRequiredView fails instead of returning null when an
 * id is absent.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class FillInTheBlankFragment$$ViewBinder<T extends com.raldadex.abc.fragment.FillInTheBlankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fbv_content, "field 'fbv_content'");
    target.fbv_content = finder.castView(view, R.id.fbv_content, "field 'fbv_content'");
    view = finder.findRequiredView(source, R.id.iv_image_blank_tip, "field 'iv_image_blank_tip'");
    target.iv_image_blank_tip = finder.castView(view, R.id.iv_image_blank_tip, "field 'iv_image_blank_tip'");
  }

  /**
   * Nulling both fields drops the fragment's references to the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.fbv_content = null;
    target.iv_image_blank_tip = null;
  }
}
