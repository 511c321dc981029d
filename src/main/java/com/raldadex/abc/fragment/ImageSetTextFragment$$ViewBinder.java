/*
 * Connects the tip text and the two lists of the image-set question layout to the fragment's
 * fields. bind finds each view by id and casts it, and unbind nulls them again. No click listeners
 * are attached here, so the fragment sets up its own taps in initData.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class ImageSetTextFragment$$ViewBinder<T extends ImageSetTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_image_text_tip, "field 'tv_image_text_tip'");
    target.tv_image_text_tip = finder.castView(view, R.id.tv_image_text_tip, "field 'tv_image_text_tip'");
    view = finder.findRequiredView(source, R.id.rv_image_image, "field 'rv_image_image'");
    target.rv_image_image = finder.castView(view, R.id.rv_image_image, "field 'rv_image_image'");
    view = finder.findRequiredView(source, R.id.rv_image_text, "field 'rv_image_text'");
    target.rv_image_text = finder.castView(view, R.id.rv_image_text, "field 'rv_image_text'");
  }

  @Override
  public void unbind(T target) {
    target.tv_image_text_tip = null;
    target.rv_image_image = null;
    target.rv_image_text = null;
  }
}
