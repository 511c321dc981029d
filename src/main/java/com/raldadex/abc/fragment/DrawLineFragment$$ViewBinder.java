/*
 * Binds the fragment's root layout, the line-drawing overlay and the top and bottom recycler views
 * by id, each required to exist and cast to the field's type; unbind clears all four, and the
 * fragment's delayed rect-capture task checks for that before it runs.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DrawLineFragment$$ViewBinder<T extends com.raldadex.abc.fragment.DrawLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.draw_line, "field 'draw_line'");
    target.draw_line = finder.castView(view, R.id.draw_line, "field 'draw_line'");
    view = finder.findRequiredView(source, R.id.rv_line_top, "field 'rv_line_top'");
    target.rv_line_top = finder.castView(view, R.id.rv_line_top, "field 'rv_line_top'");
    view = finder.findRequiredView(source, R.id.rv_line_bottom, "field 'rv_line_bottom'");
    target.rv_line_bottom = finder.castView(view, R.id.rv_line_bottom, "field 'rv_line_bottom'");
  }

  /**
   * Reached from the fragment's onDestroy, so any later callback sees these fields as null.
   */
  @Override public void unbind(T target) {
    target.ll_layout = null;
    target.draw_line = null;
    target.rv_line_top = null;
    target.rv_line_bottom = null;
  }
}
