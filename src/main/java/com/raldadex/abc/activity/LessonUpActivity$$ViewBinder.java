/*
 * Wires LessonUpActivity's layout to its fields: bind looks up the title text view and the module
 * list by id, casts them into the target, and sends taps on the back button to OnclickEvent
 * through a debouncing listener; unbind clears the two view fields.
 */
package com.raldadex.abc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.abc.R;

public class LessonUpActivity$$ViewBinder<T extends LessonUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'tool_bar_title'");
    target.tool_bar_title = finder.castView(view, R.id.tool_bar_title, "field 'tool_bar_title'");
    view = finder.findRequiredView(source, R.id.rv_up_menu, "field 'rv_up_menu'");
    target.rv_up_menu = finder.castView(view, R.id.rv_up_menu, "field 'rv_up_menu'");
    // Only a listener is attached here; no field keeps the back button.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnclickEvent(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tool_bar_title = null;
    target.rv_up_menu = null;
  }
}
