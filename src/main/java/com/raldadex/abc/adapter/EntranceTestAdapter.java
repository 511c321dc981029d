/*
 * Lists EntranceTest entries as rows that each show a cover image, the entry's label and a history
 * icon. A tap on the row goes to ItemOnclickListener, and a tap on the history icon goes to
 * ItemHistoryOnclickListener. Both receive the row position. MyViewHolder gets its views through
 * ButterKnife.bind. Both listeners are called without a null check, so they must be set before the
 * user can tap.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.EntranceTest;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class EntranceTestAdapter extends RecyclerView.Adapter<EntranceTestAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so the caller's list supplies both the rows and getItemCount.
     */
    private List<EntranceTest> mInfoList;

    public EntranceTestAdapter(Context mContext, List<EntranceTest> mInfoList) {
        this.mInfoList = mInfoList;
        this.mContext = mContext;
    }

    private ItemHistoryOnclickListener itemHistoryOnclickListener;
    private ItemOnclickListener itemOnclickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_entrance_test, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final EntranceTest test = mInfoList.get(position);
        // Loads the cover through ImageLoader with image_scene_placehold_test as its placeholder
        // drawable.
        ImageLoader.load(mContext, holder.iv_up_cover, "", ContextCompat.getDrawable(mContext, R.drawable.image_scene_placehold_test));
        holder.iv_up_title.setText(test.getLabel());

        // The position is captured when the row is bound. Because the click listeners are set
        // again on every bind, a recycled holder reports its new position.
        holder.itemView.setOnClickListener(view -> {
            itemOnclickListener.onClick(position);
        });

        holder.iv_history_item.setOnClickListener(view -> {
            itemHistoryOnclickListener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public void setItemHistoryOnclickListener(ItemHistoryOnclickListener itemHistoryOnclickListener) {
        this.itemHistoryOnclickListener = itemHistoryOnclickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_up_cover;
        ImageView iv_history_item;
        TextView iv_up_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields by id through the matching view binder.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemOnclickListener {
        void onClick(int position);
    }

    public interface ItemHistoryOnclickListener {
        void onClick(int position);
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
