/*
 * Shows a plain list of strings, one text row each, and reports the tapped row's position to a
 * listener through onClickItem. The holder gets its text view from ButterKnife when created, and
 * each bind sets the text and replaces the row's click handler.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.List;

public class PopupItemAdapter extends RecyclerView.Adapter<PopupItemAdapter.ViewHolderFriend> {

    private static final String TAG = "PopupItemAdapter";

    private Context mContext;
    /**
     * Stored as passed, not copied; each string is one row's text and the list size is the row
     * count.
     */
    private List<String> mLevels;
    private ItemOnclickListener itemOnclickListener;

    public PopupItemAdapter(Context context, List<String> levels) {
        this.mLevels = levels;
        this.mContext = context;
    }

    @Override
    public ViewHolderFriend onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popup_item, parent, false);

        return new ViewHolderFriend(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFriend holder, int position) {
        holder.tv_popup_item.setText(mLevels.get(position));

        // The listener must be set before a tap; the position it receives is the one captured when
        // this row was bound.
        holder.itemView.setOnClickListener(v -> itemOnclickListener.onClickItem(position));
    }

    @Override
    public int getItemCount() {
        return mLevels.size();
    }

    class ViewHolderFriend extends RecyclerView.ViewHolder {

        TextView tv_popup_item;

        public ViewHolderFriend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {

        void onClickItem(int position);
    }
}
