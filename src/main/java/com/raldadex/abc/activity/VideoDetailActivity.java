/*
 * Plays a list of videos from the intent and records how long they were watched. initData reads
 * the items, a start index and a from mode, passes every item's video address to playVideo on a
 * player built by ExoPlayerHelper, and seeks to the start index. Player callbacks keep the title,
 * the tracked index and a per-item timer in step. changeTitle saves a study entry when the item
 * being left was watched, plus 5 seconds, for at least its duration. In mode 2, the end of
 * playback also sends elapsed time and duration to NodeModulePresenter, once.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.video.VideoListener;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;

import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    private static final String TAG = "VideoDetailActivity";
    TextView tool_bar_title;
    SurfaceView surface_view_video;
    PlayerControlView play_control_view;
    List<CinemaInfo> cinemaInfoList;
    ConstraintLayout tool_bar;
    /**
     * Mode from the intent: 1 sets the title at start and reports via updateGoldWithMain on back,
     * 2 adds the end-of-playback report.
     */
    private int from;
    /**
     * Index of the item being timed; starts at the intent's index and is moved only by
     * changeTitle.
     */
    private int position;
    private String[] urls;
    private SimpleExoPlayer simpleExoPlayer;
    private ExoPlayerHelper exoPlayerHelper;
    private long startTime;
    private StudyReportDataPresenter studyReportDataPresenter;
    /**
     * Wall-clock time in ms at which timing of the current item began.
     */
    private long tempTime;
    /**
     * Expected length in ms of the current item; it falls back to 30000 on each change of item
     * until the player reports a positive duration.
     */
    private long tempDuration = 30000;
    private boolean isFull;
    /**
     * Ensures the mode-2 end-of-playback report runs at most once per screen.
     */
    private boolean isMediaFinish = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        from = extras.getInt("from");
        position = extras.getInt("position");
        // Unchecked cast: the intent must carry the list under this key, because size() is called
        // on it next.
        cinemaInfoList = (List<CinemaInfo>) extras.get("cinemaInfoList");
        // urls keeps list order, so index i in urls and in cinemaInfoList refer to the same item.
        urls = new String[cinemaInfoList.size()];
        for (int i = 0; i < cinemaInfoList.size(); i++) {
            CinemaInfo cinemaInfo = cinemaInfoList.get(i);
            String video = cinemaInfo.getVideo();
            urls[i] = video;
        }
        studyReportDataPresenter = new StudyReportDataPresenter();
        exoPlayerHelper = new ExoPlayerHelper(this);
        // A timeout of 0 keeps the controls visible until OnclickEvent calls hide().
        play_control_view.setShowTimeoutMs(0);
        simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();
        simpleExoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                changeVideoSize(width, height);
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        play_control_view.setPlayer(simpleExoPlayer);
        exoPlayerHelper.playVideo(urls, surface_view_video);
        if (from == 1) {
            changeTitle(position);
        }
        // C.TIME_UNSET seeks to the default start position of the item at this index.
        play_control_view.getPlayer().seekTo(position, C.TIME_UNSET);
        startTime = System.currentTimeMillis();
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
                long duration = simpleExoPlayer.getDuration();
                // Only positive durations of the item being played are kept; an unknown duration
                // leaves the previous value. A move to another item is judged first in changeTitle.
                if (duration > 0 && simpleExoPlayer.getCurrentWindowIndex() == position)
                tempDuration = duration;
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                int currentWindowIndex = simpleExoPlayer.getCurrentWindowIndex();
                changeTitle(currentWindowIndex);
                // Same rule as onPositionDiscontinuity without the index check, since changeTitle
                // has just set position to the current index.
                if (simpleExoPlayer.getDuration() > 0) tempDuration = simpleExoPlayer.getDuration();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED && from == 2 && !isMediaFinish) {
                    isMediaFinish = true;
                    long duration = simpleExoPlayer.getDuration();
                    NodeModulePresenter nodeModulePresenter = new NodeModulePresenter(VideoDetailActivity.this);
                    // Wall time since start plus 5 s of slack. For example, 118 s after start, a
                    // 120000 ms video gives 123000 ≥ 120000, so the study entry is saved.
                    long time = System.currentTimeMillis() - startTime + 5000;
                    nodeModulePresenter.updateGoldWithCourseMedia(time, duration);
                    if (time >= duration){
                        studyReportDataPresenter.saveStudyOther(1);
                    }
                }
            }
        });
    }

    /**
     * Fits the video inside the screen with its aspect ratio kept, taking the smaller scale. For
     * example, a 1280x720 video on a 1080x1920 screen gives ratios 0.84375 and about 2.67, so the
     * surface becomes 1080x607.
     */
    private void changeVideoSize(int width, int height) {
        // Returns early if ButterKnife.unbind has already cleared the field.
        if (surface_view_video == null) return;
        float screenWidth = DeviceUtil.getScreenWidth();
        float screenHeight = DeviceUtil.getScreenHeight();
        float widthRatio = screenWidth / width;
        float heightRatio = screenHeight / height;
        float minRatio = Math.min(widthRatio, heightRatio);
        ViewGroup.LayoutParams layoutParams = surface_view_video.getLayoutParams();
        layoutParams.width = (int) (width * minRatio);
        layoutParams.height = (int) (height * minRatio);
        surface_view_video.setLayoutParams(layoutParams);
    }

    /**
     * A repeat of the tracked index only restarts the timer. A new index closes out the previous
     * item: 26 s watched with tempDuration 30000 gives 26000 + 5000 = 31000 ≥ 30000, so a full
     * viewing is saved, and timing restarts at the 30000 default.
     */
    private void changeTitle(int index) {
        CinemaInfo cinemaInfo = cinemaInfoList.get(index);
        tool_bar_title.setText(cinemaInfo.getLabel());
        if (this.position == index) {
            tempTime = System.currentTimeMillis();
        } else {
            this.position = index;
            long l = System.currentTimeMillis() - tempTime + 5000;
            if (l >= tempDuration) {
                LogUtil.i(TAG, "学习了完整视频");
                studyReportDataPresenter.saveStudyOther(1);
            }
            tempTime = System.currentTimeMillis();
            tempDuration = 30000;
        }
    }

    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                NodeModulePresenter nodeModulePresenter = new NodeModulePresenter(this);
                if (from == 1) {
                    nodeModulePresenter.updateGoldWithMain(startTime, 1);
                } else {
                    exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                    nodeModulePresenter.exitCurrentNode();
                }
                break;

            case R.id.surface_view_video:
                // isFull tracks which state is showing, so each tap on the video flips the toolbar
                // and controls together.
                if (isFull) {
                    play_control_view.show();
                    tool_bar.setVisibility(View.VISIBLE);
                    isFull = false;
                } else {
                    tool_bar.setVisibility(View.INVISIBLE);
                    play_control_view.hide();
                    isFull = true;
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback runs on every return to the foreground and pauses in onStop, once the screen is
        // fully hidden.
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Releases the player built in initData; simpleExoPlayer must not be used after this.
        exoPlayerHelper.releasePlayer();
    }
}
