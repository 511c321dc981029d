/*
 * Shows entrance test result entries as rows with subject name, level label and update time, plus
 * an arrow image that is hidden on the first row. Rows are inflated from one layout, and
 * ButterKnife fills their view fields in the holder constructor. Each bind reads the entry at its
 * position. A click on a row passes that row's position to the listener given through
 * setItemOnclickListener, which has to be set before any row is clicked.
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
import com.raldadex.abc.entity.EntranceTestResultHistory;
import com.raldadex.abc.view.ScaleImageView;

import java.util.List;

public class AssignmentHistoryItemAdapter extends RecyclerView.Adapter<AssignmentHistoryItemAdapter.ViewHolder> {

    private static final String TAG = "SettingItemAdapter";
    /**
     * The list is stored as given, so the adapter always reads the caller's list; changes to it
     * appear only after the adapter is notified.
     */
    private List<EntranceTestResultHistory> mItems;
    private Context mContext;
    private int selectItem = -1;
    private ItemOnclickListener itemOnclickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name;
        TextView tv_item_level;
        TextView tv_item_time;
        ScaleImageView iv_assign_next;

        /**
         * Binding in the constructor fills the view fields once, when onCreateViewHolder makes the
         * holder; later binds reuse the same references.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AssignmentHistoryItemAdapter(Context mContext, List<EntranceTestResultHistory> mItems) {
        this.mItems = mItems;
        this.mContext = mContext;
    }


    @Override
    public AssignmentHistoryItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_history_item, parent
                , false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(AssignmentHistoryItemAdapter.ViewHolder holder, int position) {
        EntranceTestResultHistory entranceTestResultHistory = mItems.get(position);

        // Position 0 gets GONE, so the arrow takes no space on the top row; every other row, e.g.
        // position 3, shows it.
        int arrowVisibility = position == 0 ? View.GONE : View.VISIBLE;
        holder.iv_assign_next.setVisibility(arrowVisibility);
        holder.tv_item_name.setText(entranceTestResultHistory.getSubjectName());
        holder.tv_item_level.setText(entranceTestResultHistory.getLevelLabel());
        holder.tv_item_time.setText(entranceTestResultHistory.getUpdatetime());

        // The lambda captures the position of this bind; a later rebind of the holder replaces it
        // with a listener for the new position.
        holder.itemView.setOnClickListener(v -> {
            itemOnclickListener.onClick(position);
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so the count follows the list as it is now.
        return mItems.size();
    }

    /*回调*/
    public interface ItemOnclickListener {
        /**
         * Receives the adapter position of the clicked row.
         */
        void onClick(int postion);
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

}
