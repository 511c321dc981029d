/*
 * Wires LyricsContentAdapter's row holder to its layout: bind finds the required caption text view
 * by id, casts it and stores it in the holder, and unbind clears the field.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class LyricsContentAdapter$ViewHolderFriend$$ViewBinder<T extends LyricsContentAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
