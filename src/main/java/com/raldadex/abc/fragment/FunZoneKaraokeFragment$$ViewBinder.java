/*
 * Looks up each widget of the karaoke fragment's inflated layout by resource id, casts it into the
 * matching field of the target, and routes clicks on the sing, redo and save buttons to the
 * fragment's single OnclickEvent handler. bind has to run once the layout exists and before the
 * fragment reads any of these fields. unbind clears the nine view fields so the fragment stops
 * referencing its views after teardown.
 */
package com.raldadex.abc.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.DefaultTimeBar;
import com.raldadex.abc.view.VideoControlView;

public class FunZoneKaraokeFragment$$ViewBinder<T extends FunZoneKaraokeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails right away; the description string names the
   * field or method that needed it for that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_video_layout, "field 'rl_video_layout'");
    target.rl_video_layout = finder.castView(view, R.id.rl_video_layout, "field 'rl_video_layout'");
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    // btn_sing_song is both a field and a click target, so the same view is cast into the field
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.btn_sing_song, "field 'btn_sing_song' and method 'OnclickEvent'");
    target.btn_sing_song = finder.castView(view, R.id.btn_sing_song, "field 'btn_sing_song'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then passes the clicked view on so OnclickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    target.ll_preview = finder.castView(view, R.id.ll_preview, "field 'll_preview'");
    view = finder.findRequiredView(source, R.id.ll_audio_layout, "field 'll_audio_layout'");
    target.ll_audio_layout = finder.castView(view, R.id.ll_audio_layout, "field 'll_audio_layout'");
    view = finder.findRequiredView(source, R.id.rv_lyrics_content, "field 'rv_lyrics_content'");
    target.rv_lyrics_content = finder.castView(view, R.id.rv_lyrics_content, "field 'rv_lyrics_content'");
    view = finder.findRequiredView(source, R.id.iv_image_gif, "field 'iv_image_gif'");
    target.iv_image_gif = finder.castView(view, R.id.iv_image_gif, "field 'iv_image_gif'");
    view = finder.findRequiredView(source, R.id.exo_progress, "field 'exo_progress'");
    target.exo_progress = finder.castView(view, R.id.exo_progress, "field 'exo_progress'");
    // Redo and save are click targets only; no field keeps them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_fun_redo, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fun_save, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rl_video_layout = null;
    target.surface_view_video = null;
    target.play_control_view = null;
    target.btn_sing_song = null;
    target.ll_preview = null;
    target.ll_audio_layout = null;
    target.rv_lyrics_content = null;
    target.iv_image_gif = null;
    target.exo_progress = null;
  }
}
