/*
 * Looks up each of the row's four views by resource id in the given source and stores it, cast, in
 * the matching field of the target holder; unbind clears the same fields.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class AssignmentHistoryItemAdapter$ViewHolder$$ViewBinder<T extends AssignmentHistoryItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not in the source, so
    // every id used here must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
    view = finder.findRequiredView(source, R.id.tv_item_level, "field 'tv_item_level'");
    target.tv_item_level = finder.castView(view, R.id.tv_item_level, "field 'tv_item_level'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tv_item_time'");
    target.tv_item_time = finder.castView(view, R.id.tv_item_time, "field 'tv_item_time'");
    view = finder.findRequiredView(source, R.id.iv_assign_next, "field 'iv_assign_next'");
    target.iv_assign_next = finder.castView(view, R.id.iv_assign_next, "field 'iv_assign_next'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tv_item_name = null;
    target.tv_item_level = null;
    target.tv_item_time = null;
    target.iv_assign_next = null;
  }
}
