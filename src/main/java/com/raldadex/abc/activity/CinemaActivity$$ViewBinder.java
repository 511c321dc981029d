/*
 * Binds CinemaActivity's views. bind looks up seven required views by id: the title, the two
 * lists, the radio group with its two buttons, and the empty-state image. It casts each into the
 * matching target field and routes iv_back clicks through a debouncing listener to OnclickEvent.
 * unbind sets the same seven fields back to null. A layout missing any of these ids makes
 * findRequiredView fail with the quoted field or method description.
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

public class CinemaActivity$$ViewBinder<T extends CinemaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_video_main, "field 'rv_video_main'");
    target.rv_video_main = finder.castView(view, R.id.rv_video_main, "field 'rv_video_main'");
    view = finder.findRequiredView(source, R.id.rv_video_menu, "field 'rv_video_menu'");
    target.rv_video_menu = finder.castView(view, R.id.rv_video_menu, "field 'rv_video_menu'");
    view = finder.findRequiredView(source, R.id.rg_layout, "field 'rg_layout'");
    target.rg_layout = finder.castView(view, R.id.rg_layout, "field 'rg_layout'");
    view = finder.findRequiredView(source, R.id.rb_word, "field 'rb_word'");
    target.rb_word = finder.castView(view, R.id.rb_word, "field 'rb_word'");
    view = finder.findRequiredView(source, R.id.rb_sentence, "field 'rb_sentence'");
    target.rb_sentence = finder.castView(view, R.id.rb_sentence, "field 'rb_sentence'");
    view = finder.findRequiredView(source, R.id.iv_empty_item, "field 'iv_empty_item'");
    target.iv_empty_item = finder.castView(view, R.id.iv_empty_item, "field 'iv_empty_item'");
    // iv_back is looked up only for its click and is not stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnclickEvent(v);
      }
    });
  }

  /**
   * Reached from the activity's onDestroy; a presenter callback arriving later would find these
   * fields null.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.rv_video_main = null;
    target.rv_video_menu = null;
    target.rg_layout = null;
    target.rb_word = null;
    target.rb_sentence = null;
    target.iv_empty_item = null;
  }
}
