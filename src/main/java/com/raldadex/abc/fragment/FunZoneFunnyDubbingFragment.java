/*
 * Runs a dubbing exercise for the first topic of a question: it downloads a video and a background
 * audio file, fetches captions through a presenter, and loops the video inside the caption whose
 * row is snapped to the top of the list. Tapping a row's record control records an MP3 for a
 * length set by that row's progress bar, stored per caption index. Once every caption has a
 * recording, the generate button mixes them with FFmpegMixer into mix.mp4, shows a preview and
 * passes the file to the activity for upload. Playback starts only when downCount reaches two,
 * either on the second download or when captions arrive afterwards. currentScrollItem, startTime
 * and duration are shared by playVideoByPosition and the looping runnable.
 */
package com.raldadex.abc.fragment;

import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.FunnyDubbingAdapter;
import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.CommonPresenter;
import com.raldadex.abc.presenter.FunnyDubbingPresenter;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.ConfigUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.FFmpegMixer;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.ControlLayoutManager;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.VideoControlView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunZoneFunnyDubbingFragment extends BaseAssignFragment {

    private static final String TAG = "FunZoneFunnyDubbingFragment";

    RelativeLayout rl_video_layout;
    SurfaceView surface_view_video;
    VideoControlView play_control_view;
    Button btn_generate_story;
    RecyclerView rv_record_sentence;
    LinearLayout ll_preview;


    /**
     * True from recorder start until progressRunnable stops it; row taps are ignored meanwhile.
     */
    private boolean isRecord = false;
    /**
     * Index of the caption now looping; -1 means none, so any row, including the last one shown,
     * can be selected again.
     */
    private int currentScrollItem = -1;
    /**
     * Created in the field initializer, so it uses the looper of the thread that constructs the
     * fragment; it drives both runnable and progressRunnable.
     */
    private Handler handler = new Handler();
    private SimpleExoPlayer simpleExoPlayer;
    private ExoPlayerHelper exoPlayerHelper;
    private FunnyDubbingAdapter funnyDubbingAdapter;

    private String videoPath;
    private String audioSilent;
    private String videoSilent;
    private String muxVideoFile;
    private RecordManager recordManager;
    private String path;
    private ControlLayoutManager controlLayoutManager;
    private List<Caption> captionList;
    private int currentRecordPosition;
    /**
     * Caption index to recorded file path; re-recording a row replaces its entry, so the size
     * counts distinct recorded rows.
     */
    private Map<Integer, String> recordFileMap;
    private AssignmentActivity assignmentActivity;
    private LoadingDialog loadingDialog;
    private QuestionType questionType;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    /**
     * Successful downloads so far; two means both the video and the background audio are on disk.
     */
    private int downCount = 0;

    @Override
    protected void initData() {
        // The arguments must hold a QuestionType under "questionType", or the calls below fail on
        // null.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        loadingDialog = new LoadingDialog(getContext());
        List<QuestionContent> topics = questionType.getTopics();
        // With no topics, nothing below is set up and the fragment shows its bare layout.
        if (topics != null && topics.size() > 0) {
            // Generate stays dimmed and disabled until the result listener in initRecord has a
            // file for every caption.
            btn_generate_story.setEnabled(false);
            btn_generate_story.setAlpha(0.5f);
            QuestionContent questionContent = topics.get(0);

            String audioUrl = questionContent.getAudio();
            String srtUrl = questionContent.getTxt();
            String videoUrl = questionContent.getVideo();
            captionList = new ArrayList<>();
            recordFileMap = new HashMap<>();
            path = ConfigUtil.createTempFile();
            // The video player comes from the activity, not from this fragment; onDestroy only
            // detaches it from the control view.
            exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
            simpleExoPlayer = exoPlayerHelper.getSimpleExoPlayer();
            play_control_view.setShowTimeoutMs(0);
            play_control_view.setPlayer(simpleExoPlayer);
            // Recordings are played on the activity's second player, and the video is paused first
            // so the two do not overlap.
            final ExoPlayerHelper optionExoPlayer = assignmentActivity.getOptionExoPlayerHelper();
            initRecord();
            controlLayoutManager = new ControlLayoutManager(getContext());
            controlLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_record_sentence.setLayoutManager(controlLayoutManager);
            funnyDubbingAdapter = new FunnyDubbingAdapter(getContext(), captionList);
            rv_record_sentence.setAdapter(funnyDubbingAdapter);
            // type 1 plays the row's recording if one exists, type 2 records it; the row's bar and
            // play icon are kept for progressRunnable.
            funnyDubbingAdapter.setItemOnclickListener((type, position, progressBar, imageView) -> {
                if (isRecord) return;
                currentProgressBar = progressBar;
                currentPlayRecord = imageView;
                if (type == 1) {
                    //播放
                    String s = recordFileMap.get(position);
                    if (s != null) {
                        LogUtil.i(TAG, "play：" + s);
                        exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                        optionExoPlayer.playVoice(new String[]{s}, true);
                    }
                } else if (type == 2) {
                    //录音
                    playRecordButton(position);
                }
            });
            FunnyDubbingPresenter funnyDubbingPresenter = new FunnyDubbingPresenter(this);
            funnyDubbingPresenter.getSRT(srtUrl);

            CommonPresenter commonPresenter = new CommonPresenter();

            // Downloads and recordings share one temp directory, because initRecord points the
            // recorder at the same path.
            videoPath = path + File.separator + "complete.mp4";
            videoSilent = path + File.separator + "background.mp4";
            audioSilent = path + File.separator + "background.mp3";
            muxVideoFile = path + File.separator + "mix.mp4";

            loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
            loadingDialog.show();
            commonPresenter.downLoadFile(videoUrl, videoPath);
            commonPresenter.downLoadFile(audioUrl, audioSilent);
            // Reset before the listener is set so each call of initData counts its own two
            // downloads.
            downCount = 0;
            commonPresenter.setDownLoadFileListener(new CommonPresenter.DownLoadFileListener() {
                @Override
                public void downFileSuccess(File file) {
                    if (assignmentActivity.isFinishing()) return;
                    LogUtil.i(TAG, "下载成功" + file.getName());
                    downCount++;
                    // Either download counts toward the two. A failure is not counted; it closes the
                    // loading dialog.
                    if (downCount >= 2) {
                        loadingDialog.dismiss();
                        // The full video is loaded first, then playVideoByPosition seeks to
                        // caption 0. That call returns early while the caption list is empty, and
                        // callSrtParserSuccess repeats it later.
                        exoPlayerHelper.playVideo(new String[]{videoPath}, surface_view_video);
                        playVideoByPosition(0);
                    }
                }

                @Override
                public void downFileFailure() {
                    LogUtil.i(TAG, "下载失败");
                    if (assignmentActivity.isFinishing()) return;
                    loadingDialog.dismiss();
                    ToastUtil.showShort("网络有点慢哦");
                }
            });
            setScrollListener();
        }

    }

    private boolean isDragging = false;

    private void setScrollListener() {
        rv_record_sentence.post(() -> {
            // Bottom padding is the list height minus the qb_px_450 dimension, so even the last
            // row can scroll up to the top. For example, a 1200 px list and a 450 px dimension
            // give 750 px of padding.
            float dimension = rv_record_sentence.getHeight() - getResources().getDimension(R.dimen.qb_px_450);
            rv_record_sentence.setPadding(0, 0, 0, (int) dimension);
            rv_record_sentence.setClipToPadding(false);
        });
        rv_record_sentence.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle the nearest row is snapped to the top and its caption is played.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleScrollEnd();

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    isDragging = true;
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //惯性滚动
                    if (isDragging) {
                        isDragging = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Picks the first visible row, or the next one if more than half of it is above the
            // top edge. With a 200 px row at top -120, 100 - 120 < 0, so the next row is used. At
            // top -80 the sum is 20, so the same row is kept and scrolled down by 80.
            private void handleScrollEnd() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_record_sentence.getLayoutManager();
                if (layoutManager == null) return;
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition == RecyclerView.NO_POSITION) return;
                View viewByPosition = layoutManager.findViewByPosition(firstVisiblePosition);
                if (viewByPosition == null) return;
                int top = layoutManager.getDecoratedTop(viewByPosition);
                if (viewByPosition.getHeight() / 2 + top < 0) {
                    int position = firstVisiblePosition + 1;
                    if (position < layoutManager.getItemCount()) {
                        View viewByChild = layoutManager.findViewByPosition(position);
                        if (viewByChild == null) {
                            // The next row is not laid out yet, so the list scrolls to it and
                            // returns; the next idle state calls this method again.
                            layoutManager.smoothScrollToPosition(rv_record_sentence, null, position);
                            return;
                        }
                        top = layoutManager.getDecoratedTop(viewByChild);
                        firstVisiblePosition = position;
                    }
                }

                // Scrolling by the row's top offset puts that row exactly at the list's top edge.
                rv_record_sentence.smoothScrollBy(0, top);
                playVideoByPosition(firstVisiblePosition);
            }
        });
    }

    private void playRecordButton(int currentRecordPosition) {
        // The result listener reads this index to file the finished recording under the right
        // caption.
        this.currentRecordPosition = currentRecordPosition;
        handler.removeCallbacks(progressRunnable);
        // The recorder is shared: another question's set-up or clean-up may have replaced its
        // folder and listener since this one's.
        initRecord();
        recordManager.start();
        // progressRunnable adds 60 every 60 ms, so the bar's max acts roughly as the recording
        // length in milliseconds. For example, a max of 3000 gives 50 ticks, about three seconds.
        currentProgressBar.setProgress(0);
        handler.postDelayed(progressRunnable, 60);
        isRecord = true;
        // The video keeps looping but is muted until progressRunnable restores the volume.
        simpleExoPlayer.setVolume(0);

    }

    private void playVideoByPosition(int position) {
        // Before the captions are read there is nothing to select; callSrtParserSuccess starts it.
        if (position == -1 || position >= captionList.size()) return;
        // Snapping to the row already playing does not restart its loop.
        if (position == currentScrollItem) return;
        currentScrollItem = position;
        Caption caption = captionList.get(position);
        startTime = caption.getStartTime();
        long endTime = caption.getEndTime();
        duration = (endTime - startTime);
        simpleExoPlayer.seekTo(startTime);
        handler.removeCallbacks(runnable);
        // Any earlier loop checker is removed first, so only one copy of runnable is ever posted.
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fun_zone_funny_dubbing;
    }

    /**
     * Only redo and generate have cases; other ids do nothing here.
     */
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_fun_redo:
                showPreview(false);
                break;
            case R.id.btn_generate_story:
                loadingDialog.show();
                simpleExoPlayer.setPlayWhenReady(false);
                handler.removeCallbacks(runnable);
                List<String> fileList = new ArrayList<>();
                // Files are listed in caption order; each localUrl is set by the result listener,
                // and generate is only enabled once every row has one.
                for (int i = 0; i < captionList.size(); i++) {
                    fileList.add(captionList.get(i).getLocalUrl());
                }
                FFmpegMixer.mixAudioVideo(videoPath, audioSilent, fileList, muxVideoFile, new FFmpegMixer.OnMixCompleteListener() {
                    @Override
                    public void onComplete(String outputPath) {
                        showPreview(true);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtil.showShort("生成失败");
                    }
                });
                break;
        }
    }

    /**
     * Preview shrinks the video and centres it, hides the list and generate, plays the mixed file
     * and passes it to the activity with code 3. Leaving preview restores the left-aligned layout,
     * replays the source video and passes null with the same code.
     */
    private void showPreview(boolean preview) {
        rv_record_sentence.setVisibility(preview ? View.GONE : View.VISIBLE);
        btn_generate_story.setVisibility(preview ? View.GONE : View.VISIBLE);
        int width = (int) getResources().getDimension(R.dimen.qb_px_1120);
        int height = (int) getResources().getDimension(R.dimen.qb_px_650);
        int topMargin = (int) getResources().getDimension(R.dimen.qb_px_200);
        int leftMargin = (int) getResources().getDimension(R.dimen.qb_px_50);
        if (preview) {
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayoutParams.topMargin = topMargin;
            rl_video_layout.setLayoutParams(relativeLayoutParams);
            ll_preview.setVisibility(View.VISIBLE);

            exoPlayerHelper.playVideo(new String[]{muxVideoFile}, surface_view_video);

            ArrayList<String> list = new ArrayList<>();
            list.add(muxVideoFile);
            assignmentActivity.callUploadFile(list, 3);

        } else {
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
            relativeLayoutParams.topMargin = topMargin;
            relativeLayoutParams.leftMargin = leftMargin;
            rl_video_layout.setLayoutParams(relativeLayoutParams);
            ll_preview.setVisibility(View.GONE);

            exoPlayerHelper.playVideo(new String[]{videoPath}, surface_view_video);
            assignmentActivity.callUploadFile(null, 3);
            // The caption in view loops again.
            int caption = currentScrollItem;
            // Clearing it first keeps playVideoByPosition from ignoring the same index.
            currentScrollItem = -1;
            playVideoByPosition(caption);
        }


    }

    /**
     * Written by playVideoByPosition and read by runnable, and both run on the handler's thread.
     */
    private long startTime;
    private long duration;
    // Loops playback within the current caption's time range
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long contentPosition = simpleExoPlayer.getContentPosition();
            // With startTime 4000 and duration 2500, playback seeks back once it passes 6500. The
            // check runs every 500 ms, so playback can overshoot the end by up to half a second.
            if (contentPosition > (startTime + duration)) {
                simpleExoPlayer.seekTo(startTime);
            }
            // It reposts itself until playVideoByPosition, generate or onDestroy removes it.
            handler.postDelayed(this, 500);
            LogUtil.i(TAG, "looper startTime:" + startTime + "duration:" + duration + " contentPosition：" + contentPosition);
        }
    };
    private ProgressBar currentProgressBar;
    /**
     * While the bar is below max it advances and keeps list scrolling off. At max it stops the
     * recorder, which delivers the file to the result listener, then restores the volume, shows
     * the play icon and re-enables scrolling.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentProgressBar != null && currentProgressBar.getProgress() < currentProgressBar.getMax()) {
                currentProgressBar.setProgress(currentProgressBar.getProgress() + 60);
                handler.postDelayed(this, 60);
                controlLayoutManager.setScrollEnabled(false);
            } else {
                handler.removeCallbacks(progressRunnable);
                recordManager.stop();
                isRecord = false;
                simpleExoPlayer.setVolume(1);
                currentPlayRecord.setVisibility(View.VISIBLE);
                controlLayoutManager.setScrollEnabled(true);
            }
        }
    };
    private ImageView currentPlayRecord;

    /**
     * RecordManager is a singleton, so every call resets its format, directory, 16 kHz sample rate
     * and 8-bit PCM encoding, and replaces the result listener with this fragment's.
     */
    private void initRecord() {
        String recordDir = path + File.separator;
        recordManager = RecordManager.getInstance();
        recordManager.init(SampleApplicationContext.application, false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordDir(recordDir);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        recordManager.setRecordResultListener(file -> {
            LogUtil.i(TAG, "file：" + file.getPath());
            recordFileMap.put(currentRecordPosition, file.getPath());
            captionList.get(currentRecordPosition).setLocalUrl(file.getPath());
            funnyDubbingAdapter.update(recordFileMap);
            // Equal sizes mean every caption index has a recording, because map keys are caption
            // positions.
            if (recordFileMap.size() == captionList.size()) {
                btn_generate_story.setEnabled(true);
                btn_generate_story.setAlpha(1f);
            }

        });
    }


    /**
     * The list is refilled in place rather than replaced, so it stays the same object that was
     * passed to the adapter.
     */
    public void callSrtParserSuccess(List<Caption> captions) {
        captionList.clear();
        captionList.addAll(captions);
        funnyDubbingAdapter.notifyDataSetChanged();
        // The video may already be down; its first caption loop starts now.
        if (downCount >= 2) playVideoByPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the caption loop and detaches the player from the control view. Dropping the
        // result listener keeps a late recording from writing into this fragment's list.
        handler.removeCallbacks(runnable);
        play_control_view.setPlayer(null);
        if (recordManager != null) recordManager.setRecordResultListener(null);
        ButterKnife.unbind(this);
    }

}
