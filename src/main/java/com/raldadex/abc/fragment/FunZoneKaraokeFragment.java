/*
 * A karaoke practice screen. initData reads the first topic of the questionType argument, attaches
 * the activity's player and downloads a background track plus either a second audio file and
 * subtitles or a video into a temporary folder, then starts playback once both files arrive. The
 * sing button toggles a RecordManager recording alongside the backing media, and the end of
 * playback also stops it. The recorder's result listener mixes the take with the background
 * through FFmpegMixer into mix.mp4 and then opens a preview that hands a file to the activity for
 * upload; redo reverses this. onDestroy detaches the player and recorder listeners before the
 * views are unbound.
 */
package com.raldadex.abc.fragment;

import android.media.AudioFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.LyricsContentAdapter;
import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.CommonPresenter;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.ConfigUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.FFmpegMixer;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.DefaultTimeBar;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.VideoControlView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 开始录制，先下载视频 -> 下载文件 ->  》》》合成音频/视频
 */
public class FunZoneKaraokeFragment extends BaseAssignFragment {
    private static final String TAG = "FunZoneKaraokeFragment";

    /**
     * These view fields are package-visible so the ViewBinder can assign them, and they are null
     * again after unbind.
     */
    RelativeLayout rl_video_layout; //整个控件layout
    SurfaceView surface_view_video;
    VideoControlView play_control_view;
    Button btn_sing_song;
    LinearLayout ll_preview;
    LinearLayout ll_audio_layout;
    RecyclerView rv_lyrics_content;
    ImageView iv_image_gif;
    DefaultTimeBar exo_progress;

    private boolean isRecord = false; //是否在录制中
    /**
     * Kept so onDestroy can remove this exact listener instance from the player.
     */
    private Player.EventListener playerListener;

    /**
     * Temporary folder from ConfigUtil.createTempFile. Every downloaded, recorded and mixed file
     * lives under it, and initRecord also uses it as the recording folder.
     */
    private String path;
    /**
     * All of these except recordPath are built from path in initData; recordPath is filled by the
     * recorder's result listener with the finished take.
     */
    private String audioSilent, audioPath, videoPath, videoSilent, muxVideoFile, muxAudioFile, muxBackVideo, recordPath;

    private ExoPlayerHelper exoPlayerHelper;
    private AssignmentActivity assignmentActivity;
    private QuestionType questionType;
    /**
     * Copied from the first topic and compared with AssignmentPresenter.TYPE_AUDIO and TYPE_VIDEO;
     * any other value skips both setup branches and both preview paths.
     */
    int mediaType;
    /**
     * Obtained from the activity's ExoPlayerHelper, not created here; this fragment only adds and
     * removes its own listener on it.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private List<Caption> captionList; //字幕List
    private LyricsContentAdapter lyricsContentAdapter;
    LoadingDialog loadingDialog;
    private RecordManager recordManager;
    /**
     * Counts successful downloads for the current setup. Playback starts at 2, so with one success
     * and one failure it stays at 1 and nothing plays.
     */
    private int downCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fun_zone_karaoke;
    }

    /**
     * initData reads the bound view fields, so this binding has to be done before it.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // The arguments must carry a serializable "questionType"; without it questionType is null
        // and the getTopics call below throws.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());

        List<QuestionContent> topicsList = questionType.getTopics();
        // Only the first topic is used; with a null or empty list no player, recorder or download
        // is set up.
        if (topicsList != null && topicsList.size() > 0) {
            QuestionContent topics = topicsList.get(0);
            mediaType = topics.getMediaType();  //2音频 3视频
            path = ConfigUtil.createTempFile();
            exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
            simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();
            play_control_view.setShowTimeoutMs(0);
            play_control_view.setPlayer(simpleExoPlayer);
            // The listener is stored in playerListener as well, so onDestroy can later remove the
            // same instance.
            simpleExoPlayer.addListener(playerListener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // In audio mode, each time playback actually starts, the lyrics list scrolls
                    // back to its first line.
                    if (playbackState == Player.STATE_READY && playWhenReady) {
                        if (mediaType == AssignmentPresenter.TYPE_AUDIO) {
                            if (rv_lyrics_content != null)
                                rv_lyrics_content.scrollToPosition(0);
                            LogUtil.i(TAG, "开始播放");
                        }
                    }
                    // If the backing track ends while recording, the recording stops the same way
                    // as a manual stop and the button returns to its start state.
                    if (playbackState == Player.STATE_ENDED && isRecord) {
                        LogUtil.i(TAG, "结束唱歌");
                        recordManager.stop();
                        isRecord = false;
                        btn_sing_song.setText("开始唱歌");
                        btn_sing_song.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_btn_confirm_green));
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }
            });

            // The recorder is configured here once and again before each recording, so a stop from
            // the player listener always acts on a configured instance.
            initRecord();

            CommonPresenter commonPresenter = new CommonPresenter();
            videoPath = path + File.separator + "complete.mp4";
            audioPath = path + File.separator + "complete.mp3";
            audioSilent = path + File.separator + "background.mp3";
            muxAudioFile = path + File.separator + "mix.mp3";
            videoSilent = path + File.separator + "background.mp4";
            muxBackVideo = path + File.separator + "mix_background.mp4";
            // mix.mp4 is the same name the mixer writes to in initRecord, which is how the video
            // preview finds the mixed result.
            muxVideoFile = path + File.separator + "mix.mp4";

            if (mediaType == AssignmentPresenter.TYPE_AUDIO) {   //音频
                //配置layout
                rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_brown_shape));
                ll_audio_layout.setVisibility(View.VISIBLE);
                ImageLoader.loadGifImageView(getContext(), R.drawable.gif_music, iv_image_gif);

                captionList = new ArrayList<>();
                lyricsContentAdapter = new LyricsContentAdapter(getContext(), captionList);
                rv_lyrics_content.setAdapter(lyricsContentAdapter);

                // The loop walks captions from last to first and selects the last one whose start
                // time is below position. For example, with starts 0, 5000, 9000 and position 6000
                // it selects index 1. A position of 0 selects nothing because the comparison is
                // strict.
                exo_progress.setOnPositionChangeListener(position -> {
                    if (captionList.size() > 0) {
                        for (int i = captionList.size() - 1; i >= 0; i--) {
                            if (position > captionList.get(i).getStartTime()) {
                                lyricsContentAdapter.setSelectItem(i);
                                rv_lyrics_content.scrollToPosition(i);
                                break;
                            }
                        }
                    }
                });

                String audioUrl = topics.getAudio();
                String srtUrl = topics.getTxt();
                String videoUrl = topics.getVideo();

                //下载字幕,音频,视频
                commonPresenter.getSRT(srtUrl);
                // The topic's audio URL is saved as background.mp3 and its video URL as
                // complete.mp3; the subtitle request reports through its own listener and does not
                // count toward downCount.
                commonPresenter.downLoadFile(audioUrl, audioSilent);
                commonPresenter.downLoadFile(videoUrl, audioPath);

                loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
                loadingDialog.show();
                downCount = 0;
                commonPresenter.setDownLoadFileListener(new CommonPresenter.DownLoadFileListener() {
                    @Override
                    public void downFileSuccess(File file) {
                        // Callbacks that arrive once the activity is finishing are ignored.
                        if (assignmentActivity != null && !assignmentActivity.isFinishing()) {
                            LogUtil.i(TAG, "下载成功" + file.getName());
                            downCount = downCount + 1;
                            // The test is true once both downloads have finished, in either order,
                            // and then complete.mp3 plays on the surface.
                            if (downCount >= 2) {
                                loadingDialog.dismiss();
                                exoPlayerHelper.playVideo(new String[]{audioPath}, surface_view_video);
                            }
                        }
                    }

                    @Override
                    public void downFileFailure() {
                        if (assignmentActivity != null && !assignmentActivity.isFinishing()) {
                            loadingDialog.dismiss();
                            LogUtil.i(TAG, "下载失败");
                        }
                    }
                });

                commonPresenter.setGetSrtTxtListener(new CommonPresenter.GetSrtTxtListener() {
                    @Override
                    public void getSrtSuccess(List<Caption> captionList) {
                        if (assignmentActivity.isFinishing())
                            return;
                        // The list is refilled in place because it is the same instance the
                        // adapter was built with and the position listener reads; the parameter
                        // shadows the field, hence the qualified name.
                        FunZoneKaraokeFragment.this.captionList.clear();
                        FunZoneKaraokeFragment.this.captionList.addAll(captionList);
                        lyricsContentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void getSrtFailure() {

                    }
                });
            } else if (mediaType == AssignmentPresenter.TYPE_VIDEO) {    //视频
                rl_video_layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                surface_view_video.setVisibility(View.VISIBLE);

                String audioUrl = topics.getAudio();
                String videoUrl = topics.getVideo();

                // Video mode downloads the background audio and the video; the video is played
                // once both succeed.
                commonPresenter.downLoadFile(audioUrl, audioSilent);
                commonPresenter.downLoadFile(videoUrl, videoPath);

                loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
                loadingDialog.show();
                downCount = 0;
                commonPresenter.setDownLoadFileListener(new CommonPresenter.DownLoadFileListener() {
                    @Override
                    public void downFileSuccess(File file) {
                        // Unlike the audio branch, these callbacks check only isFinishing before
                        // acting.
                        if (assignmentActivity.isFinishing())
                            return;
                        LogUtil.i(TAG, "下载成功" + file.getName());
                        downCount = downCount + 1;
                        if (downCount >= 2) {
                            loadingDialog.dismiss();
                            exoPlayerHelper.playVideo(new String[]{videoPath}, surface_view_video);
                        }
                    }

                    @Override
                    public void downFileFailure() {
                        if (assignmentActivity.isFinishing())
                            return;
                        loadingDialog.dismiss();
                        LogUtil.i(TAG, "下载失败");
                    }
                });
            }
        }
    }

    /**
     * Dispatches by view id for the three buttons wired in the ViewBinder. Redo returns to the
     * pre-recording state for the current media type.
     */
    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_sing_song:    //开始唱歌
                playSingSongButton();
                break;
            case R.id.btn_fun_redo: //重录
                if (mediaType == AssignmentPresenter.TYPE_AUDIO) {   //音频
                    showAudioPreview(false);
                } else if (mediaType == AssignmentPresenter.TYPE_VIDEO) { //视频
                    showVideoPreview(false);
                }
                break;
            case R.id.btn_fun_save: //保存
                break;
        }
    }

    /**
     * Toggles recording. Stopping ends the take, whose result goes to the listener registered in
     * initRecord; starting resets the recorder, starts it, then plays the backing media and turns
     * the button into a stop button.
     */
    private void playSingSongButton() {
        if (isRecord) {
            recordManager.stop();
            isRecord = false;
            btn_sing_song.setText("开始唱歌");
            btn_sing_song.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_btn_confirm_green));
        } else {
            // Recording starts before the backing track so the singer's first notes are captured.
            // The recorder is shared, so its folder and listener are set again for this screen.
            initRecord();
            recordManager.start();
            isRecord = true;
            if (mediaType == AssignmentPresenter.TYPE_AUDIO) {
                // Audio mode plays background.mp3 through playVoice, while video mode restarts
                // complete.mp4 on the surface.
                exoPlayerHelper.playVoice(new String[]{audioSilent}, true);
            } else if (mediaType == AssignmentPresenter.TYPE_VIDEO) {
                exoPlayerHelper.playVideo(new String[]{videoPath}, surface_view_video);
            }
            btn_sing_song.setText("结束唱歌");
            btn_sing_song.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_btn_cancel_red));
        }
    }

    /**
     * 显示视频预览
     */
    final void showVideoPreview(boolean isShow) {
        btn_sing_song.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_preview.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            ArrayList<String> fileList = new ArrayList<>();
            fileList.add(muxVideoFile);
            exoPlayerHelper.playVideo(new String[]{muxVideoFile}, surface_view_video);
            assignmentActivity.callUploadFile(fileList, 3);
        } else {
            exoPlayerHelper.playVideo(new String[]{videoPath}, surface_view_video);
            assignmentActivity.callUploadFile(null, 3);
        }
    }

    /**
     * 显示音频预览
     */
    final void showAudioPreview(boolean isShow) {
        btn_sing_song.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_preview.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            ArrayList<String> fileList = new ArrayList<>();
            fileList.add(recordPath);
            exoPlayerHelper.playVoice(new String[]{recordPath}, true);
            assignmentActivity.callUploadFile(fileList, 2);
        } else {
            exoPlayerHelper.playVoice(new String[]{audioPath}, true);
            assignmentActivity.callUploadFile(null, 2);
        }
    }

    /**
     * 录音配置
     */
    private void initRecord() {
        String saveDir = path + File.separator;
        recordManager = RecordManager.getInstance();
        recordManager.init(SampleApplicationContext.application, false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT)); //录制pcm
        recordManager.changeRecordDir(saveDir);

        // When a take finishes, the listener shows the loading dialog, pauses the player and
        // remembers the file path before mixing.
        recordManager.setRecordResultListener(result -> {
            loadingDialog.show();
            simpleExoPlayer.setPlayWhenReady(false);
            recordPath = result.getPath();
            LogUtil.i(TAG, "file：" + result.getPath());

            final List<String> records = new ArrayList<>();
            final String recordMp3 = path + File.separator + "record.mp3";
            final String resultMp4 = path + File.separator + "mix.mp4";
            // In audio mode backgroundMp4 stays null, so the mixer gets only background.mp3 and
            // the take; in video mode complete.mp4 is passed as the background.
            String backgroundMp4 = null;
            if (mediaType == AssignmentPresenter.TYPE_VIDEO) {   //视频
                backgroundMp4 = videoPath;
            }

            records.add(recordPath);
            // The output is written to mix.mp4. On success the preview for the current media type
            // opens; on error the dialog closes and a toast shows the message, leaving the sing
            // button available for another take.
            FFmpegMixer.mixAudioVideo(backgroundMp4, audioSilent, records, resultMp4, new FFmpegMixer.OnMixCompleteListener() {
                @Override
                public void onComplete(String outputPath) {
                    loadingDialog.dismiss();
                    if (mediaType == AssignmentPresenter.TYPE_AUDIO) {    //音频
                        showAudioPreview(true);
                    } else if (mediaType == AssignmentPresenter.TYPE_VIDEO) { //视频
                        showVideoPreview(true);
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showShort("生成失败:" + error);
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        play_control_view.setPlayer(null);
        if (simpleExoPlayer != null) simpleExoPlayer.removeListener(playerListener);
        // A recording still running is stopped, and the result listener is cleared so the recorder
        // can no longer call back into this fragment.
        if (recordManager != null) {
            // A recording still running stops with the screen.
            if (isRecord) {
                recordManager.stop();
                isRecord = false;
            }
            recordManager.setRecordResultListener(null);
        }
        // Unbinding comes last because the steps above still use play_control_view.
        ButterKnife.unbind(this);
    }
}
