/*
 * Binds the follow fragment's QR image, follow list and empty-state text by id, and wires the
 * start-chat and refresh buttons to the fragment's OnclickEvent. Both buttons share one handler,
 * which tells them apart by view id.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class SettingFollowBabyFragment$$ViewBinder<T extends SettingFollowBabyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_content, "field 'iv_qr_content'");
    target.iv_qr_content = (ImageView) finder.castView(view, R.id.iv_qr_content, "field 'iv_qr_content'");
    view = finder.findRequiredView(source, R.id.rv_follow_list, "field 'rv_follow_list'");
    target.rv_follow_list = (RecyclerView) finder.castView(view, R.id.rv_follow_list, "field 'rv_follow_list'");
    view = finder.findRequiredView(source, R.id.tv_not_follow, "field 'tv_not_follow'");
    target.tv_not_follow = (TextView) finder.castView(view, R.id.tv_not_follow, "field 'tv_not_follow'");
    view = finder.findRequiredView(source, R.id.btn_start_chat, "method 'OnclickEvent'");
    // The debouncing listener ignores further clicks until the main thread has caught up after the
    // first one, so a rapid double tap reaches OnclickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refresh_follow, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the buttons; only the field references are cleared.
    target.iv_qr_content = null;
    target.rv_follow_list = null;
    target.tv_not_follow = null;
  }
}
