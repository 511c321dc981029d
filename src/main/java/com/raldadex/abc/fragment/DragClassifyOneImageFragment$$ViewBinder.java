/*
 * Copies the fragment's audio control, topic text view and two image containers (the upper topic
 * row and the lower drop area) out of the inflated layout into its fields, and nulls all four
 * fields on unbind. Each lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;

public class DragClassifyOneImageFragment$$ViewBinder<T extends DragClassifyOneImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_topic_info, "field 'tv_topic_info'");
    target.tv_topic_info = finder.castView(view, R.id.tv_topic_info, "field 'tv_topic_info'");
    view = finder.findRequiredView(source, R.id.ll_layout_topic, "field 'll_layout_topic'");
    target.ll_layout_topic = finder.castView(view, R.id.ll_layout_topic, "field 'll_layout_topic'");
    view = finder.findRequiredView(source, R.id.ll_one_kind, "field 'll_one_kind'");
    target.ll_one_kind = finder.castView(view, R.id.ll_one_kind, "field 'll_one_kind'");
  }

  @Override
  public void unbind(T target) {
    target.av_audio_control = null;
    target.tv_topic_info = null;
    target.ll_layout_topic = null;
    // Nulling the fields lets the views be released after the fragment unbinds.
    target.ll_one_kind = null;
  }
}
