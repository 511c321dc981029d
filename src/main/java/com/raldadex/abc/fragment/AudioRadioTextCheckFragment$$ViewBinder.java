/*
 * Copies the fragment's audio control and content text view out of the inflated layout into its
 * fields, and nulls both fields on unbind. Both lookups use findRequiredView, so a layout missing
 * either id makes binding fail instead of leaving a null field.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;

public class AudioRadioTextCheckFragment$$ViewBinder<T extends AudioRadioTextCheckFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views once it unbinds.
    target.av_audio_control = null;
    target.tv_content = null;
  }
}
