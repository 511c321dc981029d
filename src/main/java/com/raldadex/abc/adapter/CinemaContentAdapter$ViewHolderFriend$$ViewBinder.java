/*
 * Fills a ViewHolderFriend's cover image and title fields from its item view, and clears them
 * again. ButterKnife calls bind with the holder as the target and its view as the source, and
 * unbind drops both references.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class CinemaContentAdapter$ViewHolderFriend$$ViewBinder<T extends CinemaContentAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the ID is not in the layout, so
    // both views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_movie_cover, "field 'iv_movie_cover'");
    target.iv_movie_cover = finder.castView(view, R.id.iv_movie_cover, "field 'iv_movie_cover'");
    view = finder.findRequiredView(source, R.id.iv_movie_title, "field 'iv_movie_title'");
    target.iv_movie_title = finder.castView(view, R.id.iv_movie_title, "field 'iv_movie_title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to its views.
    target.iv_movie_cover = null;
    target.iv_movie_title = null;
  }
}
