/*
 * Wires ImageSetAdapter's row holder to its layout: bind looks up the required image view by id,
 * casts it and stores it in the holder, and unbind clears that reference again.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class ImageSetAdapter$ViewHolder$$ViewBinder<T extends ImageSetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image_topic, "field 'iv_image_topic'");
    target.iv_image_topic = finder.castView(view, R.id.iv_image_topic, "field 'iv_image_topic'");
  }

  @Override public void unbind(T target) {
    target.iv_image_topic = null;
  }
}
