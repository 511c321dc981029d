/*
 * Presents a yes/no question built from the fragment arguments: in the audio variant it plays the
 * first topic's audio on the activity's shared player, in the text variant it shows that topic's
 * text, and in both it loads the first option's image. Taps on the two radio buttons are turned
 * into an answer and passed to AssignmentActivity. initData reads the bound view fields, so the
 * binding in initView has to run first, and onDestroy must detach the player before unbinding
 * nulls the fields.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.AudioControlView;

import java.util.List;

/**
 * 听力-听音选择判断
 */
public class AudioImageJudgeFragment extends BaseAssignFragment
{
    AudioControlView av_audio_control;//音频控制布局
    TextView tv_question_tip;//题目提干
    ImageView iv_subject;//图片
    RadioButton rb_answer_f;//答案为否
    RadioButton rb_answer_t;//答案为是
    private QuestionType questionType;//题目内容
    private AssignmentActivity assignmentActivity;
    /**
     * Chooses the variant: only AUDIO_IMAGE_JUDGE_TAG and TEXT_IMAGE_JUDGE_TAG are handled, and
     * any other value shows neither audio nor text but still loads the image.
     */
    private int type;
    private AnswerSubject answerSubject;//答案
    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData()
    {
        // The arguments must carry a serializable "questionType" and an int "type"; a fragment
        // created without arguments fails here because getArguments returns null.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        type = getArguments().getInt("type");
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        // The host must be an AssignmentActivity, since the cast fails otherwise and its player
        // and answer callback are used below.
        assignmentActivity = (AssignmentActivity) getActivity();
        List<QuestionContent> topics = questionType.getTopics();
        if(topics != null && topics.size()>0)
        {
            // Only the first topic drives the prompt; a null or empty topic list skips straight to
            // the image.
            QuestionContent topicBean = topics.get(0);
            if(topicBean != null)
            {
                if(type == AssignmentActivity.AUDIO_IMAGE_JUDGE_TAG)//音频
                {
                    av_audio_control.setVisibility(View.VISIBLE);
                    ExoPlayerHelper topicExo = assignmentActivity.getTopicExoPlayerHelper();
                    av_audio_control.setPlayer(topicExo.getSimpleExoPlayer());
                    av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                    topicExo.playVoice(new String[]{topicBean.getAudio()}, false);

                }
                else if(type == AssignmentActivity.TEXT_IMAGE_JUDGE_TAG)//文本
                {
                    String txt = topics.get(0).getTxt();
                    tv_question_tip.setVisibility(View.VISIBLE);
                    tv_question_tip.setText(txt);
                }
            }
        }
        List<QuestionContent> options = questionType.getOptions();
        if(options != null && options.size()>0)
        {
            QuestionContent optionBean = options.get(0);
            if(optionBean != null)
            {
                // The first option supplies the picture, and a null or empty option list leaves
                // the image view untouched.
                String imgUrl = optionBean.getImg();
                //设置题目图片
                ImageLoader.load(getContext(), iv_subject, imgUrl, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_audio_image_judge;
    }

    /**
     * Reached through the binder's click listeners: "yes" passes 1 and "no" passes 0 to
     * answerWithJudge, and every tap rebuilds the answer and reports it to the activity again.
     */
    public void OnclickEvent(View view)
    {
        switch (view.getId())
        {
            case R.id.rb_answer_t://答案为是
                answerSubject = AnswerUtil.answerWithJudge(1, questionType);
                assignmentActivity.callCurrentAnswer(answerSubject);
                rb_answer_t.setChecked(true);
                break;

            case R.id.rb_answer_f://答案为否
                rb_answer_f.setChecked(true);
                answerSubject = AnswerUtil.answerWithJudge(0, questionType);
                assignmentActivity.callCurrentAnswer(answerSubject);
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs before unbind because unbind nulls av_audio_control; the player belongs to the
        // activity and outlives this fragment.
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }
}
