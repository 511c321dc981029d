/*
 * Fills a four-column grid with eight "Index 0" to "Index 7" labels that can be rearranged by
 * long-press dragging. initView binds the list, and initData builds the data, layout manager, drag
 * helper and adapter. Tapping an item does nothing.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.DragItemAdapter;
import com.raldadex.abc.view.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击item无作用，只是测试
 */
public class DragItemFragment extends BaseAssignFragment {

    RecyclerView rv_drag_item;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        // Eight labels in four columns make two full rows.
        for (int i = 0; i < 8 ; i++) {
            list.add("Index " + i);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_drag_item.setLayoutManager(gridLayoutManager);
        ItemDragHelperCallback itemDragHelperCallback = new ItemDragHelperCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press starts dragging directly, unlike the sentence-sort screen, which
                // starts drags from its adapter.
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragHelperCallback);
        itemTouchHelper.attachToRecyclerView(rv_drag_item);
        DragItemAdapter dragItemAdapter = new DragItemAdapter(getContext(), list);
        rv_drag_item.setAdapter(dragItemAdapter);

    }

    /**
     * No comment.
     */
    @Override
    public void onDestroy() {
        // Unbinds the RecyclerView.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
