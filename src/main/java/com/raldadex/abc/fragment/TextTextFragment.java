/*
 * Shows a question whose text prompt sits above a list of text options. Views are bound in
 * initView. initData fills them from the serialized question and the earlier answer found in the
 * arguments, and sends each option tap to the hosting AssignmentActivity as an answer. onDestroy
 * releases the bindings.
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
import com.raldadex.abc.adapter.AudioTextAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;

import java.util.List;

public class TextTextFragment extends BaseAssignFragment {
    TextView rv_text_text_tip;

    RecyclerView rv_text_text;

    private QuestionType questionType;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        AnswerSubject answerSubject = (AnswerSubject) getArguments().getSerializable("answerSubject");

        // Only the first topic's text is used, whatever its media type; a null or empty topic list
        // leaves the prompt empty.
        String txt = "";
        List<QuestionContent> topics = questionType.getTopics();
        if(topics != null && topics.size()>0){
            txt = topics.get(0).getTxt();
        }
        rv_text_text_tip.setText(txt);

        List<QuestionContent> options = questionType.getOptions();
        // Only a null list stops here; an empty list still gets an adapter, which then shows no
        // rows.
        if(options == null){
            return;
        }

        AudioTextAdapter audioTextAdapter = new AudioTextAdapter(getContext(), options,answerSubject);
        rv_text_text.setAdapter(audioTextAdapter);
        // Each tap builds an answer from the position and the stored question, then hands it to
        // the activity, so the host must be an AssignmentActivity.
        audioTextAdapter.setItemOnclickListener(position->{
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
        return R.layout.fragment_text_text;
    }
}
