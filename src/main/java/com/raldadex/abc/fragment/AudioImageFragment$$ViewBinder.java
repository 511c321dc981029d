/*
 * Binds AudioImageFragment's audio control and image option list for ButterKnife, and unbind nulls
 * both fields. If the layout lacks either id, findRequiredView fails at bind time.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioImageFragment$$ViewBinder<T extends com.raldadex.abc.fragment.AudioImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.rv_audio_image, "field 'rv_audio_image'");
    target.rv_audio_image = finder.castView(view, R.id.rv_audio_image, "field 'rv_audio_image'");
  }

  @Override
  public void unbind(T target) {
    target.av_audio_control = null;
    target.rv_audio_image = null;
  }
}
