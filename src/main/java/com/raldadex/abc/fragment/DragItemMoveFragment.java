/*
 * Shows two generated lists, 18 "频道" entries and 20 "其他" entries, in one four-column grid through
 * ChannelAdapter, to exercise drag and move behaviour. The same ItemTouchHelper is attached to the
 * list and handed to the adapter. A span lookup sizes each row by the adapter's view type, and
 * tapping an item in the first list shows its name in a toast.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.ChannelAdapter;
import com.raldadex.abc.entity.ChannelEntity;
import com.raldadex.abc.view.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个页面只供试验拖动事件。
 */
public class DragItemMoveFragment extends BaseAssignFragment {

    RecyclerView rv_drag_item_move;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_item_move;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        List<ChannelEntity> list = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            ChannelEntity channelEntity = new ChannelEntity();
            channelEntity.setName("频道" + i);
            list.add(channelEntity);
        }
        List<ChannelEntity> otherList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ChannelEntity channelEntity = new ChannelEntity();
            channelEntity.setName("其他" + i);
            otherList.add(channelEntity);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_drag_item_move.setLayoutManager(gridLayoutManager);
        // Uses the callback's own long-press setting, with no override here.
        ItemDragHelperCallback itemDragHelperCallback = new ItemDragHelperCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragHelperCallback);
        itemTouchHelper.attachToRecyclerView(rv_drag_item_move);
        // The adapter receives the helper so it can start drags itself, together with both lists.
        ChannelAdapter channelAdapter = new ChannelAdapter(getContext(), itemTouchHelper, list, otherList);
        // Must be consulted per position: view types 1 and 3 take one of the four columns, and
        // every other type spans all four. For example, a type-0 row fills a full line.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = channelAdapter.getItemViewType(position);
                // 频道条目占一格，其余占满一行
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });
        rv_drag_item_move.setAdapter(channelAdapter);
        channelAdapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The name is looked up in list by the position the adapter reports to this
                // listener.
                Toast.makeText(getContext(),list.get(position).getName(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the RecyclerView.
        ButterKnife.unbind(this);
    }

}
