/*
 * Binds the six views of a VideoSelectImageFragment and clears them again. bind looks up each view
 * by id and casts it into the matching target field. It also gives the video surface a debouncing
 * click listener that calls the fragment's OnclickEvent. unbind nulls all six fields but does not
 * remove that listener from the view.
 */
package com.raldadex.abc.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.VideoControlView;

public class VideoSelectImageFragment$$ViewBinder<T extends VideoSelectImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'");
    target.rl_video_layout = finder.castView(view, R.id.rl_video_layout, "field 'rl_video_layout'");
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video' and method 'OnclickEvent'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap does not toggle the video size twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnclickEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    view = finder.findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'");
    target.tv_play_count = finder.castView(view, R.id.tv_play_count, "field 'tv_play_count'");
    view = finder.findRequiredView(source, R.id.tv_video_topic, "field 'tv_video_topic'");
    target.tv_video_topic = finder.castView(view, R.id.tv_video_topic, "field 'tv_video_topic'");
    view = finder.findRequiredView(source, R.id.rv_video_image, "field 'rv_video_image'");
    target.rv_video_image = finder.castView(view, R.id.rv_video_image, "field 'rv_video_image'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so the fragment holds no view references after
    // unbind.
    target.rl_video_layout = null;
    target.surface_view_video = null;
    target.play_control_view = null;
    target.tv_play_count = null;
    target.tv_video_topic = null;
    target.rv_video_image = null;
  }
}
