/*
 * Runs one speaking question in one of four layouts chosen by the "type" argument: a word with
 * image and audio, a sentence with audio, a video, or an image with two dialog lines. initData
 * pulls the text, image, audio and video entries from the question, shows the matching layout, and
 * fixes the reference answer and the tick interval. It also sets up a CommonPresenter whose
 * listener scores the recording. The record button starts the engine and a handler loop that fills
 * the round progress bar, and stopRecord ends both, on a second tap or when the bar is full.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.chivox.AIEngineBean;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.CommonPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ClickUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.DefaultTimeBar;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.RoundProgressBar;
import com.raldadex.abc.view.VideoControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语题型
 */
public class SpeakingFragment extends BaseAssignFragment {

    private final static String TAG = "SpeakingFragment";

    RelativeLayout rl_assign_sentence;
    TextView tv_play_sentence_count;
    TextView tv_speak_sentence;

    RelativeLayout rl_assign_word;
    TextView tv_speak_word;
    ImageView iv_word_image;
    TextView tv_play_word_count;
    ImageView iv_play_word_audio;

    RelativeLayout rl_video_layout;
    SurfaceView surface_view_video;
    VideoControlView play_control_view;

    RelativeLayout rl_assign_dialog;
    ImageView iv_assign_dialog;
    TextView tv_assign_dialog_left;
    TextView tv_assign_dialog_right;

    RoundProgressBar rb_record;
    TextView iv_record_state;

    private AssignmentActivity assignmentActivity;
    private DefaultTimeBar defaultTimeBar;
    private QuestionType questionType;
    private ExoPlayerHelper exoPlayerHelper;
    private VideoListener videoListener;
    private String[] urls;
    private int count;

    /**
     * Last video size reported by the video listener.
     */
    private int mWidth;
    private int mHeight;
    private int type;
    private Handler handler = new Handler();
    private boolean isFull = false;
    private String answer;
    private CommonPresenter commonPresenter;
    private boolean isRecord;
    private LoadingDialog loadingDialog;
    private List<String> txtList;
    /**
     * Delay in milliseconds between progress ticks; initData sets 60 for word questions and 120
     * for the other three types.
     */
    private long countDown = 60;

    /**
     * Advances the record bar one step every countDown milliseconds and stops recording once it
     * reaches max or the view has been cleared. For a bar whose max were 100, a word question
     * would run about 6 seconds and the other types about 12.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (rb_record != null && rb_record.getProgress() < rb_record.getMax()) {
                rb_record.setProgress(rb_record.getProgress() + 1);
                handler.postDelayed(this, countDown);
            } else {
                stopRecord();
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {

        // The arguments must carry "type" and a serializable "questionType"; if either the bundle
        // or questionType is null, the calls below throw.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        questionType = (QuestionType) bundle.getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        count = questionType.getTimes();
        List<QuestionContent> content = questionType.getTopics();
        String txt = "";
        String txt2 = "";
        String imgs = "";
        String audio = "";
        String video = "";
        // The text entries are collected in this local list, not in the field of the same name.
        List<String> txtList = new ArrayList<>();

        // Text entries build up in order, while a later image, audio or video entry overwrites an
        // earlier one of the same media type.
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                QuestionContent bean = content.get(i);
                if (bean.getMediaType() == AssignmentPresenter.TYPE_TXT) {
                    txtList.add(bean.getTxt());
                }
                if (bean.getMediaType() == AssignmentPresenter.TYPE_IMG) {
                    imgs = bean.getImg();
                }
                if (bean.getMediaType() == AssignmentPresenter.TYPE_AUDIO) {
                    audio = bean.getAudio();
                }
                if (bean.getMediaType() == AssignmentPresenter.TYPE_VIDEO) {
                    video = bean.getVideo();
                }
            }
        }

        // Only one or two text entries fill txt and txt2; with none, or with three or more, both
        // stay empty strings.
        if (txtList.size() == 1) {
            txt = txtList.get(0);
        } else if (txtList.size() == 2) {
            txt = txtList.get(0);
            txt2 = txtList.get(1);
        }

        loadingDialog = new LoadingDialog(getContext());
        // The player helper belongs to the activity, so onDestroy only detaches the control view
        // and listener from its player.
        exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();

        /*
          单词跟读 15
          句子跟读 9
          会话讨论 24
          口语趣配音 19
         */
        if (type == AssignmentActivity.SPEAKING_WORD_TAG) {
            // A word question scores against the word that is shown.
            countDown = 60;
            rl_assign_word.setVisibility(View.VISIBLE);
            urls = new String[]{audio};
            tv_speak_word.setText(txt);
            answer = txt;
            ImageLoader.load(getContext(), iv_word_image, imgs, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));

        } else if (type == AssignmentActivity.SPEAKING_SENTENCE_TAG) {
            countDown = 120;
            rl_assign_sentence.setVisibility(View.VISIBLE);
            answer = txt;
            urls = new String[]{audio};
            tv_speak_sentence.setText(txt);
            answer = txt;

        } else if (type == AssignmentActivity.SPEAKING_VIDEO_TAG) {
            countDown = 120;
            rl_video_layout.setVisibility(View.VISIBLE);
            urls = new String[]{video};
            List<QuestionContent> options = questionType.getOptions();
            // Video and image-dialog questions score against the first option's text; with no
            // options, answer stays null.
            if (options != null && options.size() > 0) {
                answer = options.get(0).getTxt();
            }
            defaultTimeBar = play_control_view.findViewById(R.id.exo_progress);
            SimpleExoPlayer player = exoPlayerHelper.getSimpleExoPlayer();

            play_control_view.setShowTimeoutMs(0);
            play_control_view.setPlayer(player);
            exoPlayerHelper.playVideo(urls,surface_view_video);
            // playVideo prepares the video, and setPlayWhenReady(false) keeps it paused once
            // loaded.
            player.setPlayWhenReady(false);


            int defaultWidth = (int) getResources().getDimension(R.dimen.qb_px_1300);
            int defaultHeight = (int) getResources().getDimension(R.dimen.qb_px_750);

            // The listener is kept in videoListener so onDestroy can remove it from the shared
            // player.
            player.addVideoListener(videoListener = new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    //视频的宽高
                    mWidth = width;
                    // Each reported size refits the surface into the default box read from the two
                    // dimension resources.
                    mHeight = height;
                    //改变视频大小
                    changeVideoSize(mWidth, mHeight, defaultWidth, defaultHeight);
                }

                @Override
                public void onRenderedFirstFrame() {

                }
            });


        } else if (type == AssignmentActivity.SPEAKING_IMAGE_SENTENCE_TAG) {
            countDown = 120;
            rl_assign_dialog.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), iv_assign_dialog, imgs, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
            List<QuestionContent> options = questionType.getOptions();
            if (options != null && options.size() > 0) {
                answer = options.get(0).getTxt();
            }
            tv_assign_dialog_left.setText(txt);
            tv_assign_dialog_right.setText(txt2);
        }

        commonPresenter = new CommonPresenter();
        commonPresenter.initConfig();
        commonPresenter.setSpeakingListener(new CommonPresenter.SpeakingListener() {
            @Override
            public void callSpeakingSuccess(AIEngineBean result) {
                loadingDialog.dismiss();
                commonPresenter.playBack();

                // A missing result, or a result without a body, scores as overall 0 instead of
                // failing.
                int overall = 0;
                if (result != null && result.getResult() != null)
                    overall = result.getResult().getOverall();

                // AnswerUtil turns the overall score into an answer subject; the activity records
                // it and shows its score in a dialog.
                AnswerSubject subject = AnswerUtil.answerWithSpeaking(overall, questionType);

                assignmentActivity.callCurrentAnswer(subject);
                assignmentActivity.speakingResultDialog(subject.getScore());
            }

            @Override
            public void callSpeakingFailure() {
                // Both callbacks dismiss the loading dialog that stopRecord showed.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Receives the clicks routed by the binder; only the two audio buttons and the record button
     * have cases, and any other id does nothing.
     */
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_play_sentence_audio:
            case R.id.iv_play_word_audio:
                // Reference audio is not played during a recording, and any effect still playing
                // is stopped first so the two do not overlap.
                if (!isRecord) {
                    MusicHelper.stopLastEffect();
                    exoPlayerHelper.playVoice(urls,true);
                }
                break;
            case R.id.iv_record:
                // ClickUtil.isFast guards the record toggle against rapid repeat taps, in addition
                // to the binder's debouncing.
                if (!ClickUtil.isFast()) {
                    playRecordButton();
                }
                break;
        }
    }

    /**
     * 录制按钮事件
     */
    private void playRecordButton() {
        // A second tap during a recording stops it early through the same path the full bar uses.
        if (isRecord) {
            stopRecord();
        } else {
            exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
            iv_record_state.setText("录音中");
            LogUtil.i(TAG,"answer"+answer);
            commonPresenter.startAIEngine(answer, getActivity());
            // The first tick comes after a fixed 60 ms; later ticks use countDown.
            handler.postDelayed(progressRunnable, 60);
            // isRecord is set only after the engine and the tick loop have started; OnclickEvent
            // reads it to block audio playback.
            isRecord = true;
        }
    }

    /**
     * 改变视频大小以适应窗口
     *
     * @param videoWidth  视频的实际宽度
     * @param videoHeight 视频的实际高度
     */
    private void changeVideoSize(int videoWidth, int videoHeight, float defaultWidth, float defaultHeight) {
        // The surface may already be null after unbind, and then nothing is resized.
        if (surface_view_video == null) {
            return;
        }
        // The smaller scale fits the video inside the box and keeps its aspect ratio: 1920x1080
        // into a 1000x600 box gives min(0.521, 0.556) = 0.521, so the surface becomes 1000 by 562.
        float ratio = Math.min(defaultWidth / videoWidth, defaultHeight / videoHeight);
        //修改surface_view大小
        ViewGroup.LayoutParams params = surface_view_video.getLayoutParams();
        params.width = (int) (videoWidth * ratio);
        params.height = (int) (videoHeight * ratio);
        surface_view_video.setLayoutParams(params);
    }

    /**
     * The manual stop and the full-bar stop both end here. The loading dialog stays up until the
     * speaking listener dismisses it.
     */
    private void stopRecord() {
        // Pending ticks are removed first, so a stop from a tap cannot leave the loop running into
        // a second stop.
        handler.removeCallbacks(progressRunnable);
        commonPresenter.stopAIEngine();
        isRecord = false;
        if (loadingDialog != null) {
            loadingDialog.setShowMessage("测评中...");
            loadingDialog.show();
        }
        // The null checks cover the fields that unbind has already set to null.
        if (rb_record != null) rb_record.setProgress(0);

        if (iv_record_state != null)iv_record_state.setText("点击录音");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are cancelled and the control view and the size listener are detached from
        // the shared player before the views are unbound.
        handler.removeCallbacks(progressRunnable);
        play_control_view.setPlayer(null);
        if (videoListener != null) exoPlayerHelper.getSimpleExoPlayer().removeVideoListener(videoListener);
        // Destroying the engine and clearing the listener keeps any scoring callback from reaching
        // this fragment after its views are gone.
        commonPresenter.destroyAIEngine();
        commonPresenter.setSpeakingListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speaking;
    }
}
