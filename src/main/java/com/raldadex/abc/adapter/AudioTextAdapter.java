/*
 * Shows a question's text options with letter badges A to D, either as results or as a
 * single-choice list, depending on whether an answer subject was given. In result mode, a correct
 * row is colored green, a row AnswerUtil reports as a wrong pick is colored red, and the rest stay
 * plain. In choice mode, states maps each position to whether it is picked. setCheckAdapter resets
 * every entry to false, marks the clicked one, refreshes all rows and then reports the position to
 * the listener. After the first pick, bind reads states to set each row's radio and colors.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.utils.AnswerUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: AudioTextAdapter：题目选项为文字的适配器
 */
public class AudioTextAdapter extends RecyclerView.Adapter<AudioTextAdapter.ViewHolder> {


    private static final String TAG = "AudioTextAdapter";
    private List<QuestionContent> questionContentList;
    /**
     * Key is the row position and value is whether that row is picked; each pick sets every
     * position of the current list to false before setting the clicked one to true.
     */
    private HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private Context mContext;
    private boolean isNotFirst = false;
    private AnswerSubject answerSubject;
    /**
     * Badge per position: position 0 gets icon_a and position 2 gets icon_c. Since bind reads
     * tags[position], the list may hold at most four options.
     */
    private int[] tags = new int[]{R.drawable.icon_a, R.drawable.icon_b,
            R.drawable.icon_c, R.drawable.icon_d};

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_answer_tag;
        RadioButton rb_answer_radio;
        TextView tv_answer_text;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AudioTextAdapter(Context mContext, List<QuestionContent> questionContentList, AnswerSubject answerSubject) {
        this.questionContentList = questionContentList;
        this.mContext = mContext;
        this.answerSubject = answerSubject;
        // Runs after the list is stored, since initState counts rows through getItemCount, which
        // reads that list.
        this.initState();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_text, parent
                , false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        QuestionContent questionContent = questionContentList.get(position);

        //answerSubject !=null：显示作答评估结果；null：可选择状态
        if (answerSubject != null) {

            // An option counts as correct only when getCorrect() returns 1.
            boolean isRightAnswer = questionContent.getCorrect() == 1;

            if (isRightAnswer) {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_quesion_text_select_green_bg));
                holder.tv_answer_text.setTextColor(ContextCompat.getColor(mContext, R.color.colorQuestionText));
            } else {
                if (AnswerUtil.isErrorAnswer(answerSubject, questionContent)) {
                    holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_quesion_text_select_red_bg));
                    holder.tv_answer_text.setTextColor(ContextCompat.getColor(mContext, R.color.colorQuestionText));

                } else {
                    holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_question_text_normal_bg));
                    holder.tv_answer_text.setTextColor(ContextCompat.getColor(mContext, R.color.colorItemText));
                }
            }
            holder.iv_answer_tag.setImageDrawable(ContextCompat.getDrawable(mContext, tags[position]));
            holder.tv_answer_text.setText(questionContent.getTxt());

        } else {

            // Every bind sets the badge, the text and the click listener of the row's own position,
            // as a full refresh may bind a row to another one. After the first pick the radio
            // state, background and text color are refreshed too.
            holder.iv_answer_tag.setImageDrawable(ContextCompat.getDrawable(mContext, tags[position]));
            holder.tv_answer_text.setText(questionContent.getTxt());
            holder.itemView.setOnClickListener(v -> setCheckAdapter(position));
            // Before the first pick this branch is skipped, so rows keep the radio state and
            // colors they already have.
            if (isNotFirst) {
                Boolean aBoolean = states.get(position);
                // states.get returns null for a position with no entry, and unboxing that would
                // fail; setCheckAdapter calls initState first, so after a pick every current
                // position has an entry.
                holder.rb_answer_radio.setChecked(states.get(position));

                if (aBoolean) {
                    holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_quesion_text_select_bg));
                    holder.tv_answer_text.setTextColor(ContextCompat.getColor(mContext, R.color.colorQuestionText));
                } else {
                    holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_question_text_normal_bg));
                    holder.tv_answer_text.setTextColor(ContextCompat.getColor(mContext, R.color.colorItemText));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return questionContentList.size();
    }


    /**
     * Example with four options, clicking the third: states becomes {0=false, 1=false, 2=true,
     * 3=false}, all rows rebind so only row 2 is checked and highlighted, and then onClick(2)
     * runs, so the listener must be set by then.
     */
    public void setCheckAdapter(int i) {
        isNotFirst = true;
        initState();
        states.put(i, true);
        // The full refresh is needed so the previously picked row is also unchecked and recolored.
        notifyDataSetChanged();
        itemOnclickListener.onClick(i);
    }

    /**
     * Sets false for positions 0 to getItemCount()-1; it adds or overwrites entries but never
     * removes any.
     */
    private void initState() {
        for (int i = 0; i < this.getItemCount(); i++) {
            states.put(i, false);
        }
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
