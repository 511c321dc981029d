/*
 * Shows a question that plays audio and is answered by picking an image. The first topic item's
 * audio plays on the activity's topic player through the control view, and AudioImageAdapter lists
 * the options as images. The adapter also receives the AnswerSubject from the arguments. Each tap
 * builds an answer from the selected index and reports it to AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioImageAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.view.AudioControlView;

import java.util.List;

public class AudioImageFragment extends BaseAssignFragment {

    AudioControlView av_audio_control;
    RecyclerView rv_audio_image;

    AnswerSubject answerSubject;
    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;
    private List<QuestionContent> options;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();

        questionType = (QuestionType) bundle.getSerializable("questionType");
        // If the key is absent, getSerializable returns null and the adapter is given null.
        answerSubject = (AnswerSubject) bundle.getSerializable("answerSubject");

        assignmentActivity = (AssignmentActivity) getActivity();

        //设置图片
        options = questionType.getOptions();

        //设置音频
        List<QuestionContent> topics = questionType.getTopics();
        // A null or empty topic list skips the audio setup and leaves the control view's
        // visibility unchanged.
        if (topics != null) {
          if (topics.size() > 0) {
                QuestionContent questionContent = topics.get(0);
                if (questionContent != null) {
                    av_audio_control.setVisibility(View.VISIBLE);
                    ExoPlayerHelper topicPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
                    av_audio_control.setPlayer(topicPlayerHelper.getSimpleExoPlayer());
                    av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                    topicPlayerHelper.playVoice(new String[]{questionContent.getAudio()}, false);
                }
            }
        }

                if (options != null) {
                    if (options.size() > 0) {
                        AudioImageAdapter adapter = new AudioImageAdapter(getContext(), options,answerSubject);
                        rv_audio_image.setAdapter(adapter);

                        adapter.setItemOnclickListener(position -> {
                            // This local shadows the answerSubject field, so a tap never changes
                            // the answer handed to the adapter; each tap builds a new one.
                            AnswerSubject answerSubject = AnswerUtil.answerWithSelect(position, questionType);
                            assignmentActivity.callCurrentAnswer(answerSubject);
                        });
                    }
                }
            }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the topic player before ButterKnife clears the view fields.
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_image;
    }
}
