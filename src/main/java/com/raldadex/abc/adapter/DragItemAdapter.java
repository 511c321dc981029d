/*
 * Shows each string of the caller's list as a yellow, centred TextView cell built in code.
 * onItemMove swaps entries of that same list, so the caller's list always holds the order on
 * screen.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.view.helper.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * Text cells that the user drags into a new order.
 */
public class DragItemAdapter extends RecyclerView.Adapter<DragItemAdapter.ViewHolder> implements OnItemMoveListener {
    private final Context mContext;
    private final List<String> mList;

    /**
     * The list is kept, not copied, so reorders change the caller's list.
     */
    public DragItemAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(mContext);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 24, 8, 24);
        cell.setBackgroundColor(Color.rgb(255, 213, 79));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges only the two entries. When moves arrive one step at a time this equals a move:
        // dragging A down in [A,B,C] by 0→1 then 1→2 gives [B,A,C], then [B,C,A].
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
