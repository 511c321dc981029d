/*
 * Connects a SpeakingActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field of the target. It also attaches debounced click listeners that
 * all forward to the target's OnclickEvent. unbind nulls the same eight fields, so it only makes
 * sense after bind. The click listeners set during bind stay on the views.
 */
package com.raldadex.abc.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

/**
 * T is bounded by SpeakingActivity so the binder can write its package-visible fields and call
 * OnclickEvent directly.
 */
public class SpeakingActivity$$ViewBinder<T extends SpeakingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id looked
    // up here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.vp_word, "field 'vp_word'");
    target.vp_word = finder.castView(view, R.id.vp_word, "field 'vp_word'");
    view = finder.findRequiredView(source, R.id.rb_record, "field 'rb_record'");
    target.rb_record = finder.castView(view, R.id.rb_record, "field 'rb_record'");
    view = finder.findRequiredView(source, R.id.iv_record_state, "field 'iv_record_state'");
    target.iv_record_state = finder.castView(view, R.id.iv_record_state, "field 'iv_record_state'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'OnclickEvent'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    // Both paging buttons are stored as fields and also routed to OnclickEvent, which tells them
    // apart by view id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'OnclickEvent'");
    target.iv_previous = finder.castView(view, R.id.iv_previous, "field 'iv_previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom_page, "field 'tv_bottom_page'");
    target.tv_bottom_page = finder.castView(view, R.id.tv_bottom_page, "field 'tv_bottom_page'");
    view = finder.findRequiredView(source, R.id.iv_speaking_complete, "field 'iv_speaking_complete'");
    target.iv_speaking_complete = finder.castView(view, R.id.iv_speaking_complete, "field 'iv_speaking_complete'");
    view = finder.findRequiredView(source, R.id.rating_bar_speaking, "field 'rating_bar_speaking'");
    target.rating_bar_speaking = finder.castView(view, R.id.rating_bar_speaking, "field 'rating_bar_speaking'");
    // iv_back and iv_record only get listeners and no field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_record, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vp_word = null;
    target.rb_record = null;
    target.iv_record_state = null;
    target.iv_next = null;
    target.iv_previous = null;
    target.tv_bottom_page = null;
    target.iv_speaking_complete = null;
    target.rating_bar_speaking = null;
  }
}
