/*
 * Shows a question's image options. Each image is loaded from the option's URL, with a default
 * landscape drawable as placeholder. The mode depends on whether an answer subject was given. With
 * one, the rows show results: the marker shows with one background on the correct option and with
 * another on an option AnswerUtil reports as wrongly chosen, and it is hidden on the rest. Without
 * one, the marker shows only on the picked row, and a row click goes through setCheckAdapter,
 * which records the pick, redraws all rows and reports the position to the listener.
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
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

/**
 * @Description: AudioImageAdapter：题目选项为图片的适配器
 */
public class AudioImageAdapter extends RecyclerView.Adapter<AudioImageAdapter.ViewHolder> {


    private static final String TAG = "AudioImageAdapter";
    private List<QuestionContent> mOptions;
    private Context mContext;
    private boolean isNotFirst = false;
    private int selectItem = -1;
    /**
     * Non-null puts the adapter in result mode; it is set once, in the constructor.
     */
    private AnswerSubject answerSubject;

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_answer_image;
        ImageView iv_select_item;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AudioImageAdapter(Context mContext, List<QuestionContent> mOptions, AnswerSubject answerSubject) {
        this.mOptions = mOptions;
        this.mContext = mContext;
        this.answerSubject = answerSubject;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_image, parent
                , false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        QuestionContent questionContent = mOptions.get(position);
        String imageUrl = questionContent.getImg();

        //加载选项图片
        ImageLoader.load(mContext, holder.iv_answer_image, imageUrl, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));

        if (answerSubject != null) {

            // An option counts as correct only when getCorrect() returns 1; any other value is
            // treated as not correct.
            boolean isRightAnswer = questionContent.getCorrect() == 1;

            // The correct check comes first, so a correct option gets the correct background even
            // if the error check would also match it.
            if (isRightAnswer) {
                holder.iv_select_item.setBackgroundResource(R.drawable.shape_study_time);
                holder.iv_select_item.setVisibility(View.VISIBLE);

            } else if (AnswerUtil.isErrorAnswer(answerSubject, questionContent)) {
                holder.iv_select_item.setVisibility(View.VISIBLE);
                holder.iv_select_item.setBackgroundResource(R.drawable.shape_study_progress);

            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so unmarked rows keep the
                // same layout as marked ones.
                holder.iv_select_item.setVisibility(View.INVISIBLE);
            }
        } else {
            if (selectItem == position) {
                holder.iv_select_item.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select_item.setVisibility(View.INVISIBLE);
            }
            // The click listener is set only in selection mode, so rows in result mode do nothing
            // on click.
            holder.itemView.setOnClickListener(v -> setCheckAdapter(position));
        }
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }


    /**
     * For example, setCheckAdapter(1) sets selectItem to 1, so after the refresh only the second
     * row shows the marker; then 1 goes to the listener, which must be set by then.
     */
    public void setCheckAdapter(int i) {
        isNotFirst = true;
        selectItem = i;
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
