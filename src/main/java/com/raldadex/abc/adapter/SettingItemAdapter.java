/*
 * Shows a list of setting names in a RecyclerView with one highlighted entry. selectItem holds the
 * chosen position. Binding gives the chosen row a visible dot, larger text and a bold face, and
 * gives every other row a hidden dot and smaller normal text. A row tap, or a direct call to
 * setCheckAdapter, stores the position, rebinds every row and then tells the listener.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.List;

public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mItems;
    private static final String TAG = "SettingItemAdapter";
    private ItemOnclickListener itemOnclickListener;
    /**
     * The starting value -1 never equals a valid position, so no row is highlighted until
     * setCheckAdapter runs.
     */
    private int selectItem=-1;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }


    public SettingItemAdapter(Context mContext, List<String> mItems) {
        this.mItems = mItems;
        this.mContext=mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settting_item,parent,false);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String itemName=mItems.get(position);
        holder.tv_item_name.setText(itemName);
        // Both branches set the dot, the size and the face, because recycled holders keep earlier
        // styling. For example, after switching the selection from 0 to 2, row 0 is rebound to the
        // small normal style.
        if(selectItem==position){
            holder.view_item_point.setVisibility(View.VISIBLE);
            // getDimension returns pixels, so the size is given in COMPLEX_UNIT_PX. Passing it as
            // sp would apply font scaling a second time.
            holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.qb_px_25));
            holder.tv_item_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            // INVISIBLE, not GONE, keeps the dot's space in the layout, so the text sits at the
            // same place on every row.
            holder.view_item_point.setVisibility(View.INVISIBLE);
            holder.tv_item_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.qb_px_20));
            holder.tv_item_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.itemView.setOnClickListener(view -> {
            setCheckAdapter(position);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_name;
        View view_item_point;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Can also be called from code to preselect a row, but it reports to the listener as well, so
     * the listener must already be set. For example, setCheckAdapter(0) highlights the first row
     * and reports 0.
     */
    public void setCheckAdapter(int selectItem) {
        this.selectItem=selectItem;
        notifyDataSetChanged();
        itemOnclickListener.onClick(selectItem);
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
