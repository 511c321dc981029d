/*
 * Shows a question with optional topic audio, a tip text and a list of selectable options.
 * initData reads the question and any earlier answer from the arguments. It attaches the
 * activity's topic player to the audio control and starts playback when an audio topic exists. It
 * then fills the list with an AudioTextAdapter. Each item tap turns the tapped position into an
 * answer and hands it to the activity. onDestroy detaches the player before unbinding the views.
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
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.view.AudioControlView;

import java.util.List;

public class AudioTextFragment extends BaseAssignFragment {

    AudioControlView av_audio_control;
    TextView rv_audio_text_tip;
    RecyclerView rv_audio_text;

    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_text;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        questionType = (QuestionType) bundle.getSerializable("questionType");
        // The stored answer goes to the adapter together with the options.
        AnswerSubject answerSubject = (AnswerSubject) bundle.getSerializable("answerSubject");
        assignmentActivity = (AssignmentActivity) getActivity();

        // An empty default means the tip view is set to empty text when the question has no text
        // topic.
        String tip = "";
        String audio = null;
        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null) {
            // When several topics share a media type, the last one read wins.
            for (QuestionContent topic : topics) {
                if (topic.getMediaType() == AssignmentPresenter.TYPE_AUDIO) {
                    audio = topic.getAudio();
                } else if (topic.getMediaType() == AssignmentPresenter.TYPE_TXT) {
                    tip = topic.getTxt();
                }
            }
        }

        // Playback starts as soon as the data is loaded, and the play count depends on the
        // activity's isTest flag and the question's times.
        if (audio != null) { //顶部音频和提示文字
            av_audio_control.setVisibility(View.VISIBLE);
            ExoPlayerHelper topicExoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
            av_audio_control.setPlayer(topicExoPlayerHelper.getSimpleExoPlayer());
            av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
            topicExoPlayerHelper.playVoice(new String[]{audio}, false);
        }
        rv_audio_text_tip.setText(tip);

        List<QuestionContent> options = questionType.getOptions();
        if (options != null && options.size() > 0) {
            AudioTextAdapter adapter = new AudioTextAdapter(getContext(), options, answerSubject);
            rv_audio_text.setAdapter(adapter);
            // Each tap reports a fresh answer built from the tapped position, replacing any
            // earlier one.
            adapter.setItemOnclickListener(position -> {
                AnswerSubject answer = AnswerUtil.answerWithSelect(position, questionType);
                assignmentActivity.callCurrentAnswer(answer);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }
}
