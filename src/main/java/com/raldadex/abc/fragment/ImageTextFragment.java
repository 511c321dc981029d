/*
 * Shows a question with one picture and text options. The picture comes from the first topic's
 * image. The options go to an adapter along with the prior answer from the arguments. A tap on an
 * option builds an answer with AnswerUtil and passes it to the hosting AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioTextAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ImageLoader;

import java.util.List;

/**
 * 看图片选择文本
 */

public class ImageTextFragment extends BaseAssignFragment {


    ImageView iv_image_text_tip;
    RecyclerView rv_image_text;

    private QuestionType questionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_text;
    }

    @Override
    protected void initView (View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        AnswerSubject answerSubject = (AnswerSubject) getArguments().getSerializable("answerSubject");
        List<QuestionContent> topics = questionType.getTopics();
        // Only the first topic is used, and ic_default_land is passed to the loader as the default
        // drawable.
        if (topics != null && topics.size() > 0) {
            String url = topics.get(0).getImg();
            ImageLoader.load(getContext(),iv_image_text_tip,url, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
        }
        List<QuestionContent> options = questionType.getOptions();
        // With no options, neither an adapter nor a listener is set.
        if (options == null) {
            return;
        }

        AudioTextAdapter audioTextAdapter = new AudioTextAdapter(getContext(), options, answerSubject);
        rv_image_text.setAdapter(audioTextAdapter);
        audioTextAdapter.setItemOnclickListener(position -> {
            // The answer comes from the tapped position and the whole question, not from the
            // adapter's item.
            AnswerSubject answerSubjectTemp = AnswerUtil.answerWithSelect(position, questionType);
            ((AssignmentActivity) getActivity()).callCurrentAnswer(answerSubjectTemp);
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
