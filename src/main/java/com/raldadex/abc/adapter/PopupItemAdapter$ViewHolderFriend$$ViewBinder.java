/*
 * Wires PopupItemAdapter's row holder to its layout: bind finds the required item text view by id,
 * casts it and stores it in the holder, and unbind clears that field.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class PopupItemAdapter$ViewHolderFriend$$ViewBinder<T extends PopupItemAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_popup_item, "field 'tv_popup_item'");
    target.tv_popup_item = finder.castView(view, R.id.tv_popup_item, "field 'tv_popup_item'");
  }

  @Override public void unbind(T target) {
    target.tv_popup_item = null;
  }
}
