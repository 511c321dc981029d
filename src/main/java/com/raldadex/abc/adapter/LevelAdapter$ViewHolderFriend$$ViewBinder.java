/*
 * Connects LevelAdapter's row holder to its layout. bind finds four required views by id (the
 * level number text, the title text, the cover layout and the background layout), casts each to
 * its field type and assigns it to the holder.
 */
package com.raldadex.abc.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

public class LevelAdapter$ViewHolderFriend$$ViewBinder<T extends LevelAdapter.ViewHolderFriend> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");

    view = finder.findRequiredView(source, R.id.tv_level_title, "field 'tv_level_title'");
    target.tv_level_title = finder.castView(view, R.id.tv_level_title, "field 'tv_level_title'");

    view = finder.findRequiredView(source, R.id.ll_cover_luck, "field 'll_cover_luck'");
    target.ll_cover_luck = finder.castView(view, R.id.ll_cover_luck, "field 'll_cover_luck'");

    view = finder.findRequiredView(source, R.id.cl_level_bg, "field 'cl_level_bg'");
    target.cl_level_bg = finder.castView(view, R.id.cl_level_bg, "field 'cl_level_bg'");
  }

  @Override public void unbind(T target) {
    // unbind nulls the same four fields that bind set, so the holder keeps no reference to the row
    // views afterwards.
    target.tv_level = null;
    target.tv_level_title = null;
    target.ll_cover_luck = null;
    target.cl_level_bg = null;
  }
}
