/*
 * Runs an image sorting question in which option images start as large tiles in an upper row and
 * are dragged into a lower area. initData shows the first topic as text or plays it as audio. When
 * there are at least two topics and some options, it builds one MoveImageView per option. Each
 * tile's release listener decides the move. A drop whose centre lands in the lower area moves the
 * tile there at a smaller size. Releasing a lower tile outside that area sends it back up. A tap
 * on an upper tile plays its audio and opens an enlarged view. Every move reports an answer built
 * from the lower area's children.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.ImageScaleDialog;
import com.raldadex.abc.view.MoveImageView;

import java.util.List;

/**
 * 图片拖动分类
 */
public class DragClassifyOneImageFragment extends BaseAssignFragment {

    private static final String TAG = "DragClassifyOneImageFragment";
    AudioControlView av_audio_control;
    TextView tv_topic_info;
    LinearLayout ll_layout_topic;
    LinearLayout ll_one_kind;

    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;
    /**
     * The option player is kept separate from the topic player, so option audio and topic audio
     * use different helpers.
     */
    private ExoPlayerHelper optionExoPlayerHelper;
    private List<QuestionContent> topics;
    private List<QuestionContent> options;

    /**
     * One pair of layout params is shared by every tile: the large size in the upper row and the
     * small size in the lower area.
     */
    private LinearLayout.LayoutParams maxLayoutParams;
    private LinearLayout.LayoutParams minLayoutParams;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_classify_image_one;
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

        topics = questionType.getTopics();
        if (topics == null || topics.size() <= 0) {
            return;
        }
        // Only the first topic is displayed. Later topics matter here only for the count check
        // below.
        QuestionContent quesTopic = topics.get(0);
        int mediaType = quesTopic.getMediaType();
        if (mediaType == AssignmentPresenter.TYPE_TXT) {
            tv_topic_info.setVisibility(View.VISIBLE);
            tv_topic_info.setText(quesTopic.getTxt());
        } else if (2 == mediaType) {
            av_audio_control.setVisibility(View.VISIBLE);
            String audio = quesTopic.getAudio();
            ExoPlayerHelper topicExoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
            av_audio_control.setPlayer(topicExoPlayerHelper.getSimpleExoPlayer());
            av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
            topicExoPlayerHelper.playVoice(new String[]{audio}, false);
        }
        // With fewer than two topics no option tiles are built.
        if (topics.size() < 2) {
            return;
        }

        options = questionType.getOptions();
        if (options == null || options.size() <= 0) {
            return;
        }

        optionExoPlayerHelper = assignmentActivity.getOptionExoPlayerHelper();

        // Tile sizes and padding come from dimension resources, but the margins are raw pixel
        // values.
        int maxLayoutLength = (int) getResources().getDimension(R.dimen.qb_px_300);
        maxLayoutParams = new LinearLayout.LayoutParams(maxLayoutLength, maxLayoutLength);
        int aBig = (int) getResources().getDimension(R.dimen.qb_px_10);
        maxLayoutParams.setMargins(10, 5, 10, 5);

        int minLayoutLength = (int) getResources().getDimension(R.dimen.qb_px_220);
        minLayoutParams = new LinearLayout.LayoutParams(minLayoutLength, minLayoutLength);
        minLayoutParams.setMargins(5, 5, 5, 5);

        for (int i = 0; i < options.size(); i++) {
            QuestionContent questionContent = options.get(i);
            String img = questionContent.getImg();

            MoveImageView moveImageView = new MoveImageView(getContext());
            ImageLoader.load(getContext(), moveImageView, img, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
            moveImageView.setMove(false);
            moveImageView.setIndex(questionContent.getIndex());
            moveImageView.setStatus(questionContent.getStatus());
            // position is the tile's index in options and is what playAudio looks up. index and
            // status are copied from the option itself.
            moveImageView.setPosition(i);
            moveImageView.setPadding(aBig, aBig, aBig, aBig);
            moveImageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));

            ll_layout_topic.addView(moveImageView, maxLayoutParams);
            moveImageView.setUpListener(isClick -> {
                // The drop position is measured before the translation is cleared, because
                // clearing it snaps the tile back into its layout slot.
                int temCode = isContainsItem(moveImageView);
                moveImageView.setTranslationX(0);
                moveImageView.setTranslationY(0);
                if (temCode != -1) {
                    // A lower tile dropped inside the lower area again stays where it is and
                    // nothing is reported.
                    if (moveImageView.isMove()) {
                        return;
                    }
                    ll_layout_topic.removeView(moveImageView);
                    moveImageView.setMove(true);
                    ll_one_kind.addView(moveImageView, minLayoutParams);
                    LogUtil.i(TAG, "add to bottom");
                    updateNext();
                } else { //直接点击图片放大播放音频
                    // Any release of a lower tile outside the lower area, whether a tap or a drag,
                    // returns it to the upper row at full size.
                    if (moveImageView.isMove()) { //小一点，返回到上面去
                        ll_one_kind.removeView(moveImageView);
                        moveImageView.setMove(false);
                        ll_layout_topic.addView(moveImageView, maxLayoutParams);
                        LogUtil.i(TAG, "add to top");
                        updateNext();
                        return;
                    }
                    // An upper tile that was dragged but not dropped in the lower area just snaps
                    // back.
                    if (!isClick) {
                        return;
                    }
                    playAudio(moveImageView.getPosition());
                    ImageScaleDialog imageScaleDialog = new ImageScaleDialog(getContext(), moveImageView);
                    imageScaleDialog.show();
                    // Closing the enlarged view pauses the option audio started just before it.
                    imageScaleDialog.setOnDismissListener(dialog -> {
                        optionExoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                    });
                }
            });
        }
    }

    /**
     * Reports an answer built from the lower area's children, or null once the area is empty, so
     * removing the last tile withdraws the answer.
     */
    private void updateNext() {
        if (ll_one_kind.getChildCount() > 0) {
            AnswerSubject answerSubject = AnswerUtil.answerWithImageClassifyOne(questionType, ll_one_kind);
            assignmentActivity.callCurrentAnswer(answerSubject);
        } else {
            assignmentActivity.callCurrentAnswer(null);
        }
    }

    /**
     * Options with a null or empty audio string play nothing. Otherwise the last effect is stopped
     * before the option audio starts.
     */
    private void playAudio(int index) {
        QuestionContent questionContent = options.get(index);
        String audio = questionContent.getAudio();
        if (audio == null || audio.equals("")) {
            return;
        }
        MusicHelper.stopLastEffect();
        optionExoPlayerHelper.playVoice(new String[]{audio}, true);
    }

    /**
     * Returns 0 when the tile's centre lies inside the lower area's visible screen rectangle,
     * otherwise -1. The centre is the visible rectangle's left/top plus half the full view size.
     * Example: lower area (0,800)-(1080,1200) and a 220 by 220 tile whose visible rect starts at
     * (100,900) give a centre of (210,1010), which is inside, so the result is 0.
     */
    private int isContainsItem(MoveImageView moveImageView) {
        Rect bigRect = new Rect();
        ll_one_kind.getGlobalVisibleRect(bigRect);
        Rect smallRect = new Rect();
        moveImageView.getGlobalVisibleRect(smallRect);
        int centerX = smallRect.left + (moveImageView.getWidth() / 2);
        int centerY = smallRect.top + (moveImageView.getHeight() / 2);
        if (bigRect.contains(centerX, centerY)) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        // The player is detached before unbind, because unbind nulls av_audio_control.
        super.onDestroy();
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }
}
