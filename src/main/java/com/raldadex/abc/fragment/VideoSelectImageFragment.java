/*
 * Shows a video question made of a text prompt, a video on a SurfaceView, and a list of image
 * options whose taps are sent back to the activity as answers. The video plays through the
 * ExoPlayer owned by the hosting AssignmentActivity. initData reads the prompt and video URL from
 * the serialized question, attaches the shared player to the control bar and the surface, and
 * registers a size listener. Tapping the surface toggles between a framed box and full screen. The
 * listener and the toggle both resize the surface through changeVideoSize, using the last reported
 * video size and the current bounds.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioImageAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.DefaultTimeBar;
import com.raldadex.abc.view.VideoControlView;

import java.util.List;

public class VideoSelectImageFragment extends BaseAssignFragment {

    RelativeLayout rl_video_layout;

    SurfaceView surface_view_video;

    VideoControlView play_control_view;

    TextView tv_play_count;

    TextView tv_video_topic;

    RecyclerView rv_video_image;

    /**
     * Stays null if the question has no video topic; a video topic with a null URL gives the empty
     * string instead.
     */
    private String videoUrl;
    private final static String TAG = "VideoSelectImageFragment";
    /**
     * Last video size reported by the player; 0 until onVideoSizeChanged first fires.
     */
    private int mWidth;
    private int mHeight;
    private AssignmentActivity assignmentActivity;
    /**
     * Kept so onDestroy can remove exactly this listener from the shared player.
     */
    private VideoListener videoListener;
    private QuestionType questionType;
    /**
     * False while the video sits in its framed box; OnclickEvent flips it on each surface tap.
     */
    private boolean isFull = false;

    /**
     * Bounds the video is scaled to fit: the qb_px_800 by qb_px_450 dimensions when framed, the
     * device screen size when full.
     */
    private float screenWidth;
    private float screenHeight;
    /**
     * Progress bar inside the control view, widened in full screen and narrowed again when framed.
     */
    private DefaultTimeBar defaultTimeBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_select_image;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        List<QuestionContent> topics = questionType.getTopics();
        assignmentActivity = (AssignmentActivity) getActivity();
        String topicStr = "";
        // The last text topic wins for the prompt and the last video topic wins for the URL.
        if (topics != null) {
            for (QuestionContent topic : topics) {
                int mediaType = topic.getMediaType();
                // 0 = text, 3 = video
                if (mediaType == AssignmentPresenter.TYPE_TXT) {
                    topicStr = topic.getTxt();
                } else if (mediaType == AssignmentPresenter.TYPE_VIDEO) {
                    String video = topic.getVideo();
                    if (video == null) {
                        video = "";
                    }
                    videoUrl = video;
                }
            }
        }
        tv_video_topic.setText(topicStr);
        List<QuestionContent> options = questionType.getOptions();
        // The play count label is shown only when the activity's isTest flag is set.
        tv_play_count.setVisibility(assignmentActivity.isTest ? View.VISIBLE : View.GONE);

        // Looked up inside the control view, so its layout must hold a DefaultTimeBar with the
        // exo_progress id.
        defaultTimeBar = play_control_view.findViewById(R.id.exo_progress);
        ExoPlayerHelper topicExoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
        SimpleExoPlayer simpleExoPlayer = topicExoPlayerHelper.getSimpleExoPlayer();

        play_control_view.setShowTimeoutMs(0);
        play_control_view.setPlayer(simpleExoPlayer);
        // The URL is passed as a one-element array and may be null when no video topic was found.
        // Turning play-when-ready off straight after keeps the video from starting by itself.
        topicExoPlayerHelper.playVideo(new String[]{videoUrl}, surface_view_video);
        simpleExoPlayer.setPlayWhenReady(false);


        // Unlike the text-prompt fragments, null is passed in place of an earlier answer.
        AudioImageAdapter audioImageAdapter = new AudioImageAdapter(getContext(), options,null);
        rv_video_image.setAdapter(audioImageAdapter);
        audioImageAdapter.setItemOnclickListener(position -> {
            AnswerSubject answer = AnswerUtil.answerWithSelect(position, questionType);
            AssignmentActivity assignmentActivity = (AssignmentActivity) getActivity();
            assignmentActivity.callCurrentAnswer(answer);
        });

        // The framed bounds are set before the listener is added, so the first size report scales
        // the video into the framed box.
        screenWidth = getResources().getDimension(R.dimen.qb_px_800);
        screenHeight = getResources().getDimension(R.dimen.qb_px_450);
        simpleExoPlayer.addVideoListener(videoListener = new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                mWidth = width;
                mHeight = height;
                LogUtil.i(TAG, "onVideoSizeChanged mWidth:" + mWidth + " mHeight:" + mHeight);
                changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
    }

    /**
     * Each branch sets the box size, its background, the scaled surface size and the time bar
     * width, then flips isFull, so the two branches have to stay mirror images of each other.
     */
    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.surface_view_video:
                // Going back to framed mode places the box at fixed margins taken from the
                // qb_px_250 and qb_px_100 dimensions.
                if (isFull) {
                    screenWidth = getResources().getDimension(R.dimen.qb_px_800);
                    screenHeight = getResources().getDimension(R.dimen.qb_px_450);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) screenWidth, (int) screenHeight);
                    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.qb_px_250);
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.qb_px_100);
                    rl_video_layout.setLayoutParams(layoutParams);
                    rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                    changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);

                    int width = (int) getResources().getDimension(R.dimen.qb_px_400);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    defaultTimeBar.setLayoutParams(linearLayoutParams);
                    isFull = false;
                } else {
                    // Full screen uses the device size as bounds and lets the box fill its parent
                    // on a black background.
                    screenWidth = DeviceUtil.getScreenWidth();
                    screenHeight = DeviceUtil.getScreenHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rl_video_layout.setLayoutParams(params);
                    rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorBlack));
                    changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);

                    int width = (int) getResources().getDimension(R.dimen.qb_px_1000);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    defaultTimeBar.setLayoutParams(linearLayoutParams);
                    isFull = true;
                }
                break;

        }
    }

    /**
     * Fits the video inside the given bounds while keeping its aspect ratio, by scaling both sides
     * with the smaller of the two axis ratios.
     */
    private void changeVideoSize(int videoWidth, int videoHeight, float lp_width, float lp_height) {
        //Set the video size to SurfaceView
        if (surface_view_video == null) {
            return;
        }

        // Example: a 640x480 video in 800x450 bounds gives ratios 1.25 and 0.9375, so the scale is
        // 0.9375 and the surface becomes 600x450. Before any size is known both divisors are 0,
        // both ratios are infinite, 0 times infinity is NaN, and the int cast gives 0, so the
        // surface becomes 0 by 0.
        float max = Math.min(lp_width / videoWidth, lp_height / videoHeight);
        int width = (int) (videoWidth * max);
        int height = (int) (videoHeight * max);

        ViewGroup.LayoutParams params = surface_view_video.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the layout params again is what makes the new width and height take effect.
        surface_view_video.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player belongs to the activity and outlives this fragment, so the control view and
        // the size listener are detached from it here.
        play_control_view.setPlayer(null);
        assignmentActivity.getTopicExoPlayerHelper().getSimpleExoPlayer().removeVideoListener(videoListener);
        ButterKnife.unbind(this);
    }
}
