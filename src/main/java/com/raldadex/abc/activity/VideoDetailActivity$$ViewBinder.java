/*
 * Connects VideoDetailActivity's layout to its code: bind resolves the toolbar, its title, the
 * video surface and the player control view by id and stores them. It sends taps on the surface
 * and on the back icon to the same OnclickEvent, which tells them apart by view id. unbind nulls
 * the four fields and leaves the listeners in place.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'");
    target.tool_bar = finder.castView(view, R.id.tool_bar, "field 'tool_bar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video' and method 'OnclickEvent'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
    // view still holds the surface here, so this listener lets a tap on the video toggle the
    // toolbar and controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnclickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    // The back icon gets only a click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tool_bar = null;
    target.tool_bar_title = null;
    target.surface_view_video = null;
    target.play_control_view = null;
  }
}
