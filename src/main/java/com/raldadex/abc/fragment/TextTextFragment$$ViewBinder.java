/*
 * Binds and releases the two views of a TextTextFragment: bind finds the TextView rv_text_text_tip
 * and the RecyclerView rv_text_text by id and casts each into the target's field, and unbind
 * clears both fields to null.
 */
package com.raldadex.abc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class TextTextFragment$$ViewBinder<T extends TextTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_text_text_tip, "field 'rv_text_text_tip'");
    target.rv_text_text_tip = finder.castView(view, R.id.rv_text_text_tip, "field 'rv_text_text_tip'");
    view = finder.findRequiredView(source, R.id.rv_text_text, "field 'rv_text_text'");
    target.rv_text_text = finder.castView(view, R.id.rv_text_text, "field 'rv_text_text'");
  }

  @Override
  public void unbind(T target) {
    // The fields are null from here on.
    target.rv_text_text_tip = null;
    target.rv_text_text = null;
  }
}
