/*
 * Shows QuestionContent entries in rows that display text, an image, or a play icon, chosen by
 * each entry's media type. ViewHolderFriend fills its three view fields through ButterKnife.bind
 * at creation. onBindViewHolder then shows exactly one of those views per row and fills it from
 * the entry. A listener can be stored through setItemOnclickListener.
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
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

public class DrawLineAdapter extends RecyclerView.Adapter<DrawLineAdapter.ViewHolderFriend> {
    private Context mContext;
    /**
     * Kept by reference, so changes to the caller's list appear only after the RecyclerView is
     * notified.
     */
    private List<QuestionContent> questionContentList;

    public DrawLineAdapter(Context mContext, List<QuestionContent> questionContentList) {
        this.questionContentList = questionContentList;
        this.mContext = mContext;
    }

    private ItemOnclickListener itemOnclickListener;

    @NonNull
    @Override
    public ViewHolderFriend onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_draw_line_level, parent, false);
        return new ViewHolderFriend(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFriend holder, int position) {

        QuestionContent questionContent = questionContentList.get(position);
        // Each branch sets all three visibilities because holders are recycled. For example, a
        // holder last bound to an image must hide that image when it is rebound to text. A media
        // type outside 0, 1 and 2 matches no branch, so the views keep whatever state the previous
        // binding left.
        int type = questionContent.getMediaType();
        if (type == 0) {
            holder.iv_line_content.setVisibility(View.GONE);
            holder.iv_white_play.setVisibility(View.GONE);
            holder.tv_line_content.setVisibility(View.VISIBLE);
            holder.tv_line_content.setText(questionContent.getTxt());
        }
        if (type == 1) {
            holder.tv_line_content.setVisibility(View.GONE);
            holder.iv_white_play.setVisibility(View.GONE);
            holder.iv_line_content.setVisibility(View.VISIBLE);
            String img = questionContent.getImg();
            // Gives the image a white shaped background before the picture is loaded into it, with
            // ic_default_land as the placeholder.
            holder.iv_line_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.adapter_item_white_shape));
            ImageLoader.load(mContext, holder.iv_line_content, img, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));
        }
        if (type == 2) {
            holder.tv_line_content.setVisibility(View.GONE);
            holder.iv_line_content.setVisibility(View.GONE);
            // For type 2, only the play icon is shown and no content from the entry is bound.
            holder.iv_white_play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return questionContentList.size();
    }

    class ViewHolderFriend extends RecyclerView.ViewHolder {

        TextView tv_line_content;

        ImageView iv_line_content;
        ImageView iv_white_play;

        public ViewHolderFriend(View itemView) {
            super(itemView);
            // Fills the three fields by id, using the matching view binder for this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemOnclickListener {
        void onClick(int position, int[] positionTag);
    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
