/*
 * Shows a player's state in a horizontal bar and drives the player from it. setPlayer starts a
 * refresh loop: updateProgress copies the play state, duration, buffered and current position into
 * the views, then posts itself again after the time bar's preferred delay. The button toggles
 * playWhenReady, and a finished scrub seeks; both refresh at once rather than waiting for the next
 * tick. The loop stops when the player is set to null or the view leaves its window.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.raldadex.abc.R;

/**
 * A control bar for a player: a play/pause button and the progress bar (id exo_progress), kept
 * up to date from the player and seeking it when the user scrubs.
 */
public class VideoControlView extends LinearLayout implements TimeBar.OnScrubListener {
    /**
     * Every refresh after the first is posted here, so it runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView playButton;
    private final DefaultTimeBar timeBar;
    private Player player;
    private int showTimeoutMs;
    /**
     * A single runnable instance lets removeCallbacks(update) cancel the pending refresh before
     * another is posted, so at most one is ever queued.
     */
    private final Runnable update = this::updateProgress;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(Color.rgb(255, 143, 0));
        playButton.setPadding(24, 8, 24, 8);
        playButton.setText("Play");
        playButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                updateProgress();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeBar = new DefaultTimeBar(context);
        timeBar.setId(R.id.exo_progress);
        timeBar.addListener(this);
        // Zero width with weight 1: the bar takes all the width the button leaves.
        addView(timeBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setPlayer(Player player) {
        this.player = player;
        handler.removeCallbacks(update);
        if (player != null) {
            updateProgress();
        }
    }

    private void updateProgress() {
        handler.removeCallbacks(update);
        if (player == null) {
            return;
        }
        playButton.setText(player.getPlayWhenReady() ? "Pause" : "Play");
        // The duration is negative while the player does not yet know it (ExoPlayer's unset time),
        // so it is clamped to 0.
        timeBar.setDuration(Math.max(0, player.getDuration()));
        timeBar.setBufferedPosition(player.getBufferedPosition());
        timeBar.setPosition(player.getCurrentPosition());
        handler.postDelayed(update, timeBar.getPreferredUpdateDelay());
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        if (player != null && !canceled) {
            player.seekTo(position);
            updateProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(update);
    }
}
