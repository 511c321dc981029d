/*
 * Binds two views and a back-button click for ChangeLessonUpActivity. bind looks up tool_bar_title
 * and rv_lesson_up by id, casts them into the target's fields, and sends iv_back clicks to the
 * target's OnclickEvent. unbind clears the two fields. findRequiredView fails with the quoted
 * description when the layout lacks an id.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class ChangeLessonUpActivity$$ViewBinder<T extends ChangeLessonUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.rv_lesson_up, "field 'rv_lesson_up'");
    target.rv_lesson_up = finder.castView(view, R.id.rv_lesson_up, "field 'rv_lesson_up'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    // The debouncing listener drops rapid repeat taps before they reach OnclickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnclickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tool_bar_title = null;
    target.rv_lesson_up = null;
  }
}
