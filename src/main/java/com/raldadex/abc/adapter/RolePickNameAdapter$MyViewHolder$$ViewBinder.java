/*
 * Connects the radio button of a RolePickNameAdapter row holder to its field: bind looks up the
 * view by id and casts it, and unbind sets the field back to null.
 */
package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class RolePickNameAdapter$MyViewHolder$$ViewBinder<T extends com.raldadex.abc.adapter.RolePickNameAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup is required, so a row layout without rb_role_name fails here, and the quoted
    // field description names it in the error.
    view = finder.findRequiredView(source, R.id.rb_role_name, "field 'rb_role_name'");
    target.rb_role_name = finder.castView(view, R.id.rb_role_name, "field 'rb_role_name'");
  }

  @Override
  public void unbind(T target) {
    target.rb_role_name = null;
  }
}
