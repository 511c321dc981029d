/*
 * Binds the speaking fragment's views to its fields by id and routes clicks on five of them to its
 * OnclickEvent method. Each view is looked up, cast to its field type and stored. Two views,
 * iv_play_sentence_audio and iv_record, get only a click listener and no field. unbind sets all
 * seventeen fields that bind filled back to null.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class SpeakingFragment$$ViewBinder<T extends com.raldadex.abc.fragment.SpeakingFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id makes findRequiredView fail with the quoted
        // description, and a type mismatch makes castView fail the same way, so the layout must
        // contain all of these views for binding to finish.
        view = finder.findRequiredView(source, R.id.rl_assign_sentence, "field 'rl_assign_sentence'");
        target.rl_assign_sentence = finder.castView(view, R.id.rl_assign_sentence, "field 'rl_assign_sentence'");
        // The description names both the field and the method because this one view serves both;
        // the listener goes on the view just found, before the shared view variable is reassigned.
        view = finder.findRequiredView(source, R.id.tv_play_sentence_count, "field 'tv_play_sentence_count' and method 'OnclickEvent'");
        target.tv_play_sentence_count = finder.castView(view, R.id.tv_play_sentence_count, "field 'tv_play_sentence_count'");
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable step has run on the main thread, and forwards the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so OnclickEvent can tell the buttons apart by
                // their id.
                target.OnclickEvent(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_speak_sentence, "field 'tv_speak_sentence'");
        target.tv_speak_sentence = finder.castView(view, R.id.tv_speak_sentence, "field 'tv_speak_sentence'");
        view = finder.findRequiredView(source, R.id.rl_assign_word, "field 'rl_assign_word'");
        target.rl_assign_word = finder.castView(view, R.id.rl_assign_word, "field 'rl_assign_word'");
        view = finder.findRequiredView(source, R.id.tv_speak_word, "field 'tv_speak_word'");
        target.tv_speak_word = finder.castView(view, R.id.tv_speak_word, "field 'tv_speak_word'");
        view = finder.findRequiredView(source, R.id.iv_word_image, "field 'iv_word_image'");
        target.iv_word_image = finder.castView(view, R.id.iv_word_image, "field 'iv_word_image'");
        view = finder.findRequiredView(source, R.id.tv_play_word_count, "field 'tv_play_word_count'");
        target.tv_play_word_count = finder.castView(view, R.id.tv_play_word_count, "field 'tv_play_word_count'");
        view = finder.findRequiredView(source, R.id.iv_play_word_audio, "field 'iv_play_word_audio' and method 'OnclickEvent'");
        target.iv_play_word_audio = finder.castView(view, R.id.iv_play_word_audio, "field 'iv_play_word_audio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickEvent(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'");
        target.rl_video_layout = finder.castView(view, R.id.rl_video_layout, "field 'rl_video_layout'");
        view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video' and method 'OnclickEvent'");
        target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickEvent(v);
            }
        });
        // play_control_view is stored as a whole; SpeakingFragment later finds the time bar inside
        // it by id.
        view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
        target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
        view = finder.findRequiredView(source, R.id.rl_assign_dialog, "field 'rl_assign_dialog'");
        target.rl_assign_dialog = finder.castView(view, R.id.rl_assign_dialog, "field 'rl_assign_dialog'");
        view = finder.findRequiredView(source, R.id.iv_assign_dialog, "field 'iv_assign_dialog'");
        target.iv_assign_dialog = finder.castView(view, R.id.iv_assign_dialog, "field 'iv_assign_dialog'");
        view = finder.findRequiredView(source, R.id.tv_assign_dialog_left, "field 'tv_assign_dialog_left'");
        target.tv_assign_dialog_left = finder.castView(view, R.id.tv_assign_dialog_left, "field 'tv_assign_dialog_left'");
        view = finder.findRequiredView(source, R.id.tv_assign_dialog_right, "field 'tv_assign_dialog_right'");
        target.tv_assign_dialog_right = finder.castView(view, R.id.tv_assign_dialog_right, "field 'tv_assign_dialog_right'");
        view = finder.findRequiredView(source, R.id.rb_record, "field 'rb_record'");
        target.rb_record = finder.castView(view, R.id.rb_record, "field 'rb_record'");
        view = finder.findRequiredView(source, R.id.iv_record_state, "field 'iv_record_state'");
        target.iv_record_state = finder.castView(view, R.id.iv_record_state, "field 'iv_record_state'");
        // With only a click listener and no field, these two views leave unbind nothing to clear.
        view = finder.findRequiredView(source, R.id.iv_play_sentence_audio, "method 'OnclickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickEvent(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_record, "method 'OnclickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickEvent(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every field set in bind leaves the fragment with no view references after
        // unbinding.
        target.rl_assign_sentence = null;
        target.tv_play_sentence_count = null;
        target.tv_speak_sentence = null;
        target.rl_assign_word = null;
        target.tv_speak_word = null;
        target.iv_word_image = null;
        target.tv_play_word_count = null;
        target.iv_play_word_audio = null;
        target.rl_video_layout = null;
        target.surface_view_video = null;
        target.play_control_view = null;
        target.rl_assign_dialog = null;
        target.iv_assign_dialog = null;
        target.tv_assign_dialog_left = null;
        target.tv_assign_dialog_right = null;
        target.rb_record = null;
        target.iv_record_state = null;
    }
}
