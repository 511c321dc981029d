/*
 * Connects the speaking-report screen's views to the activity's fields, wires its back arrow, and
 * clears those fields again on unbind. bind looks each view up by resource id in the source, casts
 * it to the field's declared type and stores it on the target. The text after each id names the
 * member in the error raised when a view is missing or has the wrong type. unbind is the
 * counterpart for the fifteen fields and is meant to run after bind, so the activity stops holding
 * views once it is torn down.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

/**
 * Type parameter T lets the same binder fill any subclass of the activity, since every field it
 * touches is declared there.
 */
public class StudyReportSpeakActivity$$ViewBinder<T extends StudyReportSpeakActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; the following castView assigns the typed
    // field.
    View view;
    // findRequiredView fails when the id is absent from the source, so every field is non-null
    // once bind returns.
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.rv_study_word, "field 'rv_study_word'");
    target.rv_study_word = finder.castView(view, R.id.rv_study_word, "field 'rv_study_word'");
    view = finder.findRequiredView(source, R.id.rv_study_sentence, "field 'rv_study_sentence'");
    target.rv_study_sentence = finder.castView(view, R.id.rv_study_sentence, "field 'rv_study_sentence'");
    view = finder.findRequiredView(source, R.id.pb_my_progress, "field 'pb_my_progress'");
    target.pb_my_progress = finder.castView(view, R.id.pb_my_progress, "field 'pb_my_progress'");
    view = finder.findRequiredView(source, R.id.pb_classroom_progress, "field 'pb_classroom_progress'");
    target.pb_classroom_progress = finder.castView(view, R.id.pb_classroom_progress, "field 'pb_classroom_progress'");
    view = finder.findRequiredView(source, R.id.pb_class_max_progress, "field 'pb_class_max_progress'");
    target.pb_class_max_progress = finder.castView(view, R.id.pb_class_max_progress, "field 'pb_class_max_progress'");
    view = finder.findRequiredView(source, R.id.tv_my_avg, "field 'tv_my_avg'");
    target.tv_my_avg = finder.castView(view, R.id.tv_my_avg, "field 'tv_my_avg'");
    view = finder.findRequiredView(source, R.id.tv_class_avg, "field 'tv_class_avg'");
    target.tv_class_avg = finder.castView(view, R.id.tv_class_avg, "field 'tv_class_avg'");
    view = finder.findRequiredView(source, R.id.tv_class_max_avg, "field 'tv_class_max_avg'");
    target.tv_class_max_avg = finder.castView(view, R.id.tv_class_max_avg, "field 'tv_class_max_avg'");
    view = finder.findRequiredView(source, R.id.tv_word_count, "field 'tv_word_count'");
    target.tv_word_count = finder.castView(view, R.id.tv_word_count, "field 'tv_word_count'");
    view = finder.findRequiredView(source, R.id.tv_sentence_count, "field 'tv_sentence_count'");
    target.tv_sentence_count = finder.castView(view, R.id.tv_sentence_count, "field 'tv_sentence_count'");
    view = finder.findRequiredView(source, R.id.tv_word_my_avg, "field 'tv_word_my_avg'");
    target.tv_word_my_avg = finder.castView(view, R.id.tv_word_my_avg, "field 'tv_word_my_avg'");
    view = finder.findRequiredView(source, R.id.tv_word_avg, "field 'tv_word_avg'");
    target.tv_word_avg = finder.castView(view, R.id.tv_word_avg, "field 'tv_word_avg'");
    view = finder.findRequiredView(source, R.id.tv_sentence_my_avg, "field 'tv_sentence_my_avg'");
    target.tv_sentence_my_avg = finder.castView(view, R.id.tv_sentence_my_avg, "field 'tv_sentence_my_avg'");
    view = finder.findRequiredView(source, R.id.tv_sentence_avg, "field 'tv_sentence_avg'");
    target.tv_sentence_avg = finder.castView(view, R.id.tv_sentence_avg, "field 'tv_sentence_avg'");
    // The back arrow has no field; it is looked up only to attach the click handler, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls OnclickEvent once, with the tapped view so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, in the same order; the back arrow's listener is left
    // on its view.
    target.tool_bar_title = null;
    target.rv_study_word = null;
    target.rv_study_sentence = null;
    target.pb_my_progress = null;
    target.pb_classroom_progress = null;
    target.pb_class_max_progress = null;
    target.tv_my_avg = null;
    target.tv_class_avg = null;
    target.tv_class_max_avg = null;
    target.tv_word_count = null;
    target.tv_sentence_count = null;
    target.tv_word_my_avg = null;
    target.tv_word_avg = null;
    target.tv_sentence_my_avg = null;
    target.tv_sentence_avg = null;
  }
}
