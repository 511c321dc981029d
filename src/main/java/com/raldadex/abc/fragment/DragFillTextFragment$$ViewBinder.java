/*
 * Binds three required views into the fragment's fields by id: the two flow layouts and the bottom
 * drop area. Each lookup fails if its view is absent. unbind sets all three back to null so the
 * fragment holds no views after teardown.
 */
package com.raldadex.abc.fragment;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragFillTextFragment$$ViewBinder<T extends DragFillTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.flow_layout_topic = finder.castView(finder.findRequiredView(source, R.id.flow_layout_topic, "field 'flow_layout_topic'"), R.id.flow_layout_topic, "field 'flow_layout_topic'");
    target.flow_layout_option = finder.castView(finder.findRequiredView(source, R.id.flow_layout_option, "field 'flow_layout_option'"), R.id.flow_layout_option, "field 'flow_layout_option'");
    target.rl_bottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'"), R.id.rl_bottom, "field 'rl_bottom'");
  }

  @Override public void unbind(T target) {
    target.flow_layout_topic = null;
    target.flow_layout_option = null;
    target.rl_bottom = null;
  }
}
