package com.raldadex.abc.utils;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * One ExoPlayer for a screen, valid from construction until releasePlayer. Plays a list of
 * URLs (asset:///, file paths, content:// and http) as one playlist.
 */
public class ExoPlayerHelper {
    private SimpleExoPlayer simpleExoPlayer;

    public ExoPlayerHelper(Context context) {
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    /** Plays the videos on the surface, starting at once. */
    public void playVideo(String[] urls, SurfaceView surfaceView) {
        simpleExoPlayer.setVideoSurfaceView(surfaceView);
        play(urls, true);
    }

    /** Plays the sounds; playWhenReady false waits for the user's play button. */
    public void playVoice(String[] urls, boolean playWhenReady) {
        play(urls, playWhenReady);
    }

    private void play(String[] urls, boolean playWhenReady) {
        List<MediaItem> items = new ArrayList<>();
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
            items.add(MediaItem.fromUri(uri));
        }
        simpleExoPlayer.setMediaItems(items);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void releasePlayer() {
        simpleExoPlayer.release();
    }
}
