/*
 * Lists levels as selectable rows, each showing a one-based number, the English label and a
 * checked or unchecked background, with a cover laid over rows whose status is not 1. Selection is
 * kept in two fields, the selected sort value and the selected id; setSelectItem and setSelectId
 * set them from outside, and setCheckAdapter sets both on a tap. A tap records the tapped level's
 * sort and id, redraws every row and then tells the listener the tapped position.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.LevelInfo;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolderFriend> {

    private static final String TAG = "LevelAdapter";

    private Context mContext;
    /**
     * Holds a level's sort value, not a list position; onBindViewHolder compares each row's sort
     * against it.
     */
    private int selectItem = 0;
    /**
     * Id of the selected level, checked alongside selectItem when choosing a row's background.
     */
    private String selectId = "";
    private boolean isNotFirst = false;
    private List<LevelInfo> mLevels;
    private ItemOnclickListener itemOnclickListener;

    public LevelAdapter(Context context, List<LevelInfo> levels) {
        this.mLevels = levels;
        this.mContext = context;
    }

    @Override
    public LevelAdapter.ViewHolderFriend onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_level, parent, false);

        return new ViewHolderFriend(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelAdapter.ViewHolderFriend holder, final int position) {
        LevelInfo levelInfo = mLevels.get(position);
        int status = levelInfo.getStatus();
        String labelEn = levelInfo.getLabelEn();
        int sort = levelInfo.getSort();

        // The shown number comes from the position, not from sort, so rows read 1, 2, 3 in list
        // order whatever their sort values.
        holder.tv_level.setText(String.valueOf(position + 1));
        holder.tv_level_title.setText(labelEn);

        if (selectItem == sort) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.adapter_level_check);
            holder.cl_level_bg.setBackground(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.adapter_level_uncheck);
            holder.cl_level_bg.setBackground(drawable);
        }

        // The two checks combine so a row is checked when its sort equals selectItem or its id
        // equals selectId; this second block only resets to unchecked when neither matches. For
        // example, with selectItem 2 and selectId naming a level whose sort is 5, both the sort-2
        // row and that level's row appear checked.
        if (levelInfo.getId().equals(selectId)) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.adapter_level_check);
            holder.cl_level_bg.setBackground(drawable);
        } else if (selectItem != sort) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.adapter_level_uncheck);
            holder.cl_level_bg.setBackground(drawable);
        }

        // Status 1 hides the cover and enables the row; any other status shows the cover and
        // disables the row, so taps on it do not reach the click listener.
        if (status == 1) {
            holder.ll_cover_luck.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        } else {
            holder.itemView.setEnabled(false);
            holder.ll_cover_luck.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckAdapter(position);
            }
        });
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return this.selectItem;
    }

    public void setSelectId(String id) {
        this.selectId = id;
    }

    @Override
    public int getItemCount() {
        return mLevels.size();
    }


    class ViewHolderFriend extends RecyclerView.ViewHolder {

        TextView tv_level;
        TextView tv_level_title;
        LinearLayout ll_cover_luck;
        ConstraintLayout cl_level_bg;

        public ViewHolderFriend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes a list position, copies that level's sort and id into the selection, redraws all rows
     * so the old and new selection both repaint, and only then calls the listener, which must
     * already be set.
     */
    public void setCheckAdapter(int item) {
        isNotFirst = true;
        this.selectItem = mLevels.get(item).getSort();
        this.selectId = mLevels.get(item).getId();
        notifyDataSetChanged();

        itemOnclickListener.onClick(item);
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {

        void onClick(int position);
    }
}
