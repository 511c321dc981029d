/*
 * Shows a question's text options; each row has its text and a two-button radio group for marking
 * it true or false. Each bind sets the row text and a group listener. On any change of the checked
 * button, that listener reports the row's position and whether the true button is now checked. The
 * listener given through setItemOnclickListener must be set before the first change.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.QuestionContent;

import java.util.List;

/**
 * @Description: AudioImageTextSetAdapter：每个文字选项带对/错单选的适配器
 */
public class AudioImageTextSetAdapter extends RecyclerView.Adapter<AudioImageTextSetAdapter.ViewHolder> {


    private static final String TAG = "AudioImageTextSetAdapter";
    private List<QuestionContent> questionContentList;
    private Context mContext;


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_answer_text;
        RadioGroup rb_answer_group;
        RadioButton rb_answer_t;
        RadioButton rb_answer_f;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AudioImageTextSetAdapter(Context mContext, List<QuestionContent> questionContentList) {
        this.questionContentList = questionContentList;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_image_text_set, parent
                , false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        QuestionContent questionContent = questionContentList.get(position);

        String answerText = questionContent.getTxt();

        holder.tv_answer_text.setText(answerText);

        // Setting the group listener on each bind replaces the one left on a reused holder, so
        // changes report the holder's current position.
        holder.rb_answer_group.setOnCheckedChangeListener((group, checkedId) -> {
         // True only when the true button is checked, and checking the false button gives false;
         // e.g. checking T on row 2 calls onClick(2, true).
         boolean tFLag = holder.rb_answer_t.isChecked();
         itemOnclickListener.onClick(position,tFLag);
        });
    }

    @Override
    public int getItemCount() {
        return questionContentList.size();
    }

    public interface ItemOnclickListener {
        void onClick(int position,boolean tFlag);
    }

    //点击回调
    private ItemOnclickListener itemOnclickListener;

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

}
