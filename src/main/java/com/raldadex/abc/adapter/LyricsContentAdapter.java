/*
 * Shows caption lines as a list of text rows and highlights one of them. The highlighted row is
 * chosen by list position through setSelectItem, which stores the index and redraws every row;
 * onBindViewHolder then colors that row blue and every other row white.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.Caption;

import java.util.List;

public class LyricsContentAdapter extends RecyclerView.Adapter<LyricsContentAdapter.ViewHolderFriend> {

    private static final String TAG = "LyricsContentAdapter";

    private Context mContext;
    /**
     * List index of the highlighted caption; it starts at 0, so the first row is highlighted
     * before any call to setSelectItem, and an index outside the list highlights no row.
     */
    private int selectItem = 0;
    private List<Caption> mCaptions;
    private ItemOnclickListener itemOnclickListener;

    public LyricsContentAdapter(Context context, List<Caption> captions) {
        this.mCaptions = captions;
        this.mContext = context;
    }

    @Override
    public LyricsContentAdapter.ViewHolderFriend onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lyrics_content, parent, false);

        return new ViewHolderFriend(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LyricsContentAdapter.ViewHolderFriend holder, int position) {
        Caption caption = mCaptions.get(position);

        holder.tv_content.setText(caption.getText());

        // Both branches set a color because holders are reused: a recycled row that was blue has
        // to be turned back to white.
        if (selectItem == position) {
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
        } else {
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return mCaptions.size();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // A full refresh instead of a per-item update, so the row that was highlighted before is
        // repainted white as well.
        notifyDataSetChanged();
    }


    class ViewHolderFriend extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolderFriend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener extends View.OnClickListener {

        void onClick(RelativeLayout lytCaption, int position);
    }
}
