/*
 * Wires MusicDetailActivity's views to its fields once the layout is set. Each required id is
 * looked up in source, cast to the field's declared type and stored, and the back button gets a
 * click listener that calls OnclickEvent. unbind later clears the five view fields.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class MusicDetailActivity$$ViewBinder<T extends MusicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so every view
    // bound below must exist in the layout.
    view = finder.findRequiredView(source, R.id.play_control_view, "field 'play_control_view'");
    target.play_control_view = finder.castView(view, R.id.play_control_view, "field 'play_control_view'");
    view = finder.findRequiredView(source, R.id.rv_lyrics_content, "field 'rv_lyrics_content'");
    target.rv_lyrics_content = finder.castView(view, R.id.rv_lyrics_content, "field 'rv_lyrics_content'");
    view = finder.findRequiredView(source, R.id.iv_image_gif, "field 'iv_image_gif'");
    target.iv_image_gif = finder.castView(view, R.id.iv_image_gif, "field 'iv_image_gif'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.exo_progress, "field 'exo_progress'");
    target.exo_progress = finder.castView(view, R.id.exo_progress, "field 'exo_progress'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // OnclickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the back-button listener set in bind stays on its
    // view.
    target.play_control_view = null;
    target.rv_lyrics_content = null;
    target.iv_image_gif = null;
    target.tool_bar_title = null;
    target.exo_progress = null;
  }
}
