/*
 * Shows a question whose text prompt sits above a list of selectable image options. initView binds
 * the views through ButterKnife. initData then reads the question and any earlier answer from the
 * fragment arguments, fills the prompt and the list, and forwards each tapped option to the
 * hosting activity as an answer. onDestroy releases the bindings. initData writes to the bound
 * views, so the binding must already have happened.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioImageAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;

import java.util.List;

public class TextImageFragment extends BaseAssignFragment {
    TextView tv_text_image_tip;

    RecyclerView rv_text_image;

    private QuestionType questionType;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        arguments.getInt("type");
        questionType = (QuestionType) arguments.getSerializable("questionType");
        AnswerSubject answerSubject = (AnswerSubject) getArguments().getSerializable("answerSubject");
        List<QuestionContent> topics = questionType.getTopics();
        // When several text topics exist the loop keeps the last one's text; a null list or no
        // text topic leaves the prompt as the empty string.
        String txt = "";
        if(topics!=null){
            for (QuestionContent topic : topics) {
                if(topic.getMediaType() == AssignmentPresenter.TYPE_TXT ){
                    txt = topic.getTxt();
                }
            }
        }
        tv_text_image_tip.setText(txt);

        List<QuestionContent> options = questionType.getOptions();
        // With a null or empty options list no adapter is set, so the list shows nothing and taps
        // have no handler.
        if(options == null||options.size()<=0){
            return;
        }

        AudioImageAdapter audioImageAdapter = new AudioImageAdapter(getContext(), options,answerSubject);
        rv_text_image.setAdapter(audioImageAdapter);
        // The tapped position is turned into an answer by AnswerUtil using the stored question.
        // The host is then cast to AssignmentActivity, so the fragment must be attached to one.
        audioImageAdapter.setItemOnclickListener(position -> {
            AnswerSubject answer = AnswerUtil.answerWithSelect(position,questionType);
            AssignmentActivity assignmentActivity = (AssignmentActivity) getActivity();
            assignmentActivity.callCurrentAnswer(answer);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_image;
    }
}
