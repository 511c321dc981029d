/*
 * Presents a set of true/false statements about a media prompt that is either audio with an image
 * or a video. initData scans the topics for media URLs, shows the branch picked by the "type"
 * argument, and fills a list whose per-row choices are gathered in answerOptions and reported to
 * AssignmentActivity once every row has one. For video, a size listener records the native
 * resolution in mWidth and mHeight, and tapping the surface switches between a fixed box and the
 * full screen, both fitted through changeVideoSize with those values. The player belongs to the
 * activity, so onDestroy detaches from it before the views are unbound.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioImageTextSetAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.DefaultTimeBar;
import com.raldadex.abc.view.VideoControlView;

import java.util.HashMap;
import java.util.List;

/**
 * des: 音频/视频图片文本组判断
 */
public class AudioImageTextSetFragment extends BaseAssignFragment
{
    private static final String TAG = "AudioImageTextSetFragment";

    AudioControlView av_audio_control;//音频控制布局
    ImageView iv_image_tip;//题目图片
    RelativeLayout rl_video_layout;//视频布局
    SurfaceView surface_view_video;//视频播放
    VideoControlView play_control_view;//视频控制器
    RecyclerView rv_text_set;//文字组
    private QuestionType questionType;
    private AssignmentActivity assignmentActivity;
    private VideoListener videoListener;
    /**
     * Maps an adapter position to 1 or 0; a second tap on the same row overwrites its entry, so
     * the map's size counts distinct rows answered.
     */
    private HashMap<Integer, Integer> answerOptions;
    private String[] urls;//音频播放资源
    /**
     * Target box for the video in pixels; initData and each toggle overwrite it before
     * changeVideoSize reads it.
     */
    private float screenWidth;
    private float screenHeight;
    private DefaultTimeBar defaultTimeBar;

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        ButterKnife.bind(this, view);
    }


    @Override
    protected void initData()
    {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        int type = getArguments().getInt("type");
        ExoPlayerHelper topicExoPlayer = assignmentActivity.getTopicExoPlayerHelper();
        String audioUrl = null;
        String imgUrl = null;
        String videoUrl = null;
        List<QuestionContent> topics = questionType.getTopics();
        if(topics != null)
        {
            // For each media type the last matching topic wins, since a later match overwrites the
            // earlier URL, and topics of other media types are ignored.
            for (QuestionContent topic : topics)
            {
                if (topic.getMediaType() == AssignmentPresenter.TYPE_AUDIO)//音频
                {
                    audioUrl = topic.getAudio();
                }

                if (topic.getMediaType() == AssignmentPresenter.TYPE_IMG)//图片
                {
                    imgUrl = topic.getImg();
                }
                if (topic.getMediaType() == AssignmentPresenter.TYPE_VIDEO)//视频
                {
                    videoUrl = topic.getVideo();
                }
            }
        }
        if (type == AssignmentActivity.AUDIO_IMAGE_SET_JUDGE_TAG)
        {
            // The image view is made visible even when no image URL was found, in which case
            // nothing is loaded into it.
            iv_image_tip.setVisibility(View.VISIBLE);
            if (audioUrl != null)//播放音频
            {
                av_audio_control.setVisibility(View.VISIBLE);
                SimpleExoPlayer simpleExoPlayer = topicExoPlayer.getSimpleExoPlayer();
                av_audio_control.setPlayer(simpleExoPlayer);
                av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                urls = new String[]{audioUrl};
                topicExoPlayer.playVoice(urls, false);
            }
            if (imgUrl != null)//显示图片
            {
                ImageLoader.load(getContext(), iv_image_tip, imgUrl, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
            }
        }
        else if (type == AssignmentActivity.VIDEO_SET_JUDGE_TAG)//视频
        {
            rl_video_layout.setVisibility(View.VISIBLE);
            // Looked up here so the full-screen toggle can resize the progress bar; it is only set
            // in this video branch.
            defaultTimeBar = play_control_view.findViewById(R.id.exo_progress);
            if (videoUrl != null)//播放视频
            {
                SimpleExoPlayer simpleExoPlayer = topicExoPlayer.getSimpleExoPlayer();
                play_control_view.setShowTimeoutMs(0);
                play_control_view.setPlayer(simpleExoPlayer);
                topicExoPlayer.playVideo(new String[]{videoUrl}, surface_view_video);
                // playVideo gives the player its source, and turning playWhenReady off leaves the
                // video paused until the user starts it.
                simpleExoPlayer.setPlayWhenReady(false);
                // The starting box is qb_px_800 by qb_px_450, a 16:9 frame that the first size
                // report fits the video into.
                screenWidth = getResources().getDimension(R.dimen.qb_px_800);
                screenHeight = getResources().getDimension(R.dimen.qb_px_450);
                //获取视频分辨率
                simpleExoPlayer.addVideoListener(videoListener = new VideoListener()
                {
                    @Override
                    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
                    {
                        mWidth = width;
                        mHeight = height;
                        changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);
                    }

                    @Override
                    public void onRenderedFirstFrame()
                    {

                    }
                });
            }
        }

        // Recreated on each initData, so choices from an earlier run are dropped.
        answerOptions = new HashMap<>();
        List<QuestionContent> options = questionType.getOptions();
        if(options != null && options.size()>0)
        {
            AudioImageTextSetAdapter adapter = new AudioImageTextSetAdapter(getContext(), options);
            rv_text_set.setAdapter(adapter);
            // Example with three rows: taps on rows 0 and 2 leave the size at 2 and nothing is
            // sent; a tap on row 1 makes it 3 and the answer is reported, and any later tap sends
            // a fresh answer built from the updated map.
            adapter.setItemOnclickListener((position, isClip)->
            {
                answerOptions.put(position, isClip ? 1 : 0);
                if (answerOptions.size() == options.size())
                {
                    AnswerSubject answerSubject = AnswerUtil.answerWithSetJudge(answerOptions, questionType);
                    assignmentActivity.callCurrentAnswer(answerSubject);
                }
            });
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_audio_image_text_set;
    }

    public void OnclickEvent(View view)
    {
        int viewId = view.getId();
        if (viewId == R.id.surface_view_video)
        {
            // Leaving full screen restores the 800 by 450 box with a 150 top margin, white card
            // background and a 400-wide time bar; entering it fills the parent with a black
            // background and a 1000-wide bar. The LinearLayout params mean rl_video_layout's
            // parent must be a LinearLayout.
            if (isFull)
            {
                screenWidth = getResources().getDimension(R.dimen.qb_px_800);
                screenHeight = getResources().getDimension(R.dimen.qb_px_450);
                int topMargins = (int) (getResources().getDimension(R.dimen.qb_px_150));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) screenWidth, (int) screenHeight);
                layoutParams.setMargins(0, topMargins, 0, 0);
                rl_video_layout.setLayoutParams(layoutParams);
                rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);
                int timeBarWidth = (int) (getResources().getDimension(R.dimen.qb_px_400));
                LinearLayout.LayoutParams timeBarParams = new LinearLayout.LayoutParams(timeBarWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                defaultTimeBar.setLayoutParams(timeBarParams);
                isFull = false;

            }
            else
            {
                screenWidth = DeviceUtil.getScreenWidth();
                screenHeight = DeviceUtil.getScreenHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rl_video_layout.setLayoutParams(layoutParams);
                rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorBlack));
                changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);
                int timeBarWidth = (int) (getResources().getDimension(R.dimen.qb_px_1000));
                LinearLayout.LayoutParams timeBarParams = new LinearLayout.LayoutParams(timeBarWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                defaultTimeBar.setLayoutParams(timeBarParams);
                isFull = true;
            }
        }
    }

    /**
     * Starts false, so the first tap on the surface enters full screen.
     */
    private boolean isFull = false;
    /**
     * Last size reported by the video listener; both stay 0 until the first report.
     */
    private int mWidth;
    private int mHeight;

    /**
     * 修改 surface_view 的大小，改变比例
     *
     * @param width  视频或图片宽度
     * @param height 视频或图片高度
     */
    private void changeVideoSize(int width, int height, float screenWidth, float screenHeight)
    {
        // Skips resizing when the surface field is null, as it is after unbind.
        if (null == surface_view_video)
        {
            return;
        }
        // Fits the video inside the box keeping its ratio: 640x480 into 800x450 gives scaleX 1.25
        // and scaleY 0.9375, the smaller wins, and the surface becomes 600x450. With width and
        // height both 0, as before the first size report, the scale is Infinity, the products are
        // NaN, and both cast to 0.
        float scaleX = screenWidth / width;
        float scaleY = screenHeight / height;
        float scale = Math.min(scaleX, scaleY);
        ViewGroup.LayoutParams layoutParams = surface_view_video.getLayoutParams();
        layoutParams.width = (int) (width * scale);
        layoutParams.height = (int) (height * scale);
        surface_view_video.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaches the audio control and the size listener from the activity-owned player before
        // the views are unbound.
        av_audio_control.setPlayer(null);
        // videoListener is only set when the video branch found a URL, so for the audio variant
        // this removal is skipped.
        if (videoListener != null) assignmentActivity.getTopicExoPlayerHelper().getSimpleExoPlayer().removeVideoListener(videoListener);
        ButterKnife.unbind(this);
    }
}
