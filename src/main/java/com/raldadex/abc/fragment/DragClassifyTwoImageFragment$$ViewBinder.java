/*
 * Binds the seven view fields of the two-area classify fragment from its inflated layout, and
 * clears them again later. bind looks up each id with findRequiredView and then casts it to the
 * field's type with castView. unbind sets the same seven fields to null, so the fragment no longer
 * holds views after its layout is gone.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragClassifyTwoImageFragment$$ViewBinder<T extends DragClassifyTwoImageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the fragment calls ButterKnife.bind in initView. If any required id is missing from
   * the layout, the whole bind fails, and the quoted field name is used in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_topic_info, "field 'tv_topic_info'");
    target.tv_topic_info = finder.castView(view, R.id.tv_topic_info, "field 'tv_topic_info'");
    view = finder.findRequiredView(source, R.id.ll_layout_topic, "field 'll_layout_topic'");
    target.ll_layout_topic = finder.castView(view, R.id.ll_layout_topic, "field 'll_layout_topic'");
    view = finder.findRequiredView(source, R.id.ll_layout_left, "field 'll_layout_left'");
    target.ll_layout_left = finder.castView(view, R.id.ll_layout_left, "field 'll_layout_left'");
    view = finder.findRequiredView(source, R.id.ll_layout_right, "field 'll_layout_right'");
    target.ll_layout_right = finder.castView(view, R.id.ll_layout_right, "field 'll_layout_right'");
    view = finder.findRequiredView(source, R.id.tv_left_tip, "field 'tv_left_tip'");
    target.tv_left_tip = finder.castView(view, R.id.tv_left_tip, "field 'tv_left_tip'");
    view = finder.findRequiredView(source, R.id.tv_right_tip, "field 'tv_right_tip'");
    target.tv_right_tip = finder.castView(view, R.id.tv_right_tip, "field 'tv_right_tip'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroy. After this, every bound field is
   * null, so any code that needs a view, such as detaching the audio player, must run before it.
   */
  @Override public void unbind(T target) {
    target.av_audio_control = null;
    target.tv_topic_info = null;
    target.ll_layout_topic = null;
    target.ll_layout_left = null;
    target.ll_layout_right = null;
    target.tv_left_tip = null;
    target.tv_right_tip = null;
  }
}
