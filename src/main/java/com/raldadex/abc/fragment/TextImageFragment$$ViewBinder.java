/*
 * Binds and releases the two views of a TextImageFragment: bind finds the tip TextView and the
 * RecyclerView by id in the source and casts each into the target's field, and unbind sets both
 * fields back to null.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class TextImageFragment$$ViewBinder<T extends TextImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text_image_tip, "field 'tv_text_image_tip'");
    target.tv_text_image_tip = finder.castView(view, R.id.tv_text_image_tip, "field 'tv_text_image_tip'");
    view = finder.findRequiredView(source, R.id.rv_text_image, "field 'rv_text_image'");
    target.rv_text_image = finder.castView(view, R.id.rv_text_image, "field 'rv_text_image'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null, so nothing may touch them past that point.
    target.tv_text_image_tip = null;
    target.rv_text_image = null;
  }
}
