/*
 * Binds the sort RecyclerView. bind looks it up by id, fails if it is absent, and casts it into
 * rv_sort_text_option, and unbind sets that field back to null.
 */
package com.raldadex.abc.fragment;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class DragFillSentenceSortFragment$$ViewBinder<T extends DragFillSentenceSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rv_sort_text_option = finder.castView(finder.findRequiredView(source, R.id.rv_sort_text_option, "field 'rv_sort_text_option'"), R.id.rv_sort_text_option, "field 'rv_sort_text_option'");
  }

  @Override public void unbind(T target) {
    target.rv_sort_text_option = null;
  }
}
