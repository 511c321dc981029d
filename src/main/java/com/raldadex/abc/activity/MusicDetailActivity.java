/*
 * Plays a list of course audio tracks with ExoPlayer, shows the current track's label and synced
 * captions, and reports study progress. initData reads the launch extras, queues one URL per
 * CinemaInfo and starts at the given window. Player callbacks then drive changeTitle, which loads
 * that track's subtitles and times how long each track was heard. The time bar's position callback
 * highlights the matching caption. position, tempTime and tempDuration are shared between
 * changeTitle and the player listener, so the order in which they are updated matters.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.LyricsContentAdapter;
import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.presenter.MusicDetailPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.DefaultTimeBar;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailActivity extends BaseActivity {
    private static final String TAG = "MusicDetailActivity";

    PlayerControlView play_control_view;
    RecyclerView rv_lyrics_content;
    ImageView iv_image_gif;
    TextView tool_bar_title;
    DefaultTimeBar exo_progress;

    /**
     * 1 means opened from a course, and the whole list is queued. Any other value plays only the
     * first URL, and only 2 reports completion on STATE_ENDED.
     */
    private int from;
    List<CinemaInfo> cinemaInfoList;
    private int position;

    MusicDetailPresenter musicDetailPresenter;

    private String[] urls;
    private LyricsContentAdapter lyricsContentAdapter;
    private List<Caption> captionList;

    private ExoPlayerHelper exoPlayerHelper;
    private SimpleExoPlayer simpleExoPlayer;

    /**
     * Wall-clock start of the screen, used for the completion report and the back-button reward
     * call; it is not reset when tracks change.
     */
    private long startTime;
    private StudyReportDataPresenter studyReportDataPresenter;
    /**
     * tempTime is when the current track began being timed. tempDuration is that track's length in
     * ms, 30000 until the player reports a positive duration.
     */
    private long tempTime;
    private long tempDuration = 30000;
    private boolean isMediaFinish = false;//是否广播过播放完成的数据

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        from = bundle.getInt("from");
        cinemaInfoList = (List<CinemaInfo>) bundle.get("cinemaInfoList");
        position = bundle.getInt("position");

        musicDetailPresenter = new MusicDetailPresenter(this);
        studyReportDataPresenter = new StudyReportDataPresenter();

        urls = new String[cinemaInfoList.size()];

        for (int i = 0; i < cinemaInfoList.size(); i++) {
            CinemaInfo cinemaInfo = cinemaInfoList.get(i);
            String url = cinemaInfo.getAudio();
            urls[i] = url;
        }

        ImageLoader.loadGifImageView(this, R.drawable.gif_music, iv_image_gif);

        captionList = new ArrayList<>();
        lyricsContentAdapter = new LyricsContentAdapter(this, captionList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_lyrics_content.setLayoutManager(linearLayoutManager);
        rv_lyrics_content.setAdapter(lyricsContentAdapter);

        exoPlayerHelper = new ExoPlayerHelper(this);
        play_control_view.setShowTimeoutMs(0);
        simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();
        play_control_view.setPlayer(simpleExoPlayer);
        if (from == 1) {//课程进入
            changeTitle(position);
            exoPlayerHelper.playVoice(urls, true);
        } else {//目录进入,目录中只有一个播放的音频
            // Only urls[0] is queued here, so the player has a single window whatever position was
            // passed.
            String[] strings = new String[1];
            strings[0] = urls[0];
            exoPlayerHelper.playVoice(strings, true);
        }

        // C.TIME_UNSET seeks to the default start of window position, not to a time offset.
        play_control_view.getPlayer().seekTo(position, C.TIME_UNSET);

        startTime = System.currentTimeMillis();

        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
                // Stores the current track's real length for changeTitle. An unknown
                // (non-positive) duration keeps the previous value, and a move to another track is
                // judged first in changeTitle.
                long duration = simpleExoPlayer.getDuration();
                if (duration > 0 && simpleExoPlayer.getCurrentWindowIndex() == position) {
                    tempDuration = duration;
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                int currentPosition = simpleExoPlayer.getCurrentWindowIndex();
                // changeTitle must run before tempDuration is overwritten. It compares elapsed
                // time with the previous track's length, then resets tempDuration to 30000, and
                // the new track's known duration replaces that default here.
                changeTitle(currentPosition);
                if (simpleExoPlayer.getDuration() > 0) tempDuration = simpleExoPlayer.getDuration();
            }


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED && from == 2
                        && !isMediaFinish) {//播放结束,上报学习数据
                    // The flag keeps this report to at most once per screen, even if the player
                    // reaches STATE_ENDED again.
                    isMediaFinish = true;
                    long duration = simpleExoPlayer.getDuration();
                    NodeModulePresenter nodeModulePresenter = new NodeModulePresenter(MusicDetailActivity.this);
                    // usedTime adds a 5000 ms allowance to the wall time since startTime. For
                    // example, a 60000 ms track started 56000 ms ago gives 61000, which is at
                    // least 60000, so the full-listen record is saved too.
                    long usedTime = System.currentTimeMillis() - startTime + 5000L;
                    nodeModulePresenter.updateGoldWithCourseMedia(usedTime, duration);
                    if (usedTime >= duration) {
                        studyReportDataPresenter.saveStudyOther(2);
                    }
                }
            }
        });

        exo_progress.setOnPositionChangeListener(current -> {
            // Scans backwards and picks the last caption whose start is strictly below current.
            // With starts 0, 5000, 9000 and current 7000, index 1 is selected. Nothing is selected
            // when current is not past the first start.
            if (captionList.size() > 0) {
                for (int i = captionList.size() - 1; i >= 0; i--) {
                    if (current > captionList.get(i).getStartTime()) {
                        lyricsContentAdapter.setSelectItem(i);
                        rv_lyrics_content.scrollToPosition(i);
                        break;
                    }
                }
            }
        });

    }

    private void changeTitle(int currentPosition) {
        // currentPosition must index cinemaInfoList; it picks both the label and the caption
        // source passed to getSRT.
        tool_bar_title.setText(cinemaInfoList.get(currentPosition).getLabel());
        musicDetailPresenter.getSRT(cinemaInfoList.get(currentPosition).getCaption());

        if (position == currentPosition) {//同一首,重新计时
            tempTime = System.currentTimeMillis();
        } else {
            //检测上次切歌时间和上报数据
            position = currentPosition;
            // Compares time spent on the track just left, plus a 5000 ms allowance, with its
            // length. With the default 30000, leaving after 26000 ms gives 31000 and counts as a
            // full listen; leaving after 24000 ms does not.
            if (System.currentTimeMillis() - tempTime + 5000L >= tempDuration) {
                //上次切歌时间大于上次播放持续时间,则上报学习完整音频数据
                LogUtil.i(TAG, "学习了完整音频");
                studyReportDataPresenter.saveStudyOther(2);
            }

            //开始新的计时
            tempTime = System.currentTimeMillis();
            // Stays at the default until the player knows the new track's duration.
            tempDuration = 30000;
        }

    }


    public void OnclickEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            MusicHelper.playButtonEffect();
            NodeModulePresenter nodeModulePresenter = new NodeModulePresenter(this);
            if (from == 1) {//课程返回
                nodeModulePresenter.updateGoldWithMain(startTime, 3);
            } else {
                exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                nodeModulePresenter.exitCurrentNode();//目录回退
            }
        }
    }


    /**
     * Refills the same list instance the adapter was built with, so the adapter sees the new
     * captions. Assigning a new list to the field would leave the adapter showing the old one.
     */
    public void callSrtParserSuccess(List<Caption> list) {
        captionList.clear();
        captionList.addAll(list);
        lyricsContentAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes each time the screen returns to the foreground and is paused again in
        // onStop.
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
        exoPlayerHelper.releasePlayer();
    }
}
