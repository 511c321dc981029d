/*
 * Binds the puzzle fragment's three views from the root view into its package-visible fields by
 * id, and clears them again on unbind. Each lookup is required, so a layout that lacks one of
 * these ids, or holds a view of another type there, fails during bind with a message naming the
 * field.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.PuzzleLayoutView;

public class PuzzleImageFragment$$ViewBinder<T extends PuzzleImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_puzzle_topic, "field 'tv_puzzle_topic'");
    target.tv_puzzle_topic = (TextView) finder.castView(view, R.id.tv_puzzle_topic, "field 'tv_puzzle_topic'");
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = (AudioControlView) finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    view = finder.findRequiredView(source, R.id.puzzle_layout, "field 'puzzle_layout'");
    target.puzzle_layout = (PuzzleLayoutView) finder.castView(view, R.id.puzzle_layout, "field 'puzzle_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old view tree once ButterKnife
    // unbinds it.
    target.tv_puzzle_topic = null;
    target.av_audio_control = null;
    target.puzzle_layout = null;
  }
}
