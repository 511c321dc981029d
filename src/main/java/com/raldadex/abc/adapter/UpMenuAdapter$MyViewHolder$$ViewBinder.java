/*
 * Wires the four views of an UpMenuAdapter row into its holder: the background layout, the type
 * icon, the type label and the tip image. bind finds each view by id in the source view and casts
 * it to the field's type, and unbind nulls the same four fields so the holder no longer references
 * those views.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class UpMenuAdapter$MyViewHolder$$ViewBinder<T extends UpMenuAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name identifies which
    // view the error is about.
    view = finder.findRequiredView(source, R.id.ll_up_bg, "field 'll_up_bg'");
    target.ll_up_bg = (LinearLayout) finder.castView(view, R.id.ll_up_bg, "field 'll_up_bg'");
    view = finder.findRequiredView(source, R.id.iv_up_type, "field 'iv_up_type'");
    target.iv_up_type = (ImageView) finder.castView(view, R.id.iv_up_type, "field 'iv_up_type'");
    view = finder.findRequiredView(source, R.id.tv_up_type, "field 'tv_up_type'");
    target.tv_up_type = (TextView) finder.castView(view, R.id.tv_up_type, "field 'tv_up_type'");
    view = finder.findRequiredView(source, R.id.iv_tip_message, "field 'iv_tip_message'");
    target.iv_tip_message = (ImageView) finder.castView(view, R.id.iv_tip_message, "field 'iv_tip_message'");
  }

  @Override
  public void unbind(T target) {
    target.ll_up_bg = null;
    target.iv_up_type = null;
    target.tv_up_type = null;
    target.iv_tip_message = null;
  }
}
