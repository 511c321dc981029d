/*
 * Binds the drag-fill blank view. bind finds the required view by id and casts it into
 * dfbv_content, failing if the view is absent, and unbind clears the field.
 */
package com.raldadex.abc.fragment;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragFillInTheBlankFragment$$ViewBinder<T extends DragFillInTheBlankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.dfbv_content = finder.castView(finder.findRequiredView(source, R.id.dfbv_content, "field 'dfbv_content'"), R.id.dfbv_content, "field 'dfbv_content'");
  }

  @Override public void unbind(T target) {
    target.dfbv_content = null;
  }
}
