/*
 * Binds AudioAudioFragment's four views for ButterKnife: bind finds each required view by id in
 * the source and casts it into the matching field, and unbind sets those fields back to null. No
 * click listeners are attached here, because the fragment wires its own in code.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioAudioFragment$$ViewBinder<T extends com.raldadex.abc.fragment.AudioAudioFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if an id is missing, so the layout must hold all four views
    // even when a question type leaves some hidden.
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_question_tip, "field 'tv_question_tip'");
    target.tv_question_tip = finder.castView(view, R.id.tv_question_tip, "field 'tv_question_tip'");
    view = finder.findRequiredView(source, R.id.iv_question_tip, "field 'iv_question_tip'");
    target.iv_question_tip = finder.castView(view, R.id.iv_question_tip, "field 'iv_question_tip'");
    view = finder.findRequiredView(source, R.id.rv_audio_audio, "field 'rv_audio_audio'");
    target.rv_audio_audio = finder.castView(view, R.id.rv_audio_audio, "field 'rv_audio_audio'");
  }

  @Override
  public void unbind(T target) {
    target.av_audio_control = null;
    target.tv_question_tip = null;
    target.iv_question_tip = null;
    target.rv_audio_audio = null;
  }
}
