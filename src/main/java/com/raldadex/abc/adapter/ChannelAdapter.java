/*
 * Shows both lists in one RecyclerView. Position 0 is the "my" header, positions 1 to m are my
 * channels, m+1 is the other header, and the rest are other channels, where m is
 * mMyChannels.size(). Every index calculation in getItemViewType, onBindViewHolder, the click
 * handlers and onItemMove follows this layout. The adapter edits the two lists it was given, so
 * the caller sees each reorder and each move.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.entity.ChannelEntity;
import com.raldadex.abc.view.helper.OnItemMoveListener;

import java.util.List;

/**
 * "My channels" (reordered by a long-press drag) above "other channels" (a tap adds one to
 * mine). View types: 0 my header, 1 my channel, 2 other header, 3 other channel.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> implements OnItemMoveListener {
    private static final int TYPE_MY_HEADER = 0;
    private static final int TYPE_MY = 1;
    private static final int TYPE_OTHER_HEADER = 2;
    private static final int TYPE_OTHER = 3;
    private final Context mContext;
    private final ItemTouchHelper mItemTouchHelper;
    private final List<ChannelEntity> mMyChannels;
    private final List<ChannelEntity> mOtherChannels;
    private OnMyChannelItemClickListener mChannelItemClickListener;

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<ChannelEntity> myChannels, List<ChannelEntity> otherChannels) {
        mContext = context;
        mItemTouchHelper = helper;
        mMyChannels = myChannels;
        mOtherChannels = otherChannels;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }

    /**
     * Example with 3 my channels and 2 others: 0 is the my header, 1–3 are my channels, 4 is the
     * other header, and 5–6 are other channels.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_HEADER;
        }
        if (position <= mMyChannels.size()) {
            return TYPE_MY;
        }
        return position == mMyChannels.size() + 1 ? TYPE_OTHER_HEADER : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The extra 2 are the two header rows. With both lists empty, only the headers show.
        return mMyChannels.size() + mOtherChannels.size() + 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are plain TextViews built in code. Headers are transparent, my channels yellow,
        // and other channels grey.
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 20, 8, 20);
        boolean header = viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER;
        view.setBackgroundColor(header ? Color.TRANSPARENT : viewType == TYPE_MY ? Color.rgb(255, 213, 79) : Color.rgb(200, 200, 200));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder(view);
        if (viewType == TYPE_MY) {
            view.setOnClickListener(v -> {
                // Adapter position minus the header row gives the index in my list. While the
                // holder is detached, the position is -1 and this gives -2, which the check below
                // drops.
                int position = holder.getAdapterPosition() - 1;
                if (position >= 0 && mChannelItemClickListener != null) {
                    mChannelItemClickListener.onItemClick(v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                mItemTouchHelper.startDrag(holder);
                return true;
            });
        } else if (viewType == TYPE_OTHER) {
            view.setOnClickListener(v -> {
                // Computed at tap time, so it uses the current size of my list. With 3 my
                // channels, row 5 gives 5 - 3 - 2 = 0, the first other channel, which is then
                // appended to the end of my list.
                int position = holder.getAdapterPosition() - mMyChannels.size() - 2;
                if (position >= 0) {
                    mMyChannels.add(mOtherChannels.remove(position));
                    // A full refresh is needed because the other header and every row after it
                    // shift by one.
                    notifyDataSetChanged();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_MY_HEADER:
                view.setText("我的频道");
                break;
            case TYPE_OTHER_HEADER:
                view.setText("其他频道");
                break;
            case TYPE_MY:
                view.setText(mMyChannels.get(position - 1).getName());
                break;
            default:
                view.setText(mOtherChannels.get(position - mMyChannels.size() - 2).getName());
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that start or end on a header or on an other channel are ignored. So only my
        // channels are reordered, and a drag cannot cross into the other section.
        if (getItemViewType(fromPosition) != TYPE_MY || getItemViewType(toPosition) != TYPE_MY) {
            return;
        }
        // Removes, then inserts at list index (position - 1). The item moves rather than swapping,
        // which matches notifyItemMoved: with my list [A,B,C], moving row 1 to row 3 gives
        // [B,C,A].
        ChannelEntity moved = mMyChannels.remove(fromPosition - 1);
        mMyChannels.add(toPosition - 1, moved);
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
