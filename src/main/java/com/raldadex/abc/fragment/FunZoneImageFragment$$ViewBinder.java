/*
 * Connects a FunZoneImageFragment to its inflated layout. bind looks up five required views by
 * resource id, casts each to its field's widget type and stores it on the target, then sends
 * clicks on the photo button to the target's OnclickEvent. unbind clears the same five fields so
 * the fragment no longer holds those views; the click listener stays attached to the view itself.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class FunZoneImageFragment$$ViewBinder<T extends com.raldadex.abc.fragment.FunZoneImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the quoted field or method, when the id is absent from the
    // bound view tree, so every listed id must exist in the layout used.
    target.tv_question_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_question_tip, "field 'tv_question_tip'"), R.id.tv_question_tip, "field 'tv_question_tip'");
    target.rl_chose_single = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_chose_single, "field 'rl_chose_single'"), R.id.rl_chose_single, "field 'rl_chose_single'");
    target.iv_left_topic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_topic, "field 'iv_left_topic'"), R.id.iv_left_topic, "field 'iv_left_topic'");
    target.iv_right_option = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right_option, "field 'iv_right_option'"), R.id.iv_right_option, "field 'iv_right_option'");
    target.rv_zone_image_option = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_zone_image_option, "field 'rv_zone_image_option'"), R.id.rv_zone_image_option, "field 'rv_zone_image_option'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_take_photo, "method 'OnclickEvent'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_question_tip = null;
    target.rl_chose_single = null;
    target.iv_left_topic = null;
    target.iv_right_option = null;
    target.rv_zone_image_option = null;
  }
}
