package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

/**
 * Binds the cover image and title fields by id. A missing id fails at bind time.
 */
public class ChangeUpAdapter$MyViewHolder$$ViewBinder<T extends ChangeUpAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_up_cover, "field 'iv_up_cover'");
        target.iv_up_cover = finder.castView(view, R.id.iv_up_cover, "field 'iv_up_cover'");

        view = finder.findRequiredView(source, R.id.iv_up_title, "field 'iv_up_title'");
        target.iv_up_title = finder.castView(view, R.id.iv_up_title, "field 'iv_up_title'");
    }

    /**
     * Clears both fields so the holder drops its view references.
     */
    @Override
    public void unbind(T target) {
        target.iv_up_cover = null;
        target.iv_up_title = null;
    }
}
