/*
 * Binds SplashActivity's surface_view_video field to the required view with that id, failing with
 * the given description if it is absent, and nulls the field again on unbind.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surface_view_video, "field 'surface_view_video'");
    target.surface_view_video = finder.castView(view, R.id.surface_view_video, "field 'surface_view_video'");
  }

  @Override
  public void unbind(T target) {
    target.surface_view_video = null;
  }
}
