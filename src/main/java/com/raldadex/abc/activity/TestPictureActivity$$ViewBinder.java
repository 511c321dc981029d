/*
 * Binds the picture-test screen's image view, add label and back arrow to the activity and routes
 * clicks on the add label and back arrow through debounced listeners to OnclickEvent. unbind nulls
 * all three fields. ivImg gets no listener; it only receives the chosen image.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class TestPictureActivity$$ViewBinder<T extends TestPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
    // tvAdd is both a field and a click target, so one lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'OnclickEvent'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnclickEvent'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvAdd = null;
    target.ivBack = null;
  }
}
