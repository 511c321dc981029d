/*
 * Binds GoldResultActivity's ll_star and tv_count_gold fields to their layout views by id through
 * ButterKnife's Finder, which requires each view to exist. unbind nulls both fields so the
 * activity releases the views.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class GoldResultActivity$$ViewBinder<T extends GoldResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_star, "field 'll_star'");
    target.ll_star = finder.castView(view, R.id.ll_star, "field 'll_star'");
    view = finder.findRequiredView(source, R.id.tv_count_gold, "field 'tv_count_gold'");
    target.tv_count_gold = finder.castView(view, R.id.tv_count_gold, "field 'tv_count_gold'");
  }

  @Override
  public void unbind(T target) {
    target.ll_star = null;
    target.tv_count_gold = null;
  }
}
