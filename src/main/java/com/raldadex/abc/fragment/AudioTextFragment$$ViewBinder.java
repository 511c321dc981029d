/*
 * Copies the fragment's audio control, tip text view and option list view out of the inflated
 * layout into its fields, and nulls all three fields on unbind. Every lookup is required, so a
 * layout missing any of these ids fails at bind time. The tip field is bound as a TextView even
 * though its id starts with "rv".
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;

public class AudioTextFragment$$ViewBinder<T extends AudioTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.rv_audio_text_tip, "field 'rv_audio_text_tip'");
    target.rv_audio_text_tip = finder.castView(view, R.id.rv_audio_text_tip, "field 'rv_audio_text_tip'");
    view = finder.findRequiredView(source, R.id.rv_audio_text, "field 'rv_audio_text'");
    target.rv_audio_text = finder.castView(view, R.id.rv_audio_text, "field 'rv_audio_text'");
  }

  @Override
  public void unbind(T target) {
    target.av_audio_control = null;
    target.rv_audio_text_tip = null;
    // Nulling the fields lets the views be released after the fragment unbinds.
    target.rv_audio_text = null;
  }
}
