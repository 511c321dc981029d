/*
 * Plays one video whose address and type come from the intent written by openPlayerActivity.
 * initData builds the player through ExoPlayerHelper and ties it to the control view and the
 * surface. The surface is resized to fit the screen whenever the player reports a video size.
 * Playback runs while the screen is visible and pauses in onStop. The back icon plays a button
 * sound and goes back, and onDestroy releases the player.
 */
package com.raldadex.abc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.video.VideoListener;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;

public class VideoPlayerActivity extends BaseActivity{

    private static final String TAG = "VideoPlayerActivity";
    TextView tool_bar_title;
    SurfaceView surface_view_video;
    PlayerControlView play_control_view;
    private String[] urls;
    private SimpleExoPlayer simpleExoPlayer;
    private ExoPlayerHelper exoPlayerHelper;
    private boolean isFull;

    private int from;

    /**
     * Type values passed to openPlayerActivity and read back into from.
     */
    public static int VIDEO_PREVIEW = 1;
    public static int VIDEO_TEST = 2;


    /**
     * Writes the type and the address under the two keys initData reads, then starts this screen
     * from the given context.
     */
    public static void openPlayerActivity(Context context, int type, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        from = extras.getInt("type");
        // A one-element array, because playVideo takes a list of addresses; a missing url extra
        // yields an array holding null.
        urls = new String[]{extras.getString("url")};
        exoPlayerHelper = new ExoPlayerHelper(this);
        // 0 keeps the controls on screen with no automatic hiding.
        play_control_view.setShowTimeoutMs(0);
        simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();

        play_control_view.setPlayer(simpleExoPlayer);

        exoPlayerHelper.playVideo(urls, surface_view_video);
        simpleExoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                changeVideoSize(width, height);
            }
        });

        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    if (from == VIDEO_PREVIEW) {

                    }
                }
            }
        });

    }

    /**
     * Uses the smaller of the width and height scale so the video fits on screen unstretched. For
     * example, 640x480 on a 1080x2160 screen gives ratios 1.6875 and 4.5, so the surface becomes
     * 1080x810.
     */
    private void changeVideoSize(int width, int height) {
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

    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                // Leaves through the normal back path; onStop and onDestroy then pause and release
                // the player.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback each time the screen returns to the foreground.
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
        // Frees the player created in initData after the views are unbound.
        exoPlayerHelper.releasePlayer();
    }
}
