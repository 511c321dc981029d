/*
 * Binds the views of EntranceTestActivity for ButterKnife. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. It also
 * wires the back button to the target's OnclickEvent handler. unbind clears the same eight view
 * fields, and the activity calls it from onDestroy after bind has run.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class EntranceTestActivity$$ViewBinder<T extends com.raldadex.abc.activity.EntranceTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // every listed view must exist; castView likewise reports a view of the wrong widget type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_video_entrance, "field 'rv_video_entrance'");
    target.rv_video_entrance = (RecyclerView) finder.castView(view, R.id.rv_video_entrance, "field 'rv_video_entrance'");
    view = finder.findRequiredView(source, R.id.rv_video_main, "field 'rv_video_main'");
    target.rv_video_main = (RecyclerView) finder.castView(view, R.id.rv_video_main, "field 'rv_video_main'");
    view = finder.findRequiredView(source, R.id.rv_video_menu, "field 'rv_video_menu'");
    target.rv_video_menu = (RecyclerView) finder.castView(view, R.id.rv_video_menu, "field 'rv_video_menu'");
    view = finder.findRequiredView(source, R.id.rg_layout, "field 'rg_layout'");
    target.rg_layout = (RadioGroup) finder.castView(view, R.id.rg_layout, "field 'rg_layout'");
    view = finder.findRequiredView(source, R.id.rb_word, "field 'rb_word'");
    target.rb_word = (RadioButton) finder.castView(view, R.id.rb_word, "field 'rb_word'");
    view = finder.findRequiredView(source, R.id.rb_sentence, "field 'rb_sentence'");
    target.rb_sentence = (RadioButton) finder.castView(view, R.id.rb_sentence, "field 'rb_sentence'");
    view = finder.findRequiredView(source, R.id.iv_empty_item, "field 'iv_empty_item'");
    target.iv_empty_item = (ImageView) finder.castView(view, R.id.iv_empty_item, "field 'iv_empty_item'");
    // iv_back is looked up only to attach a listener and is not stored on the target;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches OnclickEvent once.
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
    // Resets exactly the eight fields assigned in bind, in the same order.
    target.tv_title = null;
    target.rv_video_entrance = null;
    target.rv_video_main = null;
    target.rv_video_menu = null;
    target.rg_layout = null;
    target.rb_word = null;
    target.rb_sentence = null;
    target.iv_empty_item = null;
  }
}
