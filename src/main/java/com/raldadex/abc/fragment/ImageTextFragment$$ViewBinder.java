/*
 * Connects the picture and the option list of the image question layout to the fragment's fields
 * by id lookup and cast on bind, and clears both on unbind. No click listeners are attached here.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class ImageTextFragment$$ViewBinder<T extends ImageTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image_text_tip, "field 'iv_image_text_tip'");
    target.iv_image_text_tip = finder.castView(view, R.id.iv_image_text_tip, "field 'iv_image_text_tip'");
    view = finder.findRequiredView(source, R.id.rv_image_text, "field 'rv_image_text'");
    target.rv_image_text = finder.castView(view, R.id.rv_image_text, "field 'rv_image_text'");
  }

  @Override
  public void unbind(T target) {
    target.iv_image_text_tip = null;
    target.rv_image_text = null;
  }
}
