/*
 * Shows a plain list of strings in a RecyclerView, one text row each. A tap anywhere on a row
 * forwards that row's position to the listener registered with setItemOnclickListener. The adapter
 * keeps no selection or other state, so the caller decides what each position means.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.List;

public class SettingItemAboutUsAdapter extends RecyclerView.Adapter<SettingItemAboutUsAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mItems;
    private static final String TAG = "SettingItemAboutUsAdapter";
    private ItemOnclickListener itemOnclickListener;


    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }

    public SettingItemAboutUsAdapter(Context mContext, List<String> mItems) {
        this.mItems = mItems;
        this.mContext=mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settting_about_us_item,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row shows the string at its position. An empty list gives zero rows because
        // getItemCount returns the list size.
        String itemName=mItems.get(position);
        holder.tv_item_name.setText(itemName);
        // The whole row view receives the tap, not only the text, and the lambda passes the
        // position bound here. The listener must be registered before a tap.
        holder.itemView.setOnClickListener(view -> {
            itemOnclickListener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The constructor fills tv_item_name through ButterKnife.bind, so each new holder is ready
     * before onBindViewHolder runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
