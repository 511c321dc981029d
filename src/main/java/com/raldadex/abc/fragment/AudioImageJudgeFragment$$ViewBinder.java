/*
 * Connects the judge fragment's layout views to its fields and sends clicks on both answer radio
 * buttons to its OnclickEvent method, while unbind clears the same five fields.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;

public class AudioImageJudgeFragment$$ViewBinder<T extends AudioImageJudgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view rather than returning
    // null, and the quoted text names the field in that error, so every one of these views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.tv_question_tip, "field 'tv_question_tip'");
    target.tv_question_tip = finder.castView(view, R.id.tv_question_tip, "field 'tv_question_tip'");
    view = finder.findRequiredView(source, R.id.iv_subject, "field 'iv_subject'");
    target.iv_subject = finder.castView(view, R.id.iv_subject, "field 'iv_subject'");
    view = finder.findRequiredView(source, R.id.rb_answer_f, "field 'rb_answer_f' and method 'OnclickEvent'");
    target.rb_answer_f = finder.castView(view, R.id.rb_answer_f, "field 'rb_answer_f'");
    // The debouncing listener drops further clicks until the main thread has re-enabled it, so a
    // quick double tap on an answer reaches OnclickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_answer_t, "field 'rb_answer_t' and method 'OnclickEvent'");
    target.rb_answer_t = finder.castView(view, R.id.rb_answer_t, "field 'rb_answer_t'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's references to the views; the click listeners set
    // in bind stay attached to the views themselves.
    target.av_audio_control = null;
    target.tv_question_tip = null;
    target.iv_subject = null;
    target.rb_answer_f = null;
    target.rb_answer_t = null;
  }
}
