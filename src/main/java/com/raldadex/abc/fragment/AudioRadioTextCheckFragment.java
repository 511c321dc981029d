/*
 * Shows a text question whose blanks each hold a pair of options, and the student taps one option
 * of each pair. initData reads the question from the arguments and starts any topic audio. It then
 * splits the text at the blank markers and pairs the options that have status 1, two at a time. It
 * rebuilds the text with each pair in its blank and gives every option's character range a grey
 * rounded background plus a click span. TextOnClick uses the shared range, option and answer maps
 * built there: it greens the tapped option, greys its partner, and reports the answer once every
 * pair has a pick.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerRange;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.RoundBackgroundColorSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioRadioTextCheckFragment extends BaseAssignFragment {

    private static final String TAG = "AudioRadioTextCheckFragment";

    AudioControlView av_audio_control;
    TextView tv_content;

    //分割的选择题题目
    private HashMap<Integer, List<QuestionContent>> spiltOptionMap;
    //选择题题目对应的填空位置
    private HashMap<Integer, List<AnswerRange>> rangeMap;
    /**
     * Filled only by TextOnClick; its size is compared with spiltOptionMap's size to tell when
     * every pair has been answered.
     */
    private HashMap<Integer, Integer> answerMap;

    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;
    private int colorGrey;
    private int colorGreen;
    /**
     * Kept as a field so the click handler can add new background spans to the same text and set
     * it again.
     */
    private SpannableString spannableString;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_radio_text_check;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        questionType = (QuestionType) bundle.getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();

        String text = null;
        String audio = null;
        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null) {
            // If several topics share a media type, the last one read wins.
            for (QuestionContent topic : topics) {
                if (topic.getMediaType() == AssignmentPresenter.TYPE_TXT) {
                    text = topic.getTxt();
                } else if (topic.getMediaType() == AssignmentPresenter.TYPE_AUDIO) {
                    audio = topic.getAudio();
                }
            }
            if (audio != null) {
                av_audio_control.setVisibility(View.VISIBLE);
                ExoPlayerHelper topicExoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
                av_audio_control.setPlayer(topicExoPlayerHelper.getSimpleExoPlayer());
                av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                topicExoPlayerHelper.playVoice(new String[]{audio}, false);
            }
        }

        // Without text or options the content view is left untouched and no click spans exist.
        if (text == null) {
            return;
        }

        List<QuestionContent> options = questionType.getOptions();
        if (options == null || options.size() <= 0) {
            return;
        }

        // Both markers become one delimiter, and limit -1 keeps trailing empty pieces, so a blank
        // at the very end still yields a final empty piece. Example: "I <*> home _____" gives ["I
        // ", " home ", ""]: three pieces for two blanks.
        String[] split = text.replace("<*>", "_____").split("_____", -1);
        StringBuilder stringBuilder = new StringBuilder();

        spiltOptionMap = new HashMap<>();
        int splitLen = split.length;
        List<QuestionContent> optionList = new ArrayList<>();
        // Only options with status 1 take part, and pairing follows their order in this filtered
        // list.
        for (int i = 0; i < options.size(); i++) {
            QuestionContent o = options.get(i);
            if (o.getStatus() == 1) {
                optionList.add(o);
            }
        }
        // Options pair as (0,1), (2,3) and so on. An odd last option is dropped.
        int size = optionList.size() / 2;
        for (int i = 0; i < size; i++) {
            int temPos = (i + 1) * 2;
            List<QuestionContent> tOpList = new ArrayList<>();
            QuestionContent questionContent = optionList.get(temPos - 2);
            QuestionContent questionContent1 = optionList.get(temPos - 1);
            tOpList.add(questionContent);
            tOpList.add(questionContent1);
            String pairText = questionContent.getTxt() + " " + questionContent1.getTxt();
            spiltOptionMap.put(i, tOpList);
            // Piece i goes before pair i, so the loops here and below rely on the number of blanks
            // equalling the number of pairs.
            stringBuilder.append(split[i]);
            stringBuilder.append(pairText);
        }
        stringBuilder.append(split[splitLen - 1]);
        LogUtil.i(TAG, "build:" + stringBuilder.toString());

        spannableString = new SpannableString(stringBuilder.toString());
        rangeMap = new HashMap<>();
        answerMap = new HashMap<>();

        colorGrey = ContextCompat.getColor(getContext(), R.color.colorGrey);
        colorGreen = ContextCompat.getColor(getContext(), R.color.colorPointGreen);

        int start = 0;
        int end = 0;
        LogUtil.i(TAG, "split size:" + split.length);
        for (int i = 0; i < split.length - 1; i++) {
            List<QuestionContent> temList = spiltOptionMap.get(i);
            List<AnswerRange> answerRangeList = new ArrayList<>();
            start = end + split[i].length();
            for (int j = 0; j < temList.size(); j++) {
                QuestionContent questionContent = temList.get(j);
                end = start + questionContent.getTxt().length();
                LogUtil.i(TAG, "start" + start + "end：" + end + " s：" + split[i]);
                answerRangeList.add(new AnswerRange(start, end));

                RoundBackgroundColorSpan roundBackgroundColorSpan = new RoundBackgroundColorSpan(colorGrey, -1);
                spannableString.setSpan(roundBackgroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextOnClick textOnClick = new TextOnClick(i, j);
                spannableString.setSpan(textOnClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The +1 skips the single space that joins the two options of a pair.
                start = end + 1;
            }
            rangeMap.put(i, answerRangeList);
        }

        // LinkMovementMethod is what routes taps on the text to the ClickableSpan handlers.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);
    }

    /**
     * Knows which pair (groupIndex) and which side of it (optionIndex, 0 left, 1 right) its span
     * covers, and looks up the ranges and options by groupIndex when tapped.
     */
    class TextOnClick extends ClickableSpan {
        private int groupIndex;
        private int optionIndex;

        public TextOnClick(int groupIndex, int optionIndex) {
            super();
            this.groupIndex = groupIndex;
            this.optionIndex = optionIndex;
        }

        @Override
        public void onClick(View widget) {
            List<AnswerRange> answerRanges = rangeMap.get(groupIndex);
            List<QuestionContent> questionContents = spiltOptionMap.get(groupIndex);
            // The ranges were added left then right in initData, so index 0 is always the left
            // option.
            AnswerRange leftItem = answerRanges.get(0);
            AnswerRange rightItem = answerRanges.get(1);
            if (optionIndex == 0) {
                QuestionContent leftQuestionContent = questionContents.get(0);
                // Recorded under the option's own index, with its correct flag as the value; a
                // pick replaces the pair's other one.
                answerMap.remove(questionContents.get(1).getIndex());
                answerMap.put(leftQuestionContent.getIndex(), leftQuestionContent.getCorrect());

                // Both ranges get a new span on every tap, so choosing either side repaints the
                // whole pair: chosen green, partner grey.
                RoundBackgroundColorSpan leftRoundBackgroundColorSpan = new RoundBackgroundColorSpan(colorGreen, -1);
                spannableString.setSpan(leftRoundBackgroundColorSpan, leftItem.start, leftItem.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RoundBackgroundColorSpan rightRoundBackgroundColorSpan = new RoundBackgroundColorSpan(colorGrey, -1);
                spannableString.setSpan(rightRoundBackgroundColorSpan, rightItem.start, rightItem.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                QuestionContent rightQuestionContent = questionContents.get(1);
                answerMap.remove(questionContents.get(0).getIndex());
                answerMap.put(rightQuestionContent.getIndex(), rightQuestionContent.getCorrect());

                RoundBackgroundColorSpan leftRoundBackgroundColorSpan = new RoundBackgroundColorSpan(colorGrey, -1);
                spannableString.setSpan(leftRoundBackgroundColorSpan, leftItem.start, leftItem.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RoundBackgroundColorSpan rightRoundBackgroundColorSpan = new RoundBackgroundColorSpan(colorGreen, -1);
                spannableString.setSpan(rightRoundBackgroundColorSpan, rightItem.start, rightItem.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Setting the text again makes the view show the newly added spans.
            tv_content.setText(spannableString);
            // Every tap after all pairs are picked reports again, so changing a pick replaces the
            // reported answer.
            if (answerMap.size() == spiltOptionMap.size()) {
                AnswerSubject answerSubject = AnswerUtil.answerWithRadioCheck(questionType, answerMap);
                assignmentActivity.callCurrentAnswer(answerSubject);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is detached before unbind, because unbind nulls av_audio_control.
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }
}
