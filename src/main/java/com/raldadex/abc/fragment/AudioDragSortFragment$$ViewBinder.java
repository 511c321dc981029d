/*
 * Binds AudioDragSortFragment's audio control and option grid for ButterKnife and nulls both
 * fields in unbind.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AudioDragSortFragment$$ViewBinder<T extends com.raldadex.abc.fragment.AudioDragSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.av_audio_control, "field 'av_audio_control'");
    target.av_audio_control = finder.castView(view, R.id.av_audio_control, "field 'av_audio_control'");
    // The grid is looked up under the id rv_audio_drag_option but stored in the field
    // rv_audio_drag_sort. Only the id has to exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_audio_drag_option, "field 'rv_audio_drag_sort'");
    target.rv_audio_drag_sort = finder.castView(view, R.id.rv_audio_drag_option, "field 'rv_audio_drag_sort'");
  }

  @Override
  public void unbind(T target) {
    target.av_audio_control = null;
    target.rv_audio_drag_sort = null;
  }
}
