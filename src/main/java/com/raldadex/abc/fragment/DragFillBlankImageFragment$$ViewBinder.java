/*
 * Binds the six view fields of the fill-blank image fragment from its inflated layout and later
 * releases them. bind looks up each id with findRequiredView and casts it with castView to the
 * field's declared type. unbind nulls the same six fields, so no view outlives the layout through
 * the fragment.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragFillBlankImageFragment$$ViewBinder<T extends DragFillBlankImageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in initView. A layout missing any of these ids makes the bind
   * fail, with the quoted field name in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_topic_info, "field 'tv_topic_info'");
    target.tv_topic_info = finder.castView(view, R.id.tv_topic_info, "field 'tv_topic_info'");
    view = finder.findRequiredView(source, R.id.iv_question_type, "field 'iv_question_type'");
    target.iv_question_type = finder.castView(view, R.id.iv_question_type, "field 'iv_question_type'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_layout = finder.castView(view, R.id.rl_layout, "field 'rl_layout'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'fl_top'");
    target.fl_top = finder.castView(view, R.id.fl_top, "field 'fl_top'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroy. Any use of these fields must come before it,
   * because afterwards they are all null.
   */
  @Override public void unbind(T target) {
    target.av_audio_control = null;
    target.tv_topic_info = null;
    target.iv_question_type = null;
    target.rl_layout = null;
    target.fl_top = null;
    target.ll_bottom = null;
  }
}
