/*
 * Builds an audio control bar on ExoPlayer with play and pause icons, a seekable time bar, a
 * remaining-time label and, in test mode, a count of plays left. setPlayer attaches a shared inner
 * listener that receives player state changes, time bar scrubbing and icon clicks. Each state
 * change refreshes the icons and starts a self-rescheduling progress update through
 * updateProgressAction. That update runs until playback pauses, ends or goes idle, or the view is
 * detached. Seeks and play/pause requests go through a DefaultControlDispatcher instead of calling
 * the player directly.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.LogUtil;

import java.util.Formatter;
import java.util.Locale;

public class AudioControlView  extends FrameLayout {

    private static final String TAG = "AudioControlView";

    /**
     * One object serves as the player listener, the scrub listener and the click listener, so
     * setPlayer can add and remove it as a single unit.
     */
    private final ComponentListener componentListener;
    private Player player;

    private ImageView iv_play,iv_pause;
    private TimeBar timeBar;
    private TextView tv_duration,tv_audio_num;
    /**
     * The buffer and formatter are reused by Util.getStringForTime for every time label, so no new
     * builder is made per update.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ControlDispatcher controlDispatcher;
    /**
     * Tracked so that updatePlayPauseButton can skip its work while the view is not attached to a
     * window.
     */
    private boolean isAttachedToWindow;
    private ControlViewListener controlViewListener;

    /**
     * Plays remaining in test mode, decremented in updatePlayPauseButton each time playback ends.
     */
    private int playNum = 2;
    private boolean isTest = false;

    public AudioControlView(Context context) {
        this(context, null);
    }

    public AudioControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.toolbar_audio_play, this);
        iv_play = findViewById(R.id.iv_audio_play);
        iv_pause = findViewById(R.id.iv_audio_pause);
        timeBar = findViewById(R.id.iv_audio_progress);
        tv_duration = findViewById(R.id.iv_audio_duration);
        tv_audio_num = findViewById(R.id.tv_audio_num);
        componentListener = new ComponentListener();
        controlDispatcher = new DefaultControlDispatcher();
        iv_play.setOnClickListener(componentListener);
        iv_pause.setOnClickListener(componentListener);
        timeBar.addListener(componentListener);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

    }

    /**
     * In test mode, seeking is disabled and the remaining count is shown. Outside test mode the
     * count is stored but never decremented or displayed.
     */
    public void setPlayNum(boolean test,int playNum){
        this.playNum = playNum;
        this.isTest = test;
        if(test){
            timeBar.setEnabled(false);
            tv_audio_num.setText("还可以播放"+playNum+"次");
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // Passing the same instance returns early, so the listener is never added twice. The old
        // player's listener is removed before switching, and passing null detaches completely.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        // Stops the progress loop so that no update is posted to a detached view.
        removeCallbacks(updateProgressAction);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private boolean isPlaying() {
        // Buffering counts as playing as long as playWhenReady is set. Only IDLE, ENDED or a
        // paused request count as not playing.
        return player != null
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlayWhenReady();
    }

    private void updatePlayPauseButton(int playbackState) {
        // While the view is hidden or detached nothing is updated, including the test-mode
        // countdown, so a playback end reported then is not counted.
        if (!isVisible() || !isAttachedToWindow) {
            return;
        }
        boolean playing = isPlaying();
        if(iv_play != null){
            MusicHelper.stopLastEffect();
            iv_play.setVisibility(playing ? GONE : VISIBLE);
        }
        if(iv_pause != null){
            iv_pause.setVisibility(playing ? VISIBLE : GONE);
        }
        // Each ENDED callback in test mode uses up one play. Starting from 2, the first end leaves
        // 1 and the label shows one more play. The second end leaves 0 and disables the play icon,
        // so further taps fire no click.
        if(playbackState == Player.STATE_ENDED && isTest){
            --playNum;
            if(playNum <= 0 ){
                iv_play.setEnabled(false);
                tv_audio_num.setText("不可以播放了");
            }else {
                tv_audio_num.setText("可以播放 " + playNum + " 次");
            }
        }
    }

    /**
     * Without a player there is nothing to show, and no further update is posted.
     */
    private void updateProgress() {
        if (player == null) return;
        long position = this.player.getCurrentPosition();
        long bufferedPosition = this.player.getBufferedPosition();
        long duration = player.getDuration();
        if (timeBar != null) {
            timeBar.setPosition(position);
            timeBar.setBufferedPosition(bufferedPosition);
            timeBar.setDuration(duration);
        }
        if (tv_duration != null) {
            // The label counts down: it shows duration minus position, which is the time left, not
            // the time elapsed.
            tv_duration.setText(Util.getStringForTime(formatBuilder, formatter, duration - position));
        }
        LogUtil.i(TAG, " position："+position+"bufferedPosition："+bufferedPosition+" duration："+duration+"onPlayerStateChanged:"+player.getPlaybackState());
        // Cancel any pending updates and schedule a new one if necessary.
        removeCallbacks(updateProgressAction);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Updates continue only while the player is actively trying to play. During BUFFERING the
        // delay stays at 1000 ms, because only READY gets the aligned calculation below.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && player.getPlayWhenReady()) {
            long delayMs = 1000;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                float playbackSpeed = player.getPlaybackParameters().speed;
                if (playbackSpeed <= 0.1f) {
                    delayMs = 1000;
                } else if (playbackSpeed <= 5f) {
                    // The period tracks whole media seconds scaled for speed, and the delay is the
                    // time to the next boundary. At speed 1 and position 2300 ms the period is
                    // 1000 and the delay is 700. At position 2900 the gap of 100 is under a fifth
                    // of the period, so 1000 is added and the delay becomes 1100. At speed 0.5 the
                    // period is 500, so position 2300 gives 200 media ms, which divided by 0.5 is
                    // 400 real ms.
                    long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                    long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                    if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                        mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                    }
                    delayMs =
                            playbackSpeed == 1 ? mediaTimeDelayMs : (long) (mediaTimeDelayMs / playbackSpeed);
                } else {
                    // Above 5x speed, the bar is refreshed every 200 ms of real time regardless of
                    // position.
                    delayMs = 200;
                }
            }
            LogUtil.i(TAG,"postDelayed:"+delayMs);
            postDelayed(updateProgressAction, delayMs);
        }
    }

    private final class ComponentListener implements Player.EventListener,
                                            TimeBar.OnScrubListener,OnClickListener {
        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            // While the thumb is being dragged, the label previews the time left from the drag
            // position without seeking yet.
            if (tv_duration != null && player != null) {
                long duration = player.getDuration();
                LogUtil.i(TAG,"onScrubMove position:"+position+" duration:"+duration);
                tv_duration.setText(Util.getStringForTime(formatBuilder, formatter, duration-position));
            }
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            // A seek happens only when the drag ends and was not canceled.
            if (!canceled && player != null) {
                seekToTimeBarPosition(position);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPauseButton(playbackState);
            updateProgress();
            LogUtil.i(TAG,"onPlayerStateChanged");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogUtil.i(TAG,"onPositionDiscontinuity");
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            LogUtil.i(TAG,"onTimelineChanged");
        }

        @Override
        public void onClick(View view) {
            if (player != null) {
                if (iv_play == view) {
                    // In IDLE there is nothing loaded, so the tap only logs here, although
                    // playWhenReady is still set below.
                    if(player.getPlaybackState() == Player.STATE_IDLE){
                        LogUtil.i(TAG,"没有音频可以播放");
                    } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                        // After the end, C.TIME_UNSET seeks to the current window's default
                        // position, so a tap replays the audio instead of staying at the end.
                        controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
                    }
                    //停止正在播放的音效
                    MusicHelper.stopLastEffect();
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                } else if (iv_pause == view) {
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                }
            }
        }
    }

    private void seekToTimeBarPosition(long positionMs) {
        // Scrubbing always seeks within the current window, treating the time bar position as an
        // offset into it.
        int windowIndex = player.getCurrentWindowIndex();
        seekTo(windowIndex, positionMs);
    }

    private void seekTo(int windowIndex, long positionMs) {
        boolean dispatched = controlDispatcher.dispatchSeekTo(player, windowIndex, positionMs);
        if (!dispatched) {
            // The seek wasn't dispatched. If the progress bar was dragged by the user to perform the
            // seek then it'll now be in the wrong position. Trigger a progress update to snap it back.
            updateProgress();
        }
    }

    /**
     * Posted by updateProgress and removed both there and on detach. Every post is preceded by a
     * removal, so at most one update is pending at a time.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public interface ControlViewListener {
        void playerState(boolean isEnd);
    }

    public void setControlViewListener(ControlViewListener controlViewListener) {
        this.controlViewListener = controlViewListener;
    }
}
