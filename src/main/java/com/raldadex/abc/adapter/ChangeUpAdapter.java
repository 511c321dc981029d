package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.NodeInfo;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

/**
 * Lists node items with an image and a title. Clicks report the row position.
 */
public class ChangeUpAdapter extends RecyclerView.Adapter<ChangeUpAdapter.MyViewHolder> {

    private static final String TAG = "ChangeUpAdapter";

    private List<NodeInfo> mNodeInfoList;
    private Context mContext;
    private ChangeUpAdapter.ItemOnclickListener itemOnclickListener;

    /**
     * Keeps the given list itself, not a copy. It must be non-null because getItemCount reads its
     * size.
     */
    public ChangeUpAdapter(Context context, List<NodeInfo> nodeInfoList) {
        mNodeInfoList = nodeInfoList;
        mContext = context;
    }

    @Override
    public ChangeUpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached. RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_change_up, parent, false);
        return new ChangeUpAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeUpAdapter.MyViewHolder holder, final int position) {

        NodeInfo nodeInfo = mNodeInfoList.get(position);

        ImageLoader.load(mContext, holder.iv_up_cover, nodeInfo.getImg(),
                ContextCompat.getDrawable(mContext, R.drawable.ic_default_portrait));
        holder.iv_up_title.setText(nodeInfo.getTitle());

        // The listener must be set before any row is clicked. position is fixed when the row is
        // bound.
        holder.itemView.setOnClickListener(view -> itemOnclickListener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mNodeInfoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_up_cover;
        TextView iv_up_title;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemOnclickListener {
        void onClick(int position);
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {

        this.itemOnclickListener = itemOnclickListener;
    }
}
