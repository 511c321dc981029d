/*
 * Runs a pronunciation practice screen over a paged list of CinemaInfo items, either words or
 * sentences. initData picks the list source from the "from" extra and the adapter from
 * "speakType": the list is either fetched by unit through SpeakingPresenter or passed in whole.
 * Each page change plays the item's audio and refreshes the buttons, the page counter and the
 * saved grade. Tapping record starts the evaluation engine on the current item's label while a
 * Handler ticks a progress ring; a second tap or a full ring stops it. The engine callback stores
 * the score per item, shows a grade dialog and reports it, and leaving hands elapsed time or the
 * collected scores to NodeModulePresenter.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.chivox.AIEngineBean;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.SpeakingSentenceAdapter;
import com.raldadex.abc.adapter.SpeakingWordAdapter;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.presenter.CommonPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.presenter.SpeakingPresenter;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.utils.ClickUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.CustomScrollViewPager;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.RoundProgressBar;
import com.raldadex.abc.view.SpeakingResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 口语
 */
public class SpeakingActivity extends BaseActivity {

    private static final String TAG = "SpeakingActivity";

    /**
     * Created during activity construction on the main thread, so progressRunnable's ticks run
     * there and may touch the progress view.
     */
    private Handler handler = new Handler();

    CustomScrollViewPager vp_word;
    RoundProgressBar rb_record;
    TextView iv_record_state;
    Button iv_next;
    Button iv_previous;
    TextView tv_bottom_page;
    ImageView iv_speaking_complete;
    RatingBar rating_bar_speaking;

    private ExoPlayerHelper exoPlayerHelper;
    private int currentPosition = 0;//当前句子
    private SpeakingSentenceAdapter speakingSentenceAdapter;
    private SpeakingWordAdapter speakingWordAdapter;
    private List<CinemaInfo> cinemaInfoList;
    private CommonPresenter commonPresenter;
    /**
     * The unit fetch asks for page 1 with up to 999 rows, so one request covers a unit of up to
     * 999 items.
     */
    private int page = 1;
    private int row = 999;
    private boolean isRecord;
    private int recordPosition;//录音的句子
    /**
     * initData overwrites this with 60 for words and 100 for sentences.
     */
    private long countDown = 60;//录音进度刷新间隔ms
    private SpeakingPresenter presenter;
    private int speakType;//单词或句子
    private String unitId;
    private int from;
    private LoadingDialog loadingDialog;

    private NodeModulePresenter nodeModulePresenter;
    /**
     * Keys are item indexes taken from recordPosition and values are the engine's overall score;
     * another attempt on the same item replaces the earlier score.
     */
    private HashMap<Integer, Double> completeMap;//成绩保存
    private StudyReportDataPresenter studyReportDataPresenter;
    private long startTime;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        from = bundle.getInt("from");
        // From a unit, the list starts empty and is filled in place by callWordsSuccess or
        // callSentencesSuccess; with from 2 the caller supplies the whole list.
        if (from == 1){//单元流入设置
            Unit unit = (Unit) bundle.get("unit");
            unitId = unit.getId();
            cinemaInfoList = new ArrayList<>();
        }else if (from == 2){
            cinemaInfoList = (List<CinemaInfo>) bundle.get("cinemaInfoList");
        }
        nodeModulePresenter = new NodeModulePresenter(this);
        studyReportDataPresenter = new StudyReportDataPresenter();
        loadingDialog = new LoadingDialog(this);
        completeMap = new HashMap<>();
        speakType = bundle.getInt("speakType");
        presenter = new SpeakingPresenter(this);
        exoPlayerHelper = new ExoPlayerHelper(this);
        startTime = System.currentTimeMillis();
        if (speakType == 1) {
            // The adapter keeps this same list instance, so later loads must change its contents
            // rather than reassign the field.
            speakingWordAdapter = new SpeakingWordAdapter(cinemaInfoList);
            speakingWordAdapter.setItemOnclickListener(i -> playAudio());
            vp_word.setAdapter(speakingWordAdapter);
            // Each tick waits countDown ms, so a full ring lasts max ticks × 60 ms for words or ×
            // 100 ms for sentences; with a max of 100 that is 6 s versus 10 s.
            countDown = 1 * 60;
            if (from == 1) {
                presenter.getWords(unitId, page, row);
            } else {
                // A passed-in list is already complete, so the first item's audio starts right
                // away.
                playAudio();
            }
        } else if (speakType == 2) {
            speakingSentenceAdapter = new SpeakingSentenceAdapter(cinemaInfoList);
            speakingSentenceAdapter.setItemOnclickListener(i -> playAudio());
            vp_word.setAdapter(speakingSentenceAdapter);
            countDown = 100;
            if (from == 1) {
                presenter.getSentences(unitId, page, row);
            } else {
                playAudio();
            }
        }
        commonPresenter = new CommonPresenter();
        commonPresenter.initConfig();
        commonPresenter.setSpeakingListener(new CommonPresenter.SpeakingListener() {
            @Override
            public void callSpeakingSuccess(AIEngineBean result) {
                // The result can arrive after the user has left; returning early keeps the dialogs
                // off a closing activity.
                if (isFinishing()) return;
                loadingDialog.dismiss();
                commonPresenter.playBack();
                // A missing result or inner result scores 0, which falls in the lowest band.
                double overall = 0;
                if (result != null && result.getResult() != null)
                    overall = result.getResult().getOverall();
                // Stored under recordPosition rather than currentPosition, because the user can
                // page while recording.
                completeMap.put(recordPosition, overall);//保存测评成绩
                SpeakingResultDialog dialog = new SpeakingResultDialog(SpeakingActivity.this);
                // The bands are half-open: below 24 Ugh, 24 to under 39 Not Bad, and so on up to
                // 84 and above Brilliant. For example, 60 lands in Cool; updateComplete uses the
                // same cut points.
                if (overall < 24) {
                    dialog.setType(SpeakingResultDialog.TYPE_UGH);
                    dialog.setTipContent("Ugh...");
                } else if (overall < 39) {
                    dialog.setType(SpeakingResultDialog.TYPE_NOT_BAD);
                    dialog.setTipContent("Not Bad");
                } else if (overall < 54) {
                    dialog.setType(SpeakingResultDialog.TYPE_GOOD);
                    dialog.setTipContent("Good");
                } else if (overall < 69) {
                    dialog.setType(SpeakingResultDialog.TYPE_COOL);
                    dialog.setTipContent("Cool !");
                } else if (overall < 84) {
                    dialog.setType(SpeakingResultDialog.TYPE_AWESOME);
                    dialog.setTipContent("Awesome !!");
                } else {
                    dialog.setType(SpeakingResultDialog.TYPE_BRILLIANT);
                    dialog.setTipContent("Brilliant !!!");
                }
                dialog.show();
                // Refreshes the grade for the page now shown, which may not be the recorded item.
                updateComplete();

                int speakingLevel = 0;
                // Level 4 marks word speaking and 5 sentence speaking; the report also takes the
                // dialog's grade type and the score cast to int, so 68.9 becomes 68.
                if (speakType == 1){speakingLevel = 4;}//单词口语
                else {speakingLevel = 5;}//句子口语
                studyReportDataPresenter.saveStudySpeaking(speakingLevel,dialog.getType(),(int)overall);
            }

            @Override
            public void callSpeakingFailure() {
                // Only the loading dialog is dismissed; no score is stored, so the item keeps any
                // earlier grade.
                loadingDialog.dismiss();
            }
        });
        updateButtonState();
    }

    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // From a unit, leaving reports the level together with startTime; otherwise
                // playback is paused before exiting the current node.
                if (from == 1) {
                    int speakingLevel = 0;
                    if (speakType == 1){speakingLevel = 4;}//单词口语
                    else {speakingLevel = 5;}//句子口语
                    nodeModulePresenter.updateGoldWithMain(startTime,speakingLevel);
                }else{
                    exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                    nodeModulePresenter.exitCurrentNode();
                }
                break;
            case R.id.iv_next:
                MusicHelper.playButtonEffect();
                // Past the last item nothing moves; only with from 2 does the last next submit all
                // stored scores with the item count.
                if (currentPosition < cinemaInfoList.size() - 1) {
                    // Pre-increment keeps currentPosition and the pager in step, which playAudio
                    // relies on when it reads vp_word.getCurrentItem().
                    vp_word.setCurrentItem(++currentPosition);
                    LogUtil.i(TAG, "下一句：" + currentPosition);
                    playAudio();
                }else {
                    if (from == 2){
                        exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                        nodeModulePresenter.updateGoldWithCourseSpeak(completeMap,cinemaInfoList.size());
                    }
                }
                break;
            case R.id.iv_previous:
                MusicHelper.playButtonEffect();
                if (currentPosition > 0) {
                    vp_word.setCurrentItem(--currentPosition);
                    LogUtil.i(TAG, "上一句：" + currentPosition);
                    playAudio();
                    iv_next.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_record:
                // A second guard on top of the binder's debouncing, so a quick double tap cannot
                // start and then stop a recording.
                if (ClickUtil.isFast()) return;
                playRecordButton();
                break;
        }
    }

    private void playRecordButton() {
        MusicHelper.playButtonEffect();
        // Acts as a toggle: while recording it stops and submits, otherwise it starts a recording.
        if (isRecord) {
            stopRecord();
        } else {
            if (cinemaInfoList.size() <= 0) return;//列表为空时不录音
            iv_record_state.setText("录音中");
            // Sample playback is paused so it does not play during the recording.
            exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
            String referText = cinemaInfoList.get(currentPosition).getLabel();
            // The engine scores the speech against the current item's label text.
            commonPresenter.startAIEngine(referText, this);
            recordPosition = currentPosition;
            // The first tick comes after 60 ms; later ticks use countDown.
            handler.postDelayed(progressRunnable, 60);
            isRecord = true;
        }
    }

    /**
     * 播放句子音频
     */
    public void playAudio() {
        // Buttons and the counter still refresh, so paging during a recording stays visible.
        if (isRecord) {//录音中不播放音频
            updateButtonState();
            return;
        }
        // Plays the item under the pager as a one-entry URL array.
        String[] videoUrlList = new String[]{cinemaInfoList.get(vp_word.getCurrentItem()).getAudio()};
        exoPlayerHelper.playVoice(videoUrlList, true);
        updateButtonState();
    }

    public void updateButtonState() {
        if (currentPosition > 0) {
            iv_previous.setVisibility(View.VISIBLE);
        } else {
            iv_previous.setVisibility(View.GONE);
        }
        // Next shows only when another item follows, so a single-item list hides it even at
        // position 0.
        if ((currentPosition < cinemaInfoList.size() - 1) && cinemaInfoList.size() > 1) {
            iv_next.setVisibility(View.VISIBLE);
        } else {
            iv_next.setVisibility(View.GONE);
        }
        // With from 2, next stays visible on the last item because tapping it there submits the
        // scores.
        if (from == 2){
            iv_next.setVisibility(View.VISIBLE);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Shows a 1-based counter, so index 2 of 10 items reads 3/10.
        stringBuffer.append(currentPosition + 1).append("/").append(cinemaInfoList.size());
        tv_bottom_page.setText(stringBuffer.toString());
        updateComplete();
    }

    private void updateComplete() {
        //更新测评成绩
        Double overall = completeMap.get(currentPosition);
        // With no score yet for this page, the grade image and the stars are cleared.
        if (overall == null) {
            iv_speaking_complete.setImageDrawable(null);
            rating_bar_speaking.setRating(0f);
        } else {
            // Same bands as the result dialog, mapped to 0–5 stars; for example, 45 gives Good and
            // 2 stars.
            if (overall < 24) {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_ugh_complete));
                rating_bar_speaking.setRating(0f);
            } else if (overall < 39) {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_notbad_complete));
                rating_bar_speaking.setRating(1f);
            } else if (overall < 54) {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_good_complete));
                rating_bar_speaking.setRating(2f);
            } else if (overall < 69) {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_cool_complete));
                rating_bar_speaking.setRating(3f);
            } else if (overall < 84) {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_awesome_complete));
                rating_bar_speaking.setRating(4f);
            } else {
                iv_speaking_complete.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_grade_birlliant_complete));
                rating_bar_speaking.setRating(5f);
            }
        }
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds one step each countDown ms until max, then stops the recording itself; a null
            // ring also ends it.
            if (rb_record != null && rb_record.getProgress() < rb_record.getMax()) {//没到最大就一直更新
                rb_record.setProgress(rb_record.getProgress() + 1);
                handler.postDelayed(this, countDown);
            } else {
                stopRecord();//停止录音
            }
        }
    };

    private void stopRecord() {
        // Removing the pending tick first means a manual stop is not followed by another tick.
        handler.removeCallbacks(progressRunnable);
        commonPresenter.stopAIEngine();
        if (loadingDialog != null) {
            // The loading dialog stays up until the engine reports success or failure.
            loadingDialog.setShowMessage("测评中...");
            loadingDialog.show();
        }
        // Clearing isRecord lets playAudio play again and lets the next tap start a new recording.
        isRecord = false;
        if (rb_record != null)
            rb_record.setProgress(0);
        if (iv_record_state != null)
            iv_record_state.setText("点击录音");
    }

    public void callWordsSuccess(List<CinemaInfo> cinemaInfoList) {
        // Refills the list instance the adapter already holds, then plays the item under the
        // pager.
        this.cinemaInfoList.clear();
        this.cinemaInfoList.addAll(cinemaInfoList);
        speakingWordAdapter.notifyDataSetChanged();
        playAudio();
    }

    /**
     * Sentence counterpart of callWordsSuccess, using the list shared with the sentence adapter.
     */
    public void callSentencesSuccess(List<CinemaInfo> cinemaInfoList) {
        this.cinemaInfoList.clear();
        this.cinemaInfoList.addAll(cinemaInfoList);
        speakingSentenceAdapter.notifyDataSetChanged();
        playAudio();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback but keeps the player, which is released only in onDestroy.
        exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayerHelper.releasePlayer();
        // Drops any pending tick, and clearing the listener below keeps a late engine result from
        // reaching this activity.
        handler.removeCallbacks(progressRunnable);
        commonPresenter.destroyAIEngine();
        commonPresenter.setSpeakingListener(null);
        ButterKnife.unbind(this);
    }
}
