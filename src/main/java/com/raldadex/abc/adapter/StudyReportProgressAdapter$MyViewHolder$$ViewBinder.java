/*
 * Links the three views of a StudyReportProgressAdapter row to the holder's fields: two text views
 * for the lesson label and level, and a progress bar. bind looks up each view by id and casts it
 * to its field's type, and unbind sets all three fields back to null.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class StudyReportProgressAdapter$MyViewHolder$$ViewBinder<T extends com.raldadex.abc.adapter.StudyReportProgressAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails binding with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.tv_lesson_node, "field 'tv_lesson_node'");
    target.tv_lesson_node = finder.castView(view, R.id.tv_lesson_node, "field 'tv_lesson_node'");
    view = finder.findRequiredView(source, R.id.tv_lesson_level, "field 'tv_lesson_level'");
    target.tv_lesson_level = finder.castView(view, R.id.tv_lesson_level, "field 'tv_lesson_level'");
    view = finder.findRequiredView(source, R.id.pb_lesson_progress, "field 'pb_lesson_progress'");
    target.pb_lesson_progress = finder.castView(view, R.id.pb_lesson_progress, "field 'pb_lesson_progress'");
  }

  @Override
  public void unbind(T target) {
    target.tv_lesson_node = null;
    target.tv_lesson_level = null;
    target.pb_lesson_progress = null;
  }
}
