/*
 * Binds DragItemMoveFragment's RecyclerView field to its layout view and nulls it on unbind. A
 * missing id makes findRequiredView fail during bind.
 */
package com.raldadex.abc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

/**
 * ButterKnife 帮助创建绑定对象的类
 */
public class DragItemMoveFragment$$ViewBinder<T extends DragItemMoveFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Looks up rv_drag_item_move as a required view and casts it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_drag_item_move, "field 'rv_drag_item_move'");
        target.rv_drag_item_move = finder.castView(view, R.id.rv_drag_item_move, "field 'rv_drag_item_move'");
    }

    @Override
    public void unbind(T target) {
        target.rv_drag_item_move = null;
    }

}
