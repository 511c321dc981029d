/*
 * Wires StoryDetailActivity to its layout: bind finds each required view by id in the source and
 * casts it into the matching field of the target. It also gives the next, previous and back views
 * debounced click listeners that all call the target's OnclickEvent. unbind later nulls the same
 * fields.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;
import com.raldadex.abc.view.CustomScrollViewPager;
import com.raldadex.abc.view.ScaleImageView;

public class StoryDetailActivity$$ViewBinder<T extends com.raldadex.abc.activity.StoryDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the inflated
    // layout must define every id bound here.
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.vp_story, "field 'vp_story'");
    target.vp_story = finder.castView(view, R.id.vp_story, "field 'vp_story'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'OnclickEvent'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    // Next, previous and back share one handler, so OnclickEvent has to branch on the clicked
    // view's id; the debouncing wrapper guards against rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'OnclickEvent'");
    target.iv_previous = finder.castView(view, R.id.iv_previous, "field 'iv_previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_page, "field 'tv_bottom_page'");
    target.tv_bottom_page = finder.castView(view, R.id.tv_bottom_page, "field 'tv_bottom_page'");
    // The back view only gets a listener and is never stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these references happens through ButterKnife.unbind in the activity's onDestroy,
    // after which the fields must not be used.
    target.tool_bar_title = null;
    target.vp_story = null;
    target.iv_next = null;
    target.iv_previous = null;
    target.tv_bottom_page = null;
  }
}
