/*
 * Connects four required views of the image drag-fill layout to the fragment by id: the topic
 * image, the two flow layouts for unplaced and placed chips, and the bottom drop area. Each lookup
 * fails if its view is absent. unbind sets all four fields to null so the fragment releases them
 * after destruction.
 */
package com.raldadex.abc.fragment;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragFillTextImageFragment$$ViewBinder<T extends DragFillTextImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.iv_drag_text_image = finder.castView(finder.findRequiredView(source, R.id.iv_drag_text_image, "field 'iv_drag_text_image'"), R.id.iv_drag_text_image, "field 'iv_drag_text_image'");
    target.flow_layout_topic = finder.castView(finder.findRequiredView(source, R.id.flow_layout_topic, "field 'flow_layout_topic'"), R.id.flow_layout_topic, "field 'flow_layout_topic'");
    target.flow_layout_option = finder.castView(finder.findRequiredView(source, R.id.flow_layout_option, "field 'flow_layout_option'"), R.id.flow_layout_option, "field 'flow_layout_option'");
    target.rl_bottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'"), R.id.rl_bottom, "field 'rl_bottom'");
  }

  @Override public void unbind(T target) {
    target.iv_drag_text_image = null;
    target.flow_layout_topic = null;
    target.flow_layout_option = null;
    target.rl_bottom = null;
  }
}
