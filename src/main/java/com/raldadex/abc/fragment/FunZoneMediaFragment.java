/*
 * Runs one question screen that shows the first topic's text and lets the learner answer with
 * recorded media. The first option's media type picks the mode. In audio mode the recorder writes
 * MP3 files into a temp directory; a button toggles recording, a progress ring ticks until it is
 * full, and each finished file is uploaded and can be played back. In video mode a captured video,
 * delivered either by the picker callback or by onActivityResult, is previewed paused on the
 * surface and uploaded. onDestroy stops ticks, listeners and any recording that is still running.
 */
package com.raldadex.abc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.AudioRecordManager;
import com.raldadex.abc.utils.ConfigUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.PictureSelectorHelper;
import com.raldadex.abc.view.RoundProgressBar;
import com.raldadex.abc.view.VideoControlView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 趣味屏， 听录音， 看视频，录音，录视频
 */
public class FunZoneMediaFragment extends BaseAssignFragment {

    /**
     * Tag passed to LogUtil for this class's log lines.
     */
    private final static String TAG = "FunZoneMediaFragment";

    TextView tv_topic_info;
    ImageView iv_audio_play;

    RelativeLayout rl_audio_record;
    RoundProgressBar rb_record;
    TextView iv_record_state;

    RelativeLayout rl_video_layout;
    SurfaceView surface_view_video;
    VideoControlView play_control_view;
    ImageView iv_record_video;

    /**
     * Set only in audio mode, so onDestroy checks it for null.
     */
    private AudioRecordManager audioRecordManager;
    private QuestionType questionType;
    /**
     * Posts the progressRunnable ticks; it is created with the fragment, so it uses the looper of
     * the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * True from recordManager.start until stopRecordAudio runs; playRecordButton reads it to
     * choose between start and stop.
     */
    private boolean isRecord;
    /**
     * Holds exactly one path before each upload, cleared and refilled every time; it exists only
     * when the question has options.
     */
    private List<String> mediaList;
    /**
     * Path of the latest recorded audio or captured video; it stays null until the first result
     * arrives, and until then the play button ignores taps.
     */
    private String url;
    /**
     * Temp directory, with a trailing separator, where the recorder writes its files.
     */
    private String path;
    private int mediaType;
    private RecordManager recordManager;

    private AssignmentActivity assignmentActivity;
    private ExoPlayerHelper exoPlayerHelper;
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Kept so that onDestroy can detach this exact listener from the shared player.
     */
    private VideoListener videoListener;

    private final int REQUEST_VIDEO_CAPTURE=1005;
    /**
     * Target box in pixels taken from dimens; changeVideoSize fits the video inside it.
     */
    private float screenWidth, screenHeight;
    private int mWidth,mHeight;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fun_zone_media;
    }

    @Override
    protected void initView (View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Requires arguments carrying a serialized QuestionType under "questionType".
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();

        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null && topics.size() > 0) {
            tv_topic_info.setText(topics.get(0).getTxt());
        }

        List<QuestionContent> options = questionType.getOptions();
        if (options != null && options.size() > 0) {
            // path must be set before initRecord, because changeRecordDir reads it.
            path = ConfigUtil.createTempFile() + File.separator;
            this.exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
            this.mediaType = options.get(0).getMediaType();
            // Any other media type leaves both panels hidden, but mediaList is still created.
            switch (mediaType) {
                case AssignmentPresenter.TYPE_AUDIO:
                    rl_audio_record.setVisibility(View.VISIBLE);
                    audioRecordManager = AudioRecordManager.getInstance();
                    initRecord();
                    break;
                case AssignmentPresenter.TYPE_VIDEO:
                    iv_record_video.setVisibility(View.VISIBLE);
                    play_control_view.setShowTimeoutMs(0);
                    simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();
                    play_control_view.setPlayer(simpleExoPlayer);
                    screenWidth = getResources().getDimension(R.dimen.qb_px_900);
                    screenHeight = getResources().getDimension(R.dimen.qb_px_550);
                    // Each reported video size refits the surface view to the fixed box.
                    simpleExoPlayer.addVideoListener(videoListener = new VideoListener() {
                        @Override
                        public void onVideoSizeChanged(
                                int width,
                                int height,
                                int unappliedRotationDegrees,
                                float pixelWidthHeightRatio
                                                      ) {
                            mWidth = width;
                            mHeight = height;
                            LogUtil.i(TAG ," mWidth:" + mWidth + " mHeight:" + mHeight);
                            changeVideoSize(mWidth, mHeight, screenWidth, screenHeight);

                        }

                        @Override
                        public void onRenderedFirstFrame () {

                        }
                    });
                    break;
            }
            mediaList = new ArrayList<>();
        }

    }


    private void initRecord() {
        recordManager = RecordManager.getInstance();
        recordManager.init(SampleApplicationContext.application, false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each setter changes the current config, which is then passed back in, giving 16 kHz
        // sampling with 8-bit PCM encoding.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        recordManager.changeRecordDir(path);
        // Runs for every finished recording: it replaces url and the single-entry list, then
        // uploads with kind 2. Video uploads in this class use kind 3.
        recordManager.setRecordResultListener(file -> {
            LogUtil.i(TAG, "file：" + file.getPath());
            url = file.getPath();
            mediaList.clear();
            mediaList.add(url);
            assignmentActivity.callUploadFile(mediaList, 2);
        });
    }

    /**
     * The single click handler for the three bound views; the button sound always plays first.
     */
    public void OnclickEvent(View view) {
        MusicHelper.playButtonEffect();
        switch (view.getId()) {
            case R.id.iv_record_audio:
                playRecordButton();
                break;
            case R.id.iv_audio_play:
                // iv_audio_play becomes visible only in stopRecordAudio, so url here is an audio
                // path or still null.
                if (url != null) {
                    String[] urls = new String[]{url};
                    MusicHelper.stopLastEffect();
                    exoPlayerHelper.playVoice(urls, true);
                }
                break;
            case R.id.iv_record_video:
                startRecordVideoBySystem();
                break;

        }


    }

    /**
     * Toggles recording; a tap while isRecord is true ends the recording early.
     */
    private void playRecordButton() {
        if (!isRecord) {
            iv_record_state.setText("录音中");
            isRecord = true;
            recordManager.start();
            // The first tick comes after 60 ms and later ticks every 600 ms, so a ring max of N
            // stops after about N × 0.6 s; for example, 100 gives about 60 s.
            handler.postDelayed(progressRunnable, 60);
        } else {
            stopRecordAudio();
        }
    }

    /**
     * Shared by a manual stop and by the full ring; the upload happens in the result listener set
     * in initRecord, not here.
     */
    private void stopRecordAudio() {
        iv_audio_play.setVisibility(View.VISIBLE);
        handler.removeCallbacks(progressRunnable);
        recordManager.stop();
        isRecord = false;
        // The view fields are checked because they can be null once the fragment is unbound.
        if (rb_record != null) {
            rb_record.setProgress(0);
        }
        if (iv_record_state != null) {
            iv_record_state.setText("重新录音");
        }
    }


    /**
     * Advances the ring by one step per tick and reposts itself; once the ring is full or the view
     * is gone, it ends the recording.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (rb_record != null && rb_record.getProgress() < rb_record.getMax()) {
                rb_record.setProgress(rb_record.getProgress() + 1);
                handler.postDelayed(this, 600);
            } else {
                stopRecordAudio();
            }
        }
    };


    /**
     * Only onVideoTaken acts on the result; the other picker callbacks do nothing.
     */
    private void startRecordVideoBySystem() {
        PictureSelectorHelper.takeVideo(getActivity(), new PictureSelectorHelper.OnPictureSelectorResultListener() {
            @Override
            public void onPhotoSelected (LocalMedia localMedia) {

            }

            @Override
            public void onPhotoMutiSelected (List<LocalMedia> resultList) {

            }

            @Override
            public void onPhotoTaken (LocalMedia localMedia) {

            }

            @Override
            public void onVideoTaken (LocalMedia localMedia) {
                url = localMedia.getAvailablePath();
                rl_video_layout.setVisibility(View.VISIBLE);
                exoPlayerHelper.playVideo(new String[]{url}, surface_view_video);
                // Loads the preview without starting it, so playback waits for the control view.
                exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                mediaList.clear();
                mediaList.add(url);
                assignmentActivity.callUploadFile(mediaList, 3);
                LogUtil.i(TAG, "videoUri：" + url);
            }

            @Override
            public void onResultCanceled (int requestCode) {

            }
        });
    }



    /**
     * Second route for a captured video: when the request code and result match, it follows the
     * same steps as onVideoTaken.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri videoUri;
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            videoUri = data.getData();
            //使用getRealPathFromURI 方法获取视频绝对路径
            url = getRealPathFormUri(getContext(),videoUri);
            rl_video_layout.setVisibility(View.VISIBLE);
            exoPlayerHelper.playVideo(new String[]{url}, surface_view_video);
            exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
            mediaList.clear();
            mediaList.add(url);
            assignmentActivity.callUploadFile(mediaList, 3);
            LogUtil.i(TAG, "requestCode:"+requestCode + "resultCode：" + resultCode + "videoUri：" + videoUri);
        }
    }

    /**
     * Reads the DATA column of the first row for the content Uri and returns null when there is no
     * cursor or no row; the finally block closes the cursor even if the query or column lookup
     * throws.
     */
    private String getRealPathFormUri (Context context, Uri contentUri) {
        String[] proj = { MediaStore.Video.Media.DATA };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 设置视频的尺寸
     *
     * @param width         视频的宽度
     * @param height        视频的高度
     * @param screenWidth   屏幕的宽度
     * @param screenHeight  屏幕的高度
     */
    private void changeVideoSize (int width, int height, float screenWidth, float screenHeight) {
        if (surface_view_video == null) {
            return;
        }

        float scale = 0f;
        float scaleHorizontal = 0f;
        float scaleVertical = 0f;
        scaleHorizontal = screenWidth / width;
        scaleVertical = screenHeight / height;

        // Taking the smaller ratio fits the whole video in the box and keeps its aspect ratio; for
        // example, 1920x1080 in 900x550 gives 0.46875 against about 0.509, so the surface becomes
        // 900x506.
        scale = Math.min(scaleHorizontal, scaleVertical);
        ViewGroup.LayoutParams params = surface_view_video.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        surface_view_video.setLayoutParams(params);
    }


    /**
     * Ticks are removed before the recorder stops, so a pending tick cannot call stopRecordAudio a
     * second time. The listener is detached from the player the activity shares, and the views are
     * unbound before the audio manager exits.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
        if (simpleExoPlayer != null) simpleExoPlayer.removeVideoListener(videoListener);
        // A recording still running stops with the screen.
        if (isRecord) {
            recordManager.stop();
            isRecord = false;
        }
        ButterKnife.unbind(this);
        if (audioRecordManager != null) {
            audioRecordManager.exitRecorder();
        }
    }
}
