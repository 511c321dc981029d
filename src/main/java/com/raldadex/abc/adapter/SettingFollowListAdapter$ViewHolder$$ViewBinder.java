/*
 * Ties the three views of a SettingFollowListAdapter row to the holder's fields by id: the round
 * icon, the name text and the unbind button. bind casts each found view to its field's type, and
 * unbind sets all three fields back to null so the holder drops the views.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SettingFollowListAdapter$ViewHolder$$ViewBinder<T extends com.raldadex.abc.adapter.SettingFollowListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each of the three lookups is required, so a layout missing any of these ids fails binding
    // with the quoted field description.
    view = finder.findRequiredView(source, R.id.cv_follow_icon, "field 'cv_follow_icon'");
    target.cv_follow_icon = finder.castView(view, R.id.cv_follow_icon, "field 'cv_follow_icon'");
    view = finder.findRequiredView(source, R.id.tv_follow_name, "field 'tv_follow_name'");
    target.tv_follow_name = finder.castView(view, R.id.tv_follow_name, "field 'tv_follow_name'");
    view = finder.findRequiredView(source, R.id.btn_unbind_follow, "field 'btn_unbind_follow'");
    target.btn_unbind_follow = finder.castView(view, R.id.btn_unbind_follow, "field 'btn_unbind_follow'");
  }

  @Override
  public void unbind(T target) {
    target.cv_follow_icon = null;
    target.tv_follow_name = null;
    target.btn_unbind_follow = null;
  }
}
