/*
 * Connects the set-judge fragment's six layout views to its fields and sends clicks on the video
 * surface to its OnclickEvent method, which toggles full screen; unbind clears all six fields.
 */
package com.raldadex.abc.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.VideoControlView;

public class AudioImageTextSetFragment$$ViewBinder<T extends AudioImageTextSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the source, so the audio, image and video
    // views must all be present in the layout even though the fragment makes only one variant
    // visible.
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.iv_image_tip, "field 'iv_image_tip'");
    target.iv_image_tip = finder.castView(view, R.id.iv_image_tip, "field 'iv_image_tip'");
    view = finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'");
    target.rl_video_layout = finder.castView(view, R.id.rl_video_layout, "field 'rl_video_layout'");
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video' and method 'OnclickEvent'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
    // Debouncing drops repeat clicks until the main thread has re-enabled the listener, so a quick
    // double tap toggles full screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    view = finder.findRequiredView(source, R.id.rv_text_set, "field 'rv_text_set'");
    target.rv_text_set = finder.castView(view, R.id.rv_text_set, "field 'rv_text_set'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the surface view itself.
    target.av_audio_control = null;
    target.iv_image_tip = null;
    target.rl_video_layout = null;
    target.surface_view_video = null;
    target.play_control_view = null;
    target.rv_text_set = null;
  }
}
