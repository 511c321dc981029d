/*
 * Shows a row of audio choice icons, one per question content entry, and keeps one of them marked
 * as picked. Each bind draws the normal icon, or the checked icon on the row whose position equals
 * selectItem once a pick has happened. A row click goes through setCheckAdapter, which records the
 * pick, redraws every row and then tells the listener, which must be set before the first click.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;

import java.util.List;

public class AudioAudioAdapter extends RecyclerView.Adapter<AudioAudioAdapter.ViewHolder> {

    private static final String TAG = "AudioAudioAdapter";
    private List<QuestionContent> questionContentList;
    private Context mContext;
    /**
     * False until the first pick; while false, every row is drawn with the normal icon whatever
     * selectItem holds.
     */
    private boolean isNotFirst = false;
    /**
     * Position of the picked row; -1 means none is picked.
     */
    private int selectItem = -1;


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_answer_image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AudioAudioAdapter(Context mContext, List<QuestionContent> questionContentList) {
        this.questionContentList = questionContentList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_audio, parent
                , false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (isNotFirst) {
            if (selectItem == position) {

                holder.iv_answer_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_audio_check));
            } else {

                holder.iv_answer_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_audio_normal));
            }
        } else {

            holder.iv_answer_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_audio_normal));
        }
        // Every bind sets the listener for the row's own position, as a row may show another one.
        holder.itemView.setOnClickListener(v -> setCheckAdapter(position));

    }

    @Override
    public int getItemCount() {
        return questionContentList.size();
    }

    /**
     * Public, so callers can also mark a row as picked: setCheckAdapter(2) makes selectItem 2, and
     * after the refresh only the third icon is checked; then 2 goes to the listener, which sees
     * selectItem already updated.
     */
    public void setCheckAdapter(int i) {
        isNotFirst = true;
        selectItem = i;
        // A full refresh is needed because the previously checked row, wherever it is, has to go
        // back to the normal icon.
        notifyDataSetChanged();
        itemOnclickListener.onClick(i);
    }

    public interface ItemOnclickListener {
        void onClick(int position);
    }

    //点击回调
    private ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

}
