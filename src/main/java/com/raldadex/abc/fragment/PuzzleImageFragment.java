/*
 * Shows an image puzzle for one assignment question and reports its answer state to the hosting
 * activity. initData reads the QuestionType from the arguments, takes the image and piece count
 * from its topics, and starts the puzzle view. From then on, the puzzle view's state listener
 * passes either a built answer or null to the activity. The views must already be bound by
 * initView when initData runs, and they are unbound in onDestroy.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.PuzzleLayoutView;

import java.util.List;

public class PuzzleImageFragment extends BaseAssignFragment {

    TextView tv_puzzle_topic;
    AudioControlView av_audio_control;
    PuzzleLayoutView puzzle_layout;
    private QuestionType questionType;
    private int count;
    private static final String TAG = "PuzzleImageFragment";
    private AssignmentActivity assignmentActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_puzzle_image;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Requires the argument bundle to carry a serialized QuestionType under "questionType",
        // and the host must be an AssignmentActivity or the cast fails.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        String pic = null;
        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null) {
            for (QuestionContent topic : topics) {
                int mediaType = topic.getMediaType();//0，文字，1，图片，2，音频
                if (mediaType == AssignmentPresenter.TYPE_TXT) {//文字
                    String txt = topic.getTxt();
                } else if (mediaType == AssignmentPresenter.TYPE_IMG) {//图片
                    // If several topics are images, each later one overwrites pic and count, so
                    // the last image topic wins.
                    pic = topic.getImg();
                    count = topic.getIndex();
                } else if (mediaType == AssignmentPresenter.TYPE_AUDIO) {//音频
                    String audio = topic.getAudio();
                }

            }
        }

        // Without an image topic the puzzle is never started and no listener is set, so no answer
        // is ever reported.
        if (pic == null) {
            return;
        }

        // Only two grid sizes exist: an index of 4 or less, including 0 or a negative value, gives
        // 4, and anything larger gives 6 (for example, index 5 becomes 6).
        if (count <= 4) {
            count = 4;
        } else {
            count = 6;
        }
        puzzle_layout.initPuzzle(count, pic);
        puzzle_layout.setPuzzleStateListener(stringMap -> {
            LogUtil.i(TAG, "size:" + stringMap.size());
            // A map whose size equals count becomes an answer; any other size clears the current
            // answer by passing null.
            if (stringMap.size() == count) {
                AnswerSubject answerSubject = AnswerUtil.answerWithPuzzleImage(questionType, stringMap);
                assignmentActivity.callCurrentAnswer(answerSubject);
            } else {
                assignmentActivity.callCurrentAnswer(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
