/*
 * Connects DragFillWordSortFragment's image view and option list to their fields and releases them
 * again. bind looks up each view by id as a required view and casts it into the target field.
 * unbind nulls both fields so the fragment keeps no view references after destruction.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.view.ZoomImageView;

/**
 * ButterKnife 帮助创建绑定对象的类
 */
public class DragFillWordSortFragment$$ViewBinder<T extends DragFillWordSortFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is paired with a cast to the field's declared type, ZoomImageView here and
        // RecyclerView below.
        view = finder.findRequiredView(source, R.id.iv_drag_text_image, "field 'iv_drag_text_image'");
        target.iv_drag_text_image = finder.castView(view, R.id.iv_drag_text_image, "field 'iv_drag_text_image'");
        view = finder.findRequiredView(source, R.id.rv_sort_text_option, "field 'rv_sort_text_option'");
        target.rv_sort_text_option = finder.castView(view, R.id.rv_sort_text_option, "field 'rv_sort_text_option'");
    }

    @Override
    public void unbind(T target) {
        target.iv_drag_text_image = null;
        target.rv_sort_text_option = null;
    }

}
