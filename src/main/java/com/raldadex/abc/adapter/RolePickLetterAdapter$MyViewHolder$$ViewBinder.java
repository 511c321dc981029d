/*
 * Wires RolePickLetterAdapter's holder to its layout: bind finds the required letter radio button
 * by id, casts it and stores it in the holder, and unbind clears the field.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class RolePickLetterAdapter$MyViewHolder$$ViewBinder<T extends RolePickLetterAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_letter, "field 'rb_letter'");
    target.rb_letter = finder.castView(view, R.id.rb_letter, "field 'rb_letter'");
  }

  @Override public void unbind(T target) {
    target.rb_letter = null;
  }
}
