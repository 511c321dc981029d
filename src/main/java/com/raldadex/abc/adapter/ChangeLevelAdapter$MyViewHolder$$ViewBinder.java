package com.raldadex.abc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

/**
 * Binds the ChangeLevelAdapter.MyViewHolder fields to views in the row by resource id.
 */
public class ChangeLevelAdapter$MyViewHolder$$ViewBinder<T extends ChangeLevelAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tv_level_title, "field 'tv_level_title'");
        // castView casts the found view to the field's declared type.
        target.tv_level_title = finder.castView(view, R.id.tv_level_title, "field 'tv_level_title'");

        view = finder.findRequiredView(source, R.id.tv_level_subtitle, "field 'tv_level_subtitle'");
        target.tv_level_subtitle = finder.castView(view, R.id.tv_level_subtitle, "field 'tv_level_subtitle'");

        view = finder.findRequiredView(source, R.id.tv_level_scope, "field 'tv_level_scope'");
        target.tv_level_scope = finder.castView(view, R.id.tv_level_scope, "field 'tv_level_scope'");

        view = finder.findRequiredView(source, R.id.tv_level_content, "field 'tv_level_content'");
        target.tv_level_content = finder.castView(view, R.id.tv_level_content, "field 'tv_level_content'");

        view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
        target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");

        view = finder.findRequiredView(source, R.id.ll_cover_change_luck, "field 'll_cover_change_luck'");
        target.ll_cover_change_luck = finder.castView(view, R.id.ll_cover_change_luck, "field 'll_cover_change_luck'");
    }

    /**
     * Clears every bound field so the holder stops referencing the row's views.
     */
    @Override
    public void unbind(T target) {
        target.tv_level_title = null;
        target.tv_level_subtitle = null;
        target.tv_level_scope = null;
        target.tv_level_content = null;
        target.ll_item = null;
        target.ll_cover_change_luck = null;
    }
}
