/*
 * Wires a UnitContentAdapter row's cover image and title text into its holder fields. bind finds
 * each view by id in the source and casts it to the field's type, and unbind nulls both fields so
 * the holder drops its view references.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class UnitContentAdapter$ViewHolderFriend$$ViewBinder<T extends UnitContentAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_unit_cover, "field 'iv_unit_cover'");
    target.iv_unit_cover = (ImageView) finder.castView(view, R.id.iv_unit_cover, "field 'iv_unit_cover'");
    view = finder.findRequiredView(source, R.id.iv_unit_title, "field 'iv_unit_title'");
    target.iv_unit_title = (TextView) finder.castView(view, R.id.iv_unit_title, "field 'iv_unit_title'");
  }

  @Override
  public void unbind(T target) {
    target.iv_unit_cover = null;
    target.iv_unit_title = null;
  }
}
