/*
 * Binds the views of the study report screen to the fields of a StudyReportActivity target and
 * routes its clickable views to the target's single OnclickEvent handler. bind looks up each view
 * by id in the source, casts it to the field's declared type and assigns it. For clickable views
 * it also attaches a debouncing listener that forwards the clicked view, so the handler can switch
 * on its id. unbind later clears every field that bind assigned.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

/**
 * Works for any subclass of StudyReportActivity, so the ids and field names below must all exist
 * in that screen's layout and class.
 */
public class StudyReportActivity$$ViewBinder<T extends com.raldadex.abc.activity.StudyReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target; it does 23 field assignments and attaches 8 click listeners, and `view`
   * is reused as scratch for each lookup. The description strings only label the field or method
   * in the error that findRequiredView raises when an id is absent, so a layout missing any of
   * these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    // The two week arrows are both stored in a field and made clickable: the field lets updateTime
    // enable, disable and dim them, while the listener lets OnclickEvent move the week offset.
    view = finder.findRequiredView(source, R.id.iv_first_week, "field 'iv_first_week' and method 'OnclickEvent'");
    target.iv_first_week = finder.castView(view, R.id.iv_first_week, "field 'iv_first_week'");
    // DebouncingOnClickListener drops a quick repeat click, so a double tap on a week arrow cannot
    // move the week and start two report loads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_last_week, "field 'iv_last_week' and method 'OnclickEvent'");
    target.iv_last_week = finder.castView(view, R.id.iv_last_week, "field 'iv_last_week'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_week, "field 'tv_current_week'");
    target.tv_current_week = finder.castView(view, R.id.tv_current_week, "field 'tv_current_week'");
    // The three ranking rows each get a container plus icon, nickname and star views;
    // initGoldRankView shows or hides whole containers, so each container must hold its own three
    // children.
    view = finder.findRequiredView(source, R.id.ll_ranking_one, "field 'll_ranking_one'");
    target.ll_ranking_one = finder.castView(view, R.id.ll_ranking_one, "field 'll_ranking_one'");
    view = finder.findRequiredView(source, R.id.one_profile_icon, "field 'one_profile_icon'");
    target.one_profile_icon = finder.castView(view, R.id.one_profile_icon, "field 'one_profile_icon'");
    view = finder.findRequiredView(source, R.id.one_profile_nickname, "field 'one_profile_nickname'");
    target.one_profile_nickname = finder.castView(view, R.id.one_profile_nickname, "field 'one_profile_nickname'");
    view = finder.findRequiredView(source, R.id.one_profile_star, "field 'one_profile_star'");
    target.one_profile_star = finder.castView(view, R.id.one_profile_star, "field 'one_profile_star'");
    view = finder.findRequiredView(source, R.id.ll_ranking_two, "field 'll_ranking_two'");
    target.ll_ranking_two = finder.castView(view, R.id.ll_ranking_two, "field 'll_ranking_two'");
    view = finder.findRequiredView(source, R.id.two_profile_icon, "field 'two_profile_icon'");
    target.two_profile_icon = finder.castView(view, R.id.two_profile_icon, "field 'two_profile_icon'");
    view = finder.findRequiredView(source, R.id.two_profile_nickname, "field 'two_profile_nickname'");
    target.two_profile_nickname = finder.castView(view, R.id.two_profile_nickname, "field 'two_profile_nickname'");
    view = finder.findRequiredView(source, R.id.two_profile_star, "field 'two_profile_star'");
    target.two_profile_star = finder.castView(view, R.id.two_profile_star, "field 'two_profile_star'");
    view = finder.findRequiredView(source, R.id.ll_ranking_three, "field 'll_ranking_three'");
    target.ll_ranking_three = finder.castView(view, R.id.ll_ranking_three, "field 'll_ranking_three'");
    view = finder.findRequiredView(source, R.id.three_profile_icon, "field 'three_profile_icon'");
    target.three_profile_icon = finder.castView(view, R.id.three_profile_icon, "field 'three_profile_icon'");
    view = finder.findRequiredView(source, R.id.three_profile_nickname, "field 'three_profile_nickname'");
    target.three_profile_nickname = finder.castView(view, R.id.three_profile_nickname, "field 'three_profile_nickname'");
    view = finder.findRequiredView(source, R.id.three_profile_star, "field 'three_profile_star'");
    target.three_profile_star = finder.castView(view, R.id.three_profile_star, "field 'three_profile_star'");
    view = finder.findRequiredView(source, R.id.my_profile_icon, "field 'my_profile_icon'");
    target.my_profile_icon = finder.castView(view, R.id.my_profile_icon, "field 'my_profile_icon'");
    view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'tv_my_rank'");
    target.tv_my_rank = finder.castView(view, R.id.tv_my_rank, "field 'tv_my_rank'");
    view = finder.findRequiredView(source, R.id.tv_my_star, "field 'tv_my_star'");
    target.tv_my_star = finder.castView(view, R.id.tv_my_star, "field 'tv_my_star'");
    view = finder.findRequiredView(source, R.id.tv_study_time, "field 'tv_study_time'");
    target.tv_study_time = finder.castView(view, R.id.tv_study_time, "field 'tv_study_time'");
    view = finder.findRequiredView(source, R.id.dp_study_progress, "field 'dp_study_progress'");
    target.dp_study_progress = finder.castView(view, R.id.dp_study_progress, "field 'dp_study_progress'");
    view = finder.findRequiredView(source, R.id.dp_homework_progress, "field 'dp_homework_progress'");
    target.dp_homework_progress = finder.castView(view, R.id.dp_homework_progress, "field 'dp_homework_progress'");
    view = finder.findRequiredView(source, R.id.tv_speak_score, "field 'tv_speak_score'");
    target.tv_speak_score = finder.castView(view, R.id.tv_speak_score, "field 'tv_speak_score'");
    // The views from here on get only a click listener and no field, because the activity never
    // changes them; OnclickEvent tells them apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report_share, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_study_time, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_study_progress, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_study_operation, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shape_study_speaking, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
  }

  /**
   * Only the 23 fields are cleared here; the listeners stay attached to views that are going away
   * with the activity.
   */
  @Override public void unbind(T target) {
    target.tool_bar_title = null;
    target.iv_first_week = null;
    target.iv_last_week = null;
    target.tv_current_week = null;
    target.ll_ranking_one = null;
    target.one_profile_icon = null;
    target.one_profile_nickname = null;
    target.one_profile_star = null;
    target.ll_ranking_two = null;
    target.two_profile_icon = null;
    target.two_profile_nickname = null;
    target.two_profile_star = null;
    target.ll_ranking_three = null;
    target.three_profile_icon = null;
    target.three_profile_nickname = null;
    target.three_profile_star = null;
    target.my_profile_icon = null;
    target.tv_my_rank = null;
    target.tv_my_star = null;
    target.tv_study_time = null;
    target.dp_study_progress = null;
    target.dp_homework_progress = null;
    target.tv_speak_score = null;
  }
}
