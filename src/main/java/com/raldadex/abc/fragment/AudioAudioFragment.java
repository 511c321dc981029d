/*
 * Renders a question whose answers are audio clips. The prompt is built from the topic items
 * (text, image or audio, chosen by the type in the arguments), and each option is a clip in a
 * list. Tapping an option plays its clip on the option player, pauses the topic player, stops the
 * last sound effect and reports the selected index to AssignmentActivity as the current answer.
 * Both players are obtained from the activity. The fragment attaches the topic player to its
 * control view and detaches it in onDestroy.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioAudioAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.AudioControlView;

import java.util.List;

public class AudioAudioFragment extends BaseAssignFragment {

    AudioControlView av_audio_control;
    TextView tv_question_tip;
    ImageView iv_question_tip;
    RecyclerView rv_audio_audio;

    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;
    private ExoPlayerHelper topicPlayerHelper;
    /**
     * Stays null when there are no options, which is why the topic control listener checks it for
     * null.
     */
    private ExoPlayerHelper optionPlayerHelper;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        questionType = (QuestionType) bundle.getSerializable("questionType");

        assignmentActivity = (AssignmentActivity) getActivity();
        List<QuestionContent> topics = questionType.getTopics();

        String txt = "";
        String voice = null;
        String img = "";

        if (topics != null) {
            // Each topic item overwrites the value for its media type, so with two text items only
            // the last text is shown. Items of any other media type are ignored.
            for (QuestionContent question : topics) {
                int mediaType = question.getMediaType();
                if (mediaType == AssignmentPresenter.TYPE_TXT) {
                    txt = question.getTxt();

                } else if (mediaType == AssignmentPresenter.TYPE_IMG) {
                    img = question.getImg();

                } else if (mediaType == AssignmentPresenter.TYPE_AUDIO) {
                    voice = question.getAudio();
                }
            }
        }

        // For the audio-plus-text prompt, the control view appears only when a topic audio exists,
        // while the text tip is shown even if txt stayed empty.
        if (type == AssignmentActivity.AUDIO_TEXT_AUDIO_SELECT_TAG) {
                if (voice != null) {
                    av_audio_control.setVisibility(View.VISIBLE);

                    topicPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
                    av_audio_control.setPlayer(topicPlayerHelper.getSimpleExoPlayer());
                    av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());

                    // When the control view reports isFirst, the option clip is paused so topic
                    // and option audio don't play over each other.
                    av_audio_control.setControlViewListener(isFirst -> {
                        if (isFirst && optionPlayerHelper != null) {
                            optionPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                        }
                    });

                    topicPlayerHelper.playVoice(new String[]{voice}, false);
                }
                tv_question_tip.setVisibility(View.VISIBLE);
                tv_question_tip.setText(txt);

        } else if (type == AssignmentActivity.TEXT_AUDIO_SELECT_TAG) {
            tv_question_tip.setVisibility(View.VISIBLE);
            tv_question_tip.setText(txt);

        } else if (type == AssignmentActivity.IMAGE_SELECT_AUDIO_TAG) {
            iv_question_tip.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), iv_question_tip, img, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));

        }

        List<QuestionContent> options = questionType.getOptions();
        if (options != null) {
          if (options.size() > 0) {
                optionPlayerHelper = assignmentActivity.getOptionExoPlayerHelper();

                 AudioAudioAdapter adapter = new AudioAudioAdapter(getContext(), options);
                 rv_audio_audio.setAdapter(adapter);

                 adapter.setItemOnclickListener(position -> {
                     // The list is read again from questionType at tap time; position indexes the
                     // same list the adapter was built from.
                     List<QuestionContent> optionList = questionType.getOptions();
                     String optionVoice = optionList.get(position).getAudio();
                     optionPlayerHelper.playVoice(new String[]{optionVoice}, true);
                     if (topicPlayerHelper != null) {
                         topicPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                     }

                     MusicHelper.stopLastEffect();

                     // callCurrentAnswer runs on every tap, including repeat taps on the same
                     // option.
                     AnswerSubject answerSubject = AnswerUtil.answerWithSelect(position, questionType);
                     assignmentActivity.callCurrentAnswer(answerSubject);
                 });
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the activity's player from the control view so the view stops referring to it
        // once the fragment is destroyed.
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_audio;
    }
}
