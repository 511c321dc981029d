package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.LevelInfo;

import java.util.List;

/**
 * Lists level cards. One row is highlighted as selected, and rows whose status is not 1 show a
 * cover layer.
 */
public class ChangeLevelAdapter extends RecyclerView.Adapter<ChangeLevelAdapter.MyViewHolder> {

    private static final String TAG = "ChangeLevelAdapter";

    private List<LevelInfo> mLevels;
    private Context mContext;
    private ChangeLevelAdapter.ItemOnclickListener itemOnclickListener;


    /**
     * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectPosition;

    /**
     * Keeps the given list itself, not a copy. It must be non-null because getItemCount reads its
     * size.
     */
    public ChangeLevelAdapter(Context context, List<LevelInfo> levels) {
        mLevels = levels;
        mContext = context;
    }

    @Override
    public ChangeLevelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching. RecyclerView adds the row itself and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_change_level, parent, false);
        return new ChangeLevelAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeLevelAdapter.MyViewHolder holder, final int position) {

        // 设置选中项的背景
        if (selectPosition == position) {
            holder.ll_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.adapter_item_yellow_check_shape));
        } else {
            holder.ll_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.adapter_item_yellow_shape));
        }

        // 状态为 1 时隐藏遮罩，否则显示遮罩
        LevelInfo data = mLevels.get(position);
        // Captured here so a click reports the status seen when this row was bound.
        final int status = data.getStatus();
        if (status == 1) {
            holder.ll_cover_change_luck.setVisibility(View.GONE);
        } else {
            holder.ll_cover_change_luck.setVisibility(View.VISIBLE);
        }

        holder.tv_level_title.setText(data.getUserLevel());
        holder.tv_level_subtitle.setText(data.getUserStage());

        holder.tv_level_scope.setText(data.getScope());
        holder.tv_level_content.setText(data.getRemarks());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before rows are clicked. position is the value this row
                // was bound with.
                itemOnclickListener.onClick(position, status);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLevels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_level_title;
        TextView tv_level_subtitle;
        TextView tv_level_scope;
        TextView tv_level_content;
        LinearLayout ll_item;
        LinearLayout ll_cover_change_luck;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index. Rows repaint only when the adapter is notified or rebound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


    public interface ItemOnclickListener {
        void onClick(int position, int changeStatus);
    }

    public void setItemOnclickListener(ChangeLevelAdapter.ItemOnclickListener itemOnclickListener) {

        this.itemOnclickListener = itemOnclickListener;
    }
}
