/*
 * Connects the media question layout to the fields of FunZoneMediaFragment. Each required view is
 * looked up by id, cast to its field's type and stored on the target. Three ids also get a click
 * listener that forwards to the fragment's OnclickEvent. bind must run before the fragment reads
 * any of these fields, and unbind clears them when the fragment is torn down.
 */
package com.raldadex.abc.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.RoundProgressBar;
import com.raldadex.abc.view.VideoControlView;

public class FunZoneMediaFragment$$ViewBinder<T extends FunZoneMediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_topic_info, "field 'tv_topic_info'");
    target.tv_topic_info = finder.castView(view, R.id.tv_topic_info, "field 'tv_topic_info'");
    // This view serves both as a field and as a click source, so the description names both uses
    // and an error for a missing view mentions each.
    view = finder.findRequiredView(source, R.id.iv_audio_play, "field 'iv_audio_play' and method 'OnclickEvent'");
    target.iv_audio_play = finder.castView(view, R.id.iv_audio_play, "field 'iv_audio_play'");
    // The debouncing listener ignores taps that arrive before the previous tap has been
    // dispatched, so a quick double tap reaches OnclickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_audio_record, "field 'rl_audio_record'");
    target.rl_audio_record = finder.castView(view, R.id.rl_audio_record, "field 'rl_audio_record'");
    view = finder.findRequiredView(source, R.id.rb_record, "field 'rb_record'");
    target.rb_record = finder.castView(view, R.id.rb_record, "field 'rb_record'");
    view = finder.findRequiredView(source, R.id.iv_record_state, "field 'iv_record_state'");
    target.iv_record_state = finder.castView(view, R.id.iv_record_state, "field 'iv_record_state'");
    view = finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'");
    target.rl_video_layout = finder.castView(view, R.id.rl_video_layout, "field 'rl_video_layout'");
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    view = finder.findRequiredView(source, R.id.iv_record_video, "field 'iv_record_video' and method 'OnclickEvent'");
    target.iv_record_video = finder.castView(view, R.id.iv_record_video, "field 'iv_record_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    // iv_record_audio is looked up only to attach its click handler; no field receives it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_record_audio, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tv_topic_info = null;
    target.iv_audio_play = null;
    target.rl_audio_record = null;
    target.rb_record = null;
    target.iv_record_state = null;
    target.rl_video_layout = null;
    target.surface_view_video = null;
    target.play_control_view = null;
    target.iv_record_video = null;
  }
}
