/*
 * Plays one background track at a time from the app's assets through a single MediaPlayer, which
 * it opens, reuses or releases as the path changes. currentPath names the track in use and stays
 * set even when opening fails, while player is null whenever nothing is open. paused records only
 * a pause made here, so resume restarts nothing else. The volume lives apart from the player and
 * is applied to each new one.
 */
package com.raldadex.abc.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.raldadex.abc.utils.LogUtil;

/**
 * Background music from an asset path, one track at a time, through MediaPlayer.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    private final Context context;
    private MediaPlayer player;
    private String currentPath;
    private boolean paused;
    private float volume = 0.5f;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /**
     * Opens ahead of time only when the track differs from the current one; path must not be null,
     * since equals is called on it.
     */
    public void preloadBackgroundMusic(String path) {
        if (!path.equals(currentPath)) {
            open(path);
        }
    }

    public void playBackgroundMusic(String path, boolean loop) {
        // Also reopens after a stop or a failed open, since both leave player null; the same track
        // already playing is left untouched.
        if (!path.equals(currentPath) || player == null) {
            open(path);
        } else if (player.isPlaying()) {
            return;
        }
        if (player == null) {
            return;
        }
        player.setLooping(loop);
        // Any other case restarts from the beginning, even a paused track.
        player.seekTo(0);
        player.start();
        paused = false;
    }

    private void open(String path) {
        release();
        currentPath = path;
        // A failed open only logs, leaving player null, so the play call returns early.
        try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(volume, volume);
            player = mediaPlayer;
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot open " + path + ": " + e);
        }
    }

    public void resumeBackgroundMusic() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void stopBackgroundMusic() {
        if (player != null) {
            player.stop();
            release();
        }
        paused = false;
    }

    public void rewindBackgroundMusic() {
        if (currentPath != null) {
            // After stopBackgroundMusic the player is gone, so the track restarts without looping.
            playBackgroundMusic(currentPath, player != null && player.isLooping());
        }
    }

    public boolean willPlayBackgroundMusic() {
        return false;
    }

    public boolean isBackgroundMusicPlaying() {
        return player != null && player.isPlaying();
    }

    public float getBackgroundVolume() {
        return volume;
    }

    public void setBackgroundVolume(float volume) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
        this.volume = Math.max(0f, Math.min(1f, volume));
        if (player != null) {
            player.setVolume(this.volume, this.volume);
        }
    }

    public void end() {
        release();
        currentPath = null;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
