/*
 * Runs one sitting of questions, either from the server or, for review, from JSON in the launching
 * intent, and shows one fragment per question chosen by its type code. Fragments report answers
 * back through callCurrentAnswer or callUploadFile; the next button then submits them to
 * addAnswerResult, with files uploaded first for fun-zone types. Results build up in three maps
 * keyed by question id, and endOfExam turns them into a rounded score sent to the presenter. The
 * presenter answers through the public call methods, which end in a reward screen, a level dialog
 * or a return to the previous screen. The from extra decides which of these paths runs.
 */
package com.raldadex.abc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.AnswerResult;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.EntranceTestQuestion;
import com.raldadex.abc.entity.EntranceTestResult;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionPaper;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.fragment.AssignmentTipFragment;
import com.raldadex.abc.fragment.AudioAudioFragment;
import com.raldadex.abc.fragment.AudioDragSortFragment;
import com.raldadex.abc.fragment.AudioImageFragment;
import com.raldadex.abc.fragment.AudioImageJudgeFragment;
import com.raldadex.abc.fragment.AudioImageTextSetFragment;
import com.raldadex.abc.fragment.AudioRadioTextCheckFragment;
import com.raldadex.abc.fragment.AudioTextFragment;
import com.raldadex.abc.fragment.DragClassifyOneImageFragment;
import com.raldadex.abc.fragment.DragClassifyTwoImageFragment;
import com.raldadex.abc.fragment.DragFillBlankImageFragment;
import com.raldadex.abc.fragment.DragFillSentenceSortFragment;
import com.raldadex.abc.fragment.DragFillWordSortFragment;
import com.raldadex.abc.fragment.DragImageFillAudioFragment;
import com.raldadex.abc.fragment.DragTextFillImageTextFragment;
import com.raldadex.abc.fragment.DrawLineFragment;
import com.raldadex.abc.fragment.FillInTheBlankFragment;
import com.raldadex.abc.fragment.FindObjectFragment;
import com.raldadex.abc.fragment.FunZoneFunnyDubbingFragment;
import com.raldadex.abc.fragment.FunZoneImageFragment;
import com.raldadex.abc.fragment.FunZoneKaraokeFragment;
import com.raldadex.abc.fragment.FunZoneMediaFragment;
import com.raldadex.abc.fragment.ImageSetTextFragment;
import com.raldadex.abc.fragment.ImageTextFragment;
import com.raldadex.abc.fragment.PuzzleImageFragment;
import com.raldadex.abc.fragment.SpeakingFragment;
import com.raldadex.abc.fragment.TextImageFragment;
import com.raldadex.abc.fragment.TextTextFragment;
import com.raldadex.abc.fragment.VideoSelectImageFragment;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.GoldListenerManager;
import com.raldadex.abc.presenter.GoldOnclickListener;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.presenter.OssServicePresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ConfigUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.ListPopupWindow;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.QuestionResultDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 题目列表界面
 */
public class AssignmentActivity extends BaseActivity {

    /**
     * Filled by the generated binder in initView and set back to null in onDestroy, so they are
     * only usable between those two calls.
     */
    ImageView iv_assign_next;
    TextView tv_assign_title;
    Button btn_show_test;
    TextView tv_assign_progress;
    TextView tv_assign_tag;
    //口语句子题
    public static final int SPEAKING_SENTENCE_TAG = 9;
    //音频表选择判断题
    public static final int TEXT_AUDIO_SELECT_TAG = 10;
    //图片表选择判断题
    public static final int IMAGE_SELECT_TAG = 11;
    //图片表选择配句子
    public static final int IMAGE_SET_TEXT_SELECT_TAG = 12;
    //图片词连线判断题
    public static final int LINE_KIND_TAG = 13;
    //看图在空格填字母题
    public static final int FILL_IN_THE_BLANK_TAG = 14;
    //口语单词题
    public static final int SPEAKING_WORD_TAG = 15;
    //听音频选择图片判断题
    public static final int IMAGE_SELECT_AUDIO_TAG = 16;
    //看视频选择配句子题
    public static final int VIDEO_SET_JUDGE_TAG = 17;
    //看视频选择图片判断题
    public static final int VIDEO_SELECT_IMAGE_TAG = 18;
    //口语看视频读句子题
    public static final int SPEAKING_VIDEO_TAG = 19;
    //拖拽选词填句题
    public static final int TEXT_DRAG_FILL_TAG = 20;
    //听音频排序图片题
    public static final int AUDIO_DRAG_IMAGE_SORT_TAG = 21;
    //发现身边的事物题
    public static final int FUN_ZONE_FIND_IMAGE = 22;
    //听音频，选词填句判断
    public static final int AUDIO_RADIO_TEXT_CHECK_TAG = 23;
    //口语句子配图
    public static final int SPEAKING_IMAGE_SENTENCE_TAG = 24;
    //趣味图片
    public static final int FUN_ZONE_IMAGE_TAG = 25;
    //趣味视频
    public static final int FUN_ZONE_MEDIA_TAG = 26;
    //有趣配音
    public static final int FUN_ZONE_FUNNY_DUBBING_TAG = 27;
    //听音辩词选字母
    public static final int AUDIO_DRAG_CHAR_FILL_TAG = 28;
    //听音看图填单词
    public static final int AUDIO_DRAG_IMAGE_FILL_TAG = 29;
    //图片分类题
    public static final int AUDIO_DRAG_IMAGE_TWO_KIND_TAG = 30;
    //拼图
    public static final int PUZZLE_IMAGE_TAG = 32;
    //多图看单词练拼写
    public static final int AUDIO_DRAG_IMAGE_FILL_MUL_TAG = 33;
    //听音辩行为填词
    public static final int AUDIO_DRAG_IMAGE_FILL_ALL_TAG = 34;
    //听音配图分类
    public static final int AUDIO_DRAG_IMAGE_ONE_KIND_TAG = 35;
    //听音配图填单词
    public static final int IMAGE_DRAG_FILL_AUDIO_TAG = 36;
    //看图看词填单词
    public static final int TEXT_DRAG_FILL_IMAGE_TEXT_TAG = 37;
    //趣味配音 Karaoke
    public static final int FUN_ZONE_KARAOKE_TAG = 38;
    //单词题
    public static final int AUDIO_IMAGE_TAG = 1;
    //短文题/故事题
    public static final int TEXT_TEXT_SELECT_TAG = 8;
    private static final String TAG = "AssignmentActivity";
    //句子题
    public static final int TEXT_IMAGE_SELECT_TAG = 6;
    //听音频字母表选图片判断题
    public static final int AUDIO_TEXT_AUDIO_SELECT_TAG = 5;
    /**
     * Type code 4; built as an AudioTextFragment that also receives the saved review answer.
     */
    public static final int AUDIO_TEXT_TEXT_SELECT_TAG = 4;
    //听音频选择图片配句子题
    public static final int AUDIO_IMAGE_SET_JUDGE_TAG = 3;
    //图片听音，判断选词是否正确
    public static final int AUDIO_IMAGE_JUDGE_TAG = 2;
    //表格题
    public static final int TEXT_IMAGE_JUDGE_TAG = 7;

    /**
     * Position in questionTypeList of the question on screen. It only moves forward, except for
     * jumps from the show-test popup; once it reaches the list size, replaceFragment ends the
     * sitting and lookNextHistory leaves the screen.
     */
    private int currentIndex = 0;
    /**
     * Cached type code of the question on screen; the next button uses it to choose between
     * uploading files and submitting currentAnswerSubject.
     */
    private int currentTypeCode;
    /**
     * Questions in display order. Each server load clears and refills it, and the shuffle in
     * replaceFragment reorders the options inside these same objects.
     */
    private List<QuestionType> questionTypeList;
    /**
     * Filled only from entrance-test topics, and sent as the topics of the final result, so
     * outside the entrance test it stays empty.
     */
    private List<QuestionType> questionTypeHistoryList;
    /**
     * The fragment last placed in the container; onActivityResult forwards results to it.
     */
    private BaseAssignFragment currentFragment;
    private OssServicePresenter ossServicePresenter;
    private AssignmentPresenter assignmentPresenter;
    /**
     * Separate players for the question prompt and for the options. Both are paused on every click
     * and in onStop, and released in onDestroy.
     */
    private ExoPlayerHelper exoPlayerHelperTopic;
    private ExoPlayerHelper exoPlayerHelperOption;
    /**
     * Question id to result for subject types 0–2 and 4; a value of 1 counts as correct in
     * endOfExam.
     */
    private Map<String, Integer> questionAMap;
    /**
     * Question id to the score earned on a subject type 3 question; endOfExam averages these
     * values.
     */
    private Map<String, Integer> questionBMap;
    /**
     * Every answer by question id. Being linked, it keeps the order in which questions were first
     * answered, and a re-answer replaces the value in place.
     */
    private Map<String, AnswerSubject> resultMap;
    // Collects the uploaded URLs across upload callbacks. It is emptied when an upload round
    // starts and once a full set has completed.
    private final List<String> urls = new ArrayList<>();
    /**
     * Latest answer a fragment reported through callCurrentAnswer; it is cleared whenever a new
     * question is shown.
     */
    private AnswerSubject currentAnswerSubject;
    /**
     * Local paths or content URIs picked for a fun-zone question; its size tells the upload
     * callback when every file is done.
     */
    private List<String> currentFileList;
    /**
     * Passed unchanged with the uploaded URLs to AnswerUtil.answerWithFunZone.
     */
    private int currentFileType;
    //作业类型：1.作业 2.课外活动题,3.入学题，4.作业回顾题目
    private int from;
    /**
     * Read from the intent for from 2 and 3, and passed on when the result is saved.
     */
    private String activityId;
    /**
     * Set from the server response; identifies the paper when the result or the next entrance-test
     * step is requested.
     */
    private String examinationId;
    private LoadingDialog loadingDialog;
    private NodeModulePresenter nodeModulePresenter;
    /**
     * Node the questions belong to; it is used to load them and to credit gold.
     */
    private String nodeId;
    /**
     * Read only on the from == 1 path; callAddGoldSuccess compares it with "message".
     */
    private String nodePosition;
    /**
     * Becomes true once any subject type 4 answer is added, and then changes the extras sent to
     * the reward screen.
     */
    private boolean isFunZone = false;
    /**
     * Set to true only on the from == 1 path.
     */
    public boolean isTest = false;
    /**
     * Set from the entrance-test response code; endOfExam then saves the final result instead of
     * asking for more questions.
     */
    public boolean isDone = false;
    /**
     * Saved answers for review mode, read by index alongside questionTypeList.
     */
    private List<AnswerSubject> subjectsAnswer;
    /**
     * Review answer for the current index; it is passed to the fragment types that accept an
     * "answerSubject" argument, and stays null outside review mode.
     */
    private AnswerSubject answerSubject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle instance) {
        // The show-test button stays hidden unless the logged-in user's code contains this fixed
        // digit string.
        if (LoginManager.getUserInfo().getUserCode().contains("123456789")) {
            btn_show_test.setVisibility(View.VISIBLE);
        }
        // With the default 0 none of the branches below runs, so no questions are requested, but
        // the maps and upload listener are still set up.
        from = getIntent().getIntExtra("from", 0);
        assignmentPresenter = new AssignmentPresenter(this);
        ossServicePresenter = new OssServicePresenter();
        exoPlayerHelperTopic = new ExoPlayerHelper(this);
        exoPlayerHelperOption = new ExoPlayerHelper(this);
        ossServicePresenter.initOss(this);
        questionTypeList = new ArrayList<>();
        questionTypeHistoryList = new ArrayList<>();
        nodeModulePresenter = new NodeModulePresenter(this);
        nodeId = getIntent().getStringExtra("nodeId");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
        // The server callbacks dismiss this dialog; review mode dismisses it at once because
        // nothing is fetched.
        loadingDialog.show();
        // Exam flow: the tip fragment fills the container while the paper loads, and the next
        // button stays hidden; callQuestionListInfoSuccess does not show a question on this path,
        // so startExample has to be called to begin.
        if (from == 1) {
            nodePosition = getIntent().getStringExtra("position");
            assignmentPresenter.getExamInfo(nodeId);
            iv_assign_next.setVisibility(View.GONE);
            AssignmentTipFragment assignmentTipFragment = new AssignmentTipFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_assign_container, assignmentTipFragment).commit();
            isTest = true;
        } else if (from == 2) {
            activityId = getIntent().getStringExtra("activityId");
            assignmentPresenter.getActivityInfoById(activityId);
        } else if (from == 3) {
            activityId = getIntent().getStringExtra("activityId");
            assignmentPresenter.getEntranceTestStart(nodeId);
            iv_assign_next.setVisibility(View.GONE);
            AssignmentTipFragment assignmentTipFragment = new AssignmentTipFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_assign_container, assignmentTipFragment).commit();
        } else if (from == 4) {
            loadingDialog.dismiss();
            Intent intent = getIntent();
            String content = intent.getStringExtra("content");
            AnswerResult answerResult = GsonUtil.getObjectJson(content, AnswerResult.class);
            if (answerResult == null) {
                ToastUtil.showShort("暂无数据");
                // Returning here also skips creating the maps and the upload listener below.
                return;
            }
            List<QuestionType> topicList = answerResult.getSubjectsTopics();
            if (topicList == null || topicList.isEmpty()) {
                ToastUtil.showShort("暂无数据");
                return;
            }
            subjectsAnswer = answerResult.getSubjectsAnswer();
            questionTypeHistoryList.clear();
            questionTypeList.clear();
            questionTypeList.addAll(topicList);
            // Shows index 0 without shuffling the options.
            lookNextHistory();
        }
        // Created after the branches; the server callbacks that fill them arrive later on.
        questionAMap = new HashMap<>();
        questionBMap = new HashMap<>();
        resultMap = new LinkedHashMap<>();
        ossServicePresenter.setOssServiceListener(new OssServicePresenter.OssServiceListener() {
            @Override
            public void onSuccess(int position, String url) {
                // The callback is moved onto the UI thread so that urls and the dialog are only
                // touched there.
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // The full address is the configured access domain followed by the object key.
                    // For example, a domain ending in "/" and the key "app/android/funzone…jpg"
                    // are joined directly with no separator added.
                    String path = ossServicePresenter.ossConfig.getAccessDomain() + url;
                    urls.add(path);
                    LogUtil.i(TAG, path);
                    if (currentFileList != null) {
                        // Callbacks can come in any order, so completion is detected by count.
                        // With three picked files, the third success makes both sizes 3 and
                        // submits the answer.
                        if (currentFileList.size() == urls.size()) {
                            loadingDialog.dismiss();
                            AnswerSubject answerSubject = AnswerUtil.answerWithFunZone(questionTypeList.get(currentIndex), urls, currentFileType);
                            addAnswerResult(answerSubject);
                            // Emptied so the next round starts from zero.
                            urls.clear();
                            //清除缓存
                            ConfigUtil.deleteTempFile();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtil.showShort("上传失败请重新上传");
                });

            }
        });
    }

    /**
     * Handles the next, show-test and back views. Playback in both players is paused first, so
     * audio never carries over to the next screen or dialog.
     */
    public void OnclickEvent(View view) {
        exoPlayerHelperOption.getSimpleExoPlayer().setPlayWhenReady(false);
        exoPlayerHelperTopic.getSimpleExoPlayer().setPlayWhenReady(false);
        switch (view.getId()) {
            case R.id.iv_assign_next:
                MusicHelper.playButtonEffect();
                // Review mode records nothing and just shows the next saved question.
                if (from == 4) {
                    currentIndex++;
                    lookNextHistory();
                } else {
                    // Fun-zone types need their files uploaded before an answer can be built; the
                    // upload callback then calls addAnswerResult.
                    if (currentTypeCode == FUN_ZONE_IMAGE_TAG || currentTypeCode == FUN_ZONE_MEDIA_TAG || currentTypeCode == FUN_ZONE_FUNNY_DUBBING_TAG || currentTypeCode == FUN_ZONE_KARAOKE_TAG) {
                        loadingDialog.setShowMessage(getResources().getString(R.string.upload_text));
                        loadingDialog.show();
                        // Without an OSS config nothing can be uploaded; the config is requested
                        // again so a later press can succeed.
                        if (ossServicePresenter.ossConfig == null) {
                            loadingDialog.dismiss();
                            ToastUtil.showShort("上传失败");
                            ossServicePresenter.getOssConfig();
                            return;
                        }
                        urls.clear();
                        // Each file is uploaded with its list index as the position, and all
                        // uploads start at once without waiting for each other.
                        for (int i = 0; i < currentFileList.size(); i++) {
                            String path = currentFileList.get(i);
                            String s;
                            // A content URI is resolved only to learn the file extension; the
                            // original path is still what gets passed to the upload.
                            if (path.contains("content://")) {
                                s = getRealPathFormUri(AssignmentActivity.this, Uri.parse(path));
                            } else {
                                s = path;
                            }
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("app/android/funzone");
                            buffer.append(ossServicePresenter.ossConfig.getFolderPath());
                            // The key is "app/android/funzone", then the configured folder path,
                            // then a random UUID, then the extension.
                            buffer.append(UUID.randomUUID());
                            // The object key ends in the resolved path's extension, if it has one,
                            // after a random UUID, so repeated uploads do not collide.
                            if (s != null && s.lastIndexOf(".") >= 0) buffer.append(s.substring(s.lastIndexOf(".")));
                            LogUtil.i(TAG, buffer.toString());
                            ossServicePresenter.asyncPutImage(buffer.toString(), path, i);
                        }
                    } else {
                        // Holds whatever the fragment last reported; the next button is hidden on
                        // each new question until callCurrentAnswer shows it.
                        addAnswerResult(currentAnswerSubject);
                    }
                }
                break;
            case R.id.btn_show_test:
                // Lists every question; picking one jumps there directly and reshuffles its
                // options.
                ListPopupWindow listPopupWindow = new ListPopupWindow(this, questionTypeList);
                listPopupWindow.showAsDropDown(btn_show_test, 0, 0);
                listPopupWindow.setItemOnclickListener((index, customSign) -> {
                    currentIndex = index;
                    btn_show_test.setText(customSign);
                    replaceFragment(false);
                    listPopupWindow.dismiss();
                });
                break;
            case R.id.iv_assign_back:
                // Leaving needs a confirmation; confirming calls onBackPressed.
                MusicHelper.playNoGold();
                CommonDialog dialog = new CommonDialog(this);
                dialog.setConfirmListener(this::onBackPressed);
                dialog.setTipContent(getResources().getString(R.string.confirm_exit_tip));
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Queries the media DATA column for the URI and returns the first row's value. It returns null
     * when the query gives no cursor or no rows, and the finally block closes the cursor even on
     * the early return.
     */
    private String getRealPathFormUri(Context context, Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        String path = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                    return path;
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Fragments get the activity's shared players through these getters, which lets the activity
     * pause both players whatever fragment is showing.
     */
    public ExoPlayerHelper getTopicExoPlayerHelper() {
        return exoPlayerHelperTopic;
    }

    public ExoPlayerHelper getOptionExoPlayerHelper() {
        return exoPlayerHelperOption;
    }

    /**
     * Shows the question at currentIndex, which is 0 unless it was moved before, with shuffled
     * options, and makes the next button visible.
     */
    public void startExample() {
        iv_assign_next.setVisibility(View.VISIBLE);
        replaceFragment(false);
    }

    /**
     * Called by fragments with the current answer; passing null hides the next button so an
     * incomplete answer cannot be submitted.
     */
    public void callCurrentAnswer(AnswerSubject answerSubject) {
        if (answerSubject == null) {
            iv_assign_next.setVisibility(View.GONE);
        } else {
            iv_assign_next.setVisibility(View.VISIBLE);
            currentAnswerSubject = answerSubject;
            if (currentTypeCode == FILL_IN_THE_BLANK_TAG) {
                // Fill-in-the-blank questions also hide the system navigation buttons when an
                // answer is given.
                DeviceUtil.hideVirtualButton(getWindow());
            }
        }
    }

    /**
     * The fun-zone counterpart of callCurrentAnswer: null hides the next button, and otherwise the
     * paths and type are kept for the upload on the next press.
     */
    public void callUploadFile(List<String> paths, int type) {
        if (paths == null) {
            iv_assign_next.setVisibility(View.GONE);
        } else {
            iv_assign_next.setVisibility(View.VISIBLE);
            currentFileList = paths;
            currentFileType = type;
        }
    }

    /**
     * Records one answer and moves on according to its subject type. Types 0–2 count as right or
     * wrong and show a result dialog, type 3 stores a score and advances at once, type 4 counts as
     * right, and any other type is only stored in resultMap without advancing.
     */
    public void addAnswerResult(AnswerSubject answerSubject) {
        int result = answerSubject.getAnswerCorrect();
        LogUtil.i(TAG, "结果:" + result);
        int subjectType = answerSubject.getSubjectType();
        String questionId = answerSubject.getId();
        // Keyed by question id, so answering the same question again after redo replaces the
        // earlier entry instead of counting twice.
        resultMap.put(questionId, answerSubject);
        if (subjectType == 0 || subjectType == 1 || subjectType == 2) {
            questionAMap.put(questionId, result);
            // Only a result of exactly 1 counts as correct; every other value shows the error
            // dialog.
            if (result == 1) {
                questionResultDialog(QuestionResultDialog.TYPE_GOOD);
            } else {
                questionResultDialog(QuestionResultDialog.TYPE_ERROR);
            }
        } else if (subjectType == 3) {
            // Unlike the other types, no dialog is shown here even in the activity flow.
            int score = answerSubject.getScore();
            questionBMap.put(questionId, score);
            //跳转下一题
            currentIndex++;
            replaceFragment(false);
        } else if (subjectType == 4) {
            // Fun-zone answers are stored as correct whatever their own result says.
            questionAMap.put(questionId, 1);
            isFunZone = true;
            questionResultDialog(QuestionResultDialog.TYPE_GOOD);
        }
    }

    /**
     * Shows a graded dialog for a speaking score, but only in the activity flow. The sound is
     * positive from 40 upward; for example 50 is below 54, so it shows "Good". Scores above 100
     * set no type, and scores below 0 show "Ugh...".
     */
    public void speakingResultDialog(int score) {
        if (from != 2) {
            return;
        }
        if (score < 40) {
            MusicHelper.playResultEffect(false);
        } else {
            MusicHelper.playResultEffect(true);
        }
        QuestionResultDialog dialog = new QuestionResultDialog(this);
        //0,23,24,39,54,69,84,100
        if (score < 24) {
            dialog.setType(QuestionResultDialog.TYPE_UGH);
            dialog.setTipContent("Ugh...");
        } else if (score < 39) {
            dialog.setType(QuestionResultDialog.TYPE_NOT_BAD);
            dialog.setTipContent("Not Bad");
        } else if (score < 54) {
            dialog.setType(QuestionResultDialog.TYPE_GOOD);
            dialog.setTipContent("Good");
        } else if (score < 69) {
            dialog.setType(QuestionResultDialog.TYPE_COOL);
            dialog.setTipContent("Cool !");
        } else if (score < 84) {
            dialog.setType(QuestionResultDialog.TYPE_AWESOME);
            dialog.setTipContent("Awesome !!");
        } else if (score <= 100) {
            dialog.setType(QuestionResultDialog.TYPE_BRILLIANT);
            dialog.setTipContent("Brilliant !!!");
        }
        dialog.show();
        // The dialog closes itself after one second; unlike questionResultDialog, this does not
        // advance to the next question.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            dialog.dismiss();
        }, 1000);
    }

    public void questionResultDialog(int type) {
        // Outside the activity flow no feedback is shown, and the next question comes straight
        // away.
        if (from != 2) {
            currentIndex++;
            replaceFragment(false);
            return;
        }
        if (QuestionResultDialog.TYPE_ERROR == type) {
            MusicHelper.playResultEffect(false);
        } else {
            MusicHelper.playResultEffect(true);
        }
        QuestionResultDialog dialog = new QuestionResultDialog(this);
        // A correct answer shows for 800 ms and then advances by itself; the isFinishing check
        // keeps the delayed step from touching a closing activity.
        if (type == QuestionResultDialog.TYPE_GOOD) {
            dialog.setType(QuestionResultDialog.TYPE_GOOD);
            dialog.setTipContent("Good!");
            new Handler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                //跳转下一题
                currentIndex++;
                replaceFragment(false);
            }, 800);
        } else {
            dialog.setType(QuestionResultDialog.TYPE_ERROR);
            dialog.setTipContent("Oops! Try again");
        }
        dialog.show();
        dialog.setConfirmListener(new QuestionResultDialog.ConfirmListener() {
            @Override
            public void redo() {
                MusicHelper.playButtonEffect();
                replaceFragment(true);
            }

            @Override
            public void next() {
                //跳转下一题
                currentIndex++;
                replaceFragment(false);
            }
        });
    }


    /**
     * Shows the question at currentIndex, or ends the sitting when the index is past the end. Pass
     * true to keep the option order, as redo does.
     */
    private void replaceFragment(boolean noShuffle) {
        if (currentIndex < questionTypeList.size()) {
            // Hidden until the new fragment reports an answer.
            iv_assign_next.setVisibility(View.GONE);
            QuestionType questionType = questionTypeList.get(currentIndex);
            currentTypeCode = questionType.getTypeCode();
            List<QuestionContent> options = questionType.getOptions();
            if (!noShuffle) {
                // Question type 23 always keeps its options in the given order.
                if (options != null && options.size() > 0 && currentTypeCode != AUDIO_RADIO_TEXT_CHECK_TAG) {
                    // Shuffles at most five times, stopping as soon as the first option's index is
                    // not 0, so the option with index 0 rarely stays in first place. With fewer
                    // than two options the loop stops at once, because shuffling cannot change
                    // anything.
                    for (int i = 0; i < 5; i++) {
                        if (options.size() < 2) break;
                        Collections.shuffle(options);
                        if (options.get(0).getIndex() == 0) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
            }
            btn_show_test.setText(questionType.getCustomSign() + "");
            tv_assign_title.setText(questionType.getTopicBody());
            // Progress is 1-based; the fourth of ten questions reads "4/10".
            tv_assign_progress.setText((currentIndex + 1) + "/" + questionTypeList.size());
            tv_assign_tag.setText(questionType.getCustomSign());
            // The factory returns null for a type code it has no case for.
            currentFragment = crateFragmentByQuestionType(questionType);
            // Allowing state loss lets the swap run from delayed handlers and network callbacks
            // even after the activity has saved its state, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_assign_container, currentFragment).commitAllowingStateLoss();
            // Both answers are reset so a leftover answer from the previous question cannot be
            // submitted.
            currentAnswerSubject = null;
            currentFileList = null;
        } else {
            endOfExam();
        }
    }

    /**
     * Turns the recorded answers into one score and sends it on. scoreA is the correct share of
     * types 0–2 and 4, scoreB is the average type 3 score, and each is weighted by its share of
     * all answered questions. The values are rounded to one decimal along the way.
     */
    private void endOfExam() {
        LogUtil.i(TAG, "结束做题");
        int sizeA = questionAMap.size();
        int sizeB = questionBMap.size();
        int size = sizeA + sizeB;
        int countA = 0;
        int countB = 0;
        // Only entries equal to 1 count as correct.
        for (Map.Entry<String, Integer> entry : questionAMap.entrySet()) {
            int result = entry.getValue();
            if (result == 1) {
                countA++;
            }
        }
        for (Map.Entry<String, Integer> entry : questionBMap.entrySet()) {
            countB += entry.getValue();
        }
        // Answers go out in resultMap order, which is the order questions were first answered.
        ArrayList<AnswerSubject> subjectsAnswer = new ArrayList<>();
        for (Map.Entry<String, AnswerSubject> entry : resultMap.entrySet()) {
            subjectsAnswer.add(entry.getValue());
        }
        double scoreA;
        double scoreB;
        // Locale.US gives a "." decimal separator, so Double.parseDouble can read the formatted
        // text back on any device locale.
        DecimalFormat mDecimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        if (sizeA != 0) {
            // Example: 7 of 8 correct gives 0.875, which formats as "0.9".
            scoreA = Double.parseDouble(mDecimalFormat.format(countA / (double) sizeA));
        } else {
            scoreA = 0;
        }
        if (sizeB != 0) {
            scoreB = Double.parseDouble(mDecimalFormat.format(countB / (double) sizeB));
        } else {
            scoreB = 0;
        }
        // Each share is also cut to one decimal. For example, 8 of 10 questions in A and 2 in B
        // give 0.8 and 0.2.
        double percentA = Double.parseDouble(mDecimalFormat.format(sizeA / (double) size));
        double percentB = Double.parseDouble(mDecimalFormat.format(sizeB / (double) size));
        // scoreA is a fraction, so it is scaled by 100, while scoreB is already on the score
        // scale. Continuing the example, with type 3 scores of 80 and 60, scoreB is 70.0, and the
        // total is 0.9*100*0.8 + 70*0.2 = 86.
        double answerScore = scoreA * 100 * percentA + scoreB * percentB;
        AnswerResult answerResult = new AnswerResult();
        int score = (int) Math.round(answerScore);
        answerResult.setAnswerScore(score);
        answerResult.setSubjectsAnswer(subjectsAnswer);
        answerResult.setSubjectsTopics(questionTypeHistoryList);
        String answerResultData = GsonUtil.parseJson(answerResult);
        LogUtil.i(TAG, new StringBuffer()
                .append("size：")
                .append(size)
                .append(" countA：")
                .append(sizeA)
                .append(" correctNum：")
                .append(countA)
                .append(" errorNum：")
                .append(sizeA - countA)
                .append(" countB：")
                .append(sizeB)
                .append(" scoreA：")
                .append(scoreA * 100)
                .append(" scoreB：")
                .append(scoreB * percentA)
                .append(" answerScore：")
                .append(answerScore)
                .toString()
        );
        LogUtil.i(TAG, answerResultData);
        // The activity flow is saved as test type 6 and all others as 0; callExamSuccess uses the
        // same mapping for gold.
        int testType;
        if (from == 2) {
            testType = 6;
        } else {
            testType = 0;
        }
        loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
        loadingDialog.show();
        // The entrance test either saves its final result or asks for the next batch, sending the
        // number of correct answers.
        if (from == 3) {
            if (isDone) {
                assignmentPresenter.saveEntranceTestResult(examinationId, answerResultData);
            } else {
                assignmentPresenter.getEntranceTestStartNext(examinationId, countA);
            }
        } else {
            assignmentPresenter.saveExamResult(examinationId, nodeId, answerResultData, activityId, testType, score, size);
        }
    }

    /**
     * Stores the paper id and replaces the question list. Only the activity flow shows the first
     * question here; the exam flow waits for startExample, and an empty list leaves the earlier
     * questions in place.
     */
    public void callQuestionListInfoSuccess(QuestionPaper entrance) {
        loadingDialog.dismiss();
        examinationId = entrance.getExaminationId();
        List<QuestionType> topicList = entrance.getData();
        if (topicList != null && topicList.size() > 0) {
            questionTypeList.clear();
            questionTypeList.addAll(topicList);
            if (from == 2) {
                replaceFragment(false);
            }
        }
    }

    /**
     * Review-mode counterpart of replaceFragment. It shows the saved question without shuffling,
     * keeps the next button visible, and leaves the screen once the index passes the end.
     */
    private void lookNextHistory() {
        if (currentIndex < questionTypeList.size()) {
            iv_assign_next.setVisibility(View.VISIBLE);
            QuestionType questionType = questionTypeList.get(currentIndex);
            currentTypeCode = questionType.getTypeCode();
            btn_show_test.setText(questionType.getCustomSign() + "");
            tv_assign_title.setText(questionType.getTopicBody());
            tv_assign_progress.setText((currentIndex + 1) + "/" + questionTypeList.size());
            tv_assign_tag.setText(questionType.getCustomSign());
            if (!subjectsAnswer.isEmpty()) {
                // Saved answers are matched to questions by position. If there are fewer answers
                // than questions, answerSubject keeps the last value it was given.
                if (currentIndex < subjectsAnswer.size()) {
                    answerSubject = subjectsAnswer.get(currentIndex);
                }
            }
            currentFragment = crateFragmentByQuestionType(questionType);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_assign_container, currentFragment).commitAllowingStateLoss();
            // Cleared as in replaceFragment, although review mode never submits them.
            currentAnswerSubject = null;
            currentFileList = null;
        } else {
            onBackPressed();
        }
    }

    /**
     * Handles each entrance-test batch. Code 0 means the test is finished, so the result is
     * submitted straight away; otherwise the batch replaces the question list and is also appended
     * to the history sent with the final result.
     */
    public void callEntranceTestInfoSuccess(EntranceTestQuestion entrance) {
        loadingDialog.dismiss();
        //code 为 0 时入学测试已完成，直接提交结果
        isDone = entrance.getCode() == 0;
        if (from == 3 && isDone) {
            endOfExam();
            return;
        }
        examinationId = entrance.getTestId();
        List<QuestionType> topicList = entrance.getTopics();
        if (topicList != null && topicList.size() > 0) {
            questionTypeList.clear();
            questionTypeList.addAll(topicList);
            questionTypeHistoryList.addAll(topicList);
            if (from == 3) {
                // Each new batch starts again from its first question; questionAMap keeps the
                // answers from earlier batches.
                currentIndex = 0;
            }
            replaceFragment(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public void callNetWorkFailure() {
        loadingDialog.dismiss();
        ToastUtil.showShort("网络数据出错了");
    }

    /**
     * Builds the fragment for a question's type code and passes the question as the "questionType"
     * argument. Some fragment classes serve several codes and get the code as "type", and a few
     * also get the review answer. A code without a case returns null.
     */
    private BaseAssignFragment crateFragmentByQuestionType(QuestionType questionType) {
        BaseAssignFragment currentFragment = null;
        Bundle bundle;
        switch (questionType.getTypeCode()) {
            //单词题
            case AUDIO_IMAGE_TAG:
                AudioImageFragment audioImageFragment = new AudioImageFragment();
                currentFragment = audioImageFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                // answerSubject is null outside review mode, so the fragment gets a null
                // "answerSubject" argument.
                bundle.putSerializable("answerSubject", answerSubject);
                audioImageFragment.setArguments(bundle);
                break;
            //图片听音，判断选词是否正确
            case AUDIO_IMAGE_JUDGE_TAG:
                AudioImageJudgeFragment audioImageJudgeFragment = new AudioImageJudgeFragment();
                currentFragment = audioImageJudgeFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                // The same fragment class also handles TEXT_IMAGE_JUDGE_TAG, and this type
                // argument tells the two apart.
                bundle.putInt("type", AUDIO_IMAGE_JUDGE_TAG);
                audioImageJudgeFragment.setArguments(bundle);
                break;
            //听音频选择图片配句子题
            case AUDIO_IMAGE_SET_JUDGE_TAG:
                AudioImageTextSetFragment audioImageSetTextFragment = new AudioImageTextSetFragment();
                currentFragment = audioImageSetTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", AUDIO_IMAGE_SET_JUDGE_TAG);
                audioImageSetTextFragment.setArguments(bundle);
                break;
            case AUDIO_TEXT_TEXT_SELECT_TAG:
                AudioTextFragment audioTextFragment = new AudioTextFragment();
                currentFragment = audioTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putSerializable("answerSubject", answerSubject);
                audioTextFragment.setArguments(bundle);
                break;
            //听音频字母表选图片判断题
            case AUDIO_TEXT_AUDIO_SELECT_TAG:
                // AudioAudioFragment serves codes 5, 10 and 16, told apart by the type argument.
                AudioAudioFragment audioTextAudioFragment = new AudioAudioFragment();
                currentFragment = audioTextAudioFragment;
                bundle = new Bundle();
                bundle.putInt("type", AUDIO_TEXT_AUDIO_SELECT_TAG);
                bundle.putSerializable("questionType", questionType);
                audioTextAudioFragment.setArguments(bundle);
                break;
            //句子题
            case TEXT_IMAGE_SELECT_TAG:
                TextImageFragment textImageFragment = new TextImageFragment();
                currentFragment = textImageFragment;
                bundle = new Bundle();
                bundle.putInt("type", TEXT_IMAGE_SELECT_TAG);
                bundle.putSerializable("questionType", questionType);
                bundle.putSerializable("answerSubject", answerSubject);
                textImageFragment.setArguments(bundle);
                break;
            //表格题
            case TEXT_IMAGE_JUDGE_TAG:
                // The table question reuses the audio-image judging fragment with its own type
                // value.
                AudioImageJudgeFragment textImageJudgeFragment = new AudioImageJudgeFragment();
                currentFragment = textImageJudgeFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", TEXT_IMAGE_JUDGE_TAG);
                textImageJudgeFragment.setArguments(bundle);
                break;
            //短文题/故事题
            case TEXT_TEXT_SELECT_TAG:
                TextTextFragment textTextFragment = new TextTextFragment();
                currentFragment = textTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putSerializable("answerSubject", answerSubject);
                textTextFragment.setArguments(bundle);
                break;
            //口语句子题
            case SPEAKING_SENTENCE_TAG:
                // SpeakingFragment serves four speaking codes, and each passes its own type.
                SpeakingFragment speakingFragment = new SpeakingFragment();
                currentFragment = speakingFragment;
                bundle = new Bundle();
                bundle.putInt("type", SPEAKING_SENTENCE_TAG);
                bundle.putSerializable("questionType", questionType);
                speakingFragment.setArguments(bundle);
                break;
            //口语句子配图
            case SPEAKING_IMAGE_SENTENCE_TAG:
                SpeakingFragment speakingImageFragment = new SpeakingFragment();
                currentFragment = speakingImageFragment;
                bundle = new Bundle();
                bundle.putInt("type", SPEAKING_IMAGE_SENTENCE_TAG);
                bundle.putSerializable("questionType", questionType);
                speakingImageFragment.setArguments(bundle);
                break;
            //听音频选择字母表题
            case TEXT_AUDIO_SELECT_TAG:
                AudioAudioFragment audioAudioFragment = new AudioAudioFragment();
                currentFragment = audioAudioFragment;
                bundle = new Bundle();
                bundle.putInt("type", TEXT_AUDIO_SELECT_TAG);
                bundle.putSerializable("questionType", questionType);
                audioAudioFragment.setArguments(bundle);
                break;
            //图片单词选择题
            case IMAGE_SELECT_TAG:
                ImageTextFragment imageTextFragment = new ImageTextFragment();
                currentFragment = imageTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putSerializable("answerSubject", answerSubject);
                imageTextFragment.setArguments(bundle);
                break;
            //图片表选择配句子
            case IMAGE_SET_TEXT_SELECT_TAG:
                ImageSetTextFragment imageSetTextFragment = new ImageSetTextFragment();
                currentFragment = imageSetTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putSerializable("answerSubject", answerSubject);
                imageSetTextFragment.setArguments(bundle);
                break;
            //图片词之间画线判断题
            case LINE_KIND_TAG:
                DrawLineFragment drawLineFragment = new DrawLineFragment();
                currentFragment = drawLineFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                drawLineFragment.setArguments(bundle);
                break;
            //看图在空格填字母题
            case FILL_IN_THE_BLANK_TAG:
                FillInTheBlankFragment fillInTheBlankFragment = new FillInTheBlankFragment();
                currentFragment = fillInTheBlankFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                fillInTheBlankFragment.setArguments(bundle);
                break;
            //口语单词题
            case SPEAKING_WORD_TAG:
                SpeakingFragment speakingCharFragment = new SpeakingFragment();
                currentFragment = speakingCharFragment;
                bundle = new Bundle();
                bundle.putInt("type", SPEAKING_WORD_TAG);
                bundle.putSerializable("questionType", questionType);
                speakingCharFragment.setArguments(bundle);
                break;
            //听音频选择图片判断题
            case IMAGE_SELECT_AUDIO_TAG:
                AudioAudioFragment imageSelectAudioFragment = new AudioAudioFragment();
                currentFragment = imageSelectAudioFragment;
                bundle = new Bundle();
                bundle.putInt("type", IMAGE_SELECT_AUDIO_TAG);
                bundle.putSerializable("questionType", questionType);
                imageSelectAudioFragment.setArguments(bundle);
                break;
            //看视频选择图片配句子题
            case VIDEO_SET_JUDGE_TAG:
                // Video questions reuse the audio image-and-sentence fragment, told apart by the
                // type argument.
                AudioImageTextSetFragment audioImageTextSetFragment = new AudioImageTextSetFragment();
                currentFragment = audioImageTextSetFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", VIDEO_SET_JUDGE_TAG);
                audioImageTextSetFragment.setArguments(bundle);
                break;
            //看视频选择图片判断题
            case VIDEO_SELECT_IMAGE_TAG:
                VideoSelectImageFragment audioVideoFragment = new VideoSelectImageFragment();
                currentFragment = audioVideoFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                audioVideoFragment.setArguments(bundle);
                break;
            //口语看视频读句子题
            case SPEAKING_VIDEO_TAG:
                SpeakingFragment speakingVideoCharFragment = new SpeakingFragment();
                currentFragment = speakingVideoCharFragment;
                bundle = new Bundle();
                bundle.putInt("type", SPEAKING_VIDEO_TAG);
                bundle.putSerializable("questionType", questionType);
                speakingVideoCharFragment.setArguments(bundle);
                break;
            //拖拽完成选词填句
            case TEXT_DRAG_FILL_TAG:
                DragFillSentenceSortFragment dragFillSentenceSortFragment = new DragFillSentenceSortFragment();
                currentFragment = dragFillSentenceSortFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                dragFillSentenceSortFragment.setArguments(bundle);
                break;
            //听音频排序图片题
            case AUDIO_DRAG_IMAGE_SORT_TAG:
                AudioDragSortFragment audioDragFragment = new AudioDragSortFragment();
                currentFragment = audioDragFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                audioDragFragment.setArguments(bundle);
                break;
            //发现身边的事物题
            case FUN_ZONE_FIND_IMAGE:
                FindObjectFragment findObjectFragment = new FindObjectFragment();
                currentFragment = findObjectFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                findObjectFragment.setArguments(bundle);
                break;
            //听音频,选择词判断
            case AUDIO_RADIO_TEXT_CHECK_TAG:
                AudioRadioTextCheckFragment audioRadioTextCheckFragment = new AudioRadioTextCheckFragment();
                currentFragment = audioRadioTextCheckFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                audioRadioTextCheckFragment.setArguments(bundle);
                break;
            //趣味图片
            case FUN_ZONE_IMAGE_TAG:
                FunZoneImageFragment funZoneImageFragment = new FunZoneImageFragment();
                currentFragment = funZoneImageFragment;
                bundle = new Bundle();
                bundle.putInt("type", FUN_ZONE_IMAGE_TAG);
                bundle.putSerializable("questionType", questionType);
                funZoneImageFragment.setArguments(bundle);
                break;
            case FUN_ZONE_MEDIA_TAG:
                // The first option's media type decides the fragment. An image gets the fun-zone
                // image fragment with this code as its type; anything else, or a missing or empty
                // option list, gets the media fragment.
                List<QuestionContent> options = questionType.getOptions();
                if (options != null && options.size() > 0) {
                    if (options.get(0).getMediaType() == AssignmentPresenter.TYPE_IMG) {
                        FunZoneImageFragment funZoneMediaImageFragment = new FunZoneImageFragment();
                        currentFragment = funZoneMediaImageFragment;
                        bundle = new Bundle();
                        bundle.putInt("type", FUN_ZONE_MEDIA_TAG);
                        bundle.putSerializable("questionType", questionType);
                        funZoneMediaImageFragment.setArguments(bundle);
                    } else {
                        FunZoneMediaFragment funZoneMediaFragment = new FunZoneMediaFragment();
                        currentFragment = funZoneMediaFragment;
                        bundle = new Bundle();
                        bundle.putSerializable("questionType", questionType);
                        funZoneMediaFragment.setArguments(bundle);
                    }
                } else {
                    FunZoneMediaFragment funZoneMediaFragment = new FunZoneMediaFragment();
                    currentFragment = funZoneMediaFragment;
                    bundle = new Bundle();
                    bundle.putSerializable("questionType", questionType);
                    funZoneMediaFragment.setArguments(bundle);
                }
                break;
            case FUN_ZONE_FUNNY_DUBBING_TAG:
                FunZoneFunnyDubbingFragment funZoneFunnyDubbingFragment = new FunZoneFunnyDubbingFragment();
                currentFragment = funZoneFunnyDubbingFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                funZoneFunnyDubbingFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_CHAR_FILL_TAG:
                DragFillWordSortFragment dragFillWordSortFragment = new DragFillWordSortFragment();
                currentFragment = dragFillWordSortFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                dragFillWordSortFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_IMAGE_FILL_TAG:
                // DragFillBlankImageFragment serves codes 29, 33 and 34, told apart by the type
                // argument.
                DragFillBlankImageFragment dragFillBlankFragment = new DragFillBlankImageFragment();
                currentFragment = dragFillBlankFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", AUDIO_DRAG_IMAGE_FILL_TAG);
                dragFillBlankFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_IMAGE_TWO_KIND_TAG:
                // Only the two-kind classify fragment is given a type; the one-kind version below
                // gets only the question.
                DragClassifyTwoImageFragment dragClassifyTwoImageFragment = new DragClassifyTwoImageFragment();
                currentFragment = dragClassifyTwoImageFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", AUDIO_DRAG_IMAGE_TWO_KIND_TAG);
                dragClassifyTwoImageFragment.setArguments(bundle);
                break;
            case PUZZLE_IMAGE_TAG:
                PuzzleImageFragment puzzleImageFragment = new PuzzleImageFragment();
                currentFragment = puzzleImageFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                puzzleImageFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_IMAGE_FILL_MUL_TAG:
                DragFillBlankImageFragment dragFillBlankMulFragment = new DragFillBlankImageFragment();
                currentFragment = dragFillBlankMulFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", AUDIO_DRAG_IMAGE_FILL_MUL_TAG);
                dragFillBlankMulFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_IMAGE_FILL_ALL_TAG:
                DragFillBlankImageFragment dragFillBlankAllFragment = new DragFillBlankImageFragment();
                currentFragment = dragFillBlankAllFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                bundle.putInt("type", AUDIO_DRAG_IMAGE_FILL_ALL_TAG);
                dragFillBlankAllFragment.setArguments(bundle);
                break;
            case AUDIO_DRAG_IMAGE_ONE_KIND_TAG:
                DragClassifyOneImageFragment dragClassifyOneImageFragment = new DragClassifyOneImageFragment();
                currentFragment = dragClassifyOneImageFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                dragClassifyOneImageFragment.setArguments(bundle);
                break;
            case IMAGE_DRAG_FILL_AUDIO_TAG:
                DragImageFillAudioFragment dragImageFillAudioFragment = new DragImageFillAudioFragment();
                currentFragment = dragImageFillAudioFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                dragImageFillAudioFragment.setArguments(bundle);
                break;
            case TEXT_DRAG_FILL_IMAGE_TEXT_TAG:
                DragTextFillImageTextFragment dragTextFillImageTextFragment = new DragTextFillImageTextFragment();
                currentFragment = dragTextFillImageTextFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                dragTextFillImageTextFragment.setArguments(bundle);
                break;
            case FUN_ZONE_KARAOKE_TAG:
                FunZoneKaraokeFragment funZoneKaraokeFragment = new FunZoneKaraokeFragment();
                currentFragment = funZoneKaraokeFragment;
                bundle = new Bundle();
                bundle.putSerializable("questionType", questionType);
                funZoneKaraokeFragment.setArguments(bundle);
                break;
        }
        // Null when no case matched the type code.
        return currentFragment;
    }

    /**
     * Called after the result is saved. It works out the gold earned, registers the handlers for
     * the reward screen's buttons on the shared manager, and then opens that screen. The handlers
     * stay registered until onDestroy clears them.
     */
    public void callExamSuccess(String id, int score, int size, int correctNum) {
        int testType;
        if (from == 2) {
            testType = 6;
        } else {
            testType = 0;
        }
        // Defaults to an empty string when no level id has been stored.
        String levelId = (String) SharedManager.getInstance().get("levelId", "");
        int gold = assignmentPresenter.goldWithCourse(score, size, testType);
        GoldListenerManager.getInstance().setGoldOnclickListener(new GoldOnclickListener() {
            @Override
            public void continueStudy(int type, int gold) {
                // Exam results credit gold through the assignment presenter; course results use
                // the node presenter and leave the screen once the gold is added.
                if (testType == 0) {
                    assignmentPresenter.addGoldFromExam(gold, levelId, nodeId);
                } else {
                    nodeModulePresenter.addGoldFromCourse(gold, true);
                    nodeModulePresenter.setAddGoldListener(new NodeModulePresenter.AddGoldListener() {
                        @Override
                        public void callAddSuccess(int gold) {
                            onBackPressed();
                        }

                        @Override
                        public void callAddFailure() {

                        }
                    });
                }
            }

            @Override
            public void shareStudy(int type) {

            }

            @Override
            public void exitAssignment(int type, int gold) {
                if (testType == 0) {
                    assignmentPresenter.addGoldFromExam(gold, levelId, nodeId);
                } else {
                    // The only difference from continueStudy is the false flag passed to
                    // addGoldFromCourse.
                    nodeModulePresenter.addGoldFromCourse(gold, false);
                    nodeModulePresenter.setAddGoldListener(new NodeModulePresenter.AddGoldListener() {
                        @Override
                        public void callAddSuccess(int gold) {
                            onBackPressed();
                        }

                        @Override
                        public void callAddFailure() {

                        }
                    });
                }
            }
        });
        Intent mIntent = new Intent(this, GoldResultActivity.class);
        // With no gold earned, the reward screen gets type 3 and no other extras.
        if (gold <= 0) {
            mIntent.putExtra("type", 3);
        } else {
            if (isFunZone) {
                // Fun-zone rewards always send a gold value of 1, whatever goldWithCourse
                // returned.
                mIntent.putExtra("type", 1);
                mIntent.putExtra("gold", 1);
                mIntent.putExtra("isFunZone", isFunZone);
                mIntent.putExtra("id", id);
            } else {
                mIntent.putExtra("type", 2);
                mIntent.putExtra("gold", gold);
                mIntent.putExtra("score", score);
                mIntent.putExtra("isFunZone", isFunZone);
                mIntent.putExtra("id", id);
            }
        }
        startActivity(mIntent);
    }

    @SuppressLint("SetTextI18n")
    public void callEntranceTestSuccess(EntranceTestResult entranceTestResult) {
        loadingDialog.dismiss();
        CommonDialog commonDialog = new CommonDialog(AssignmentActivity.this);
        commonDialog.setConfirmListener(this::onBackPressed);
        commonDialog.setTipTitle("恭喜您");
        commonDialog.setType(1);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setTipContent("您的等级结果是: " + entranceTestResult.getLevelLabel());
        commonDialog.show();
    }

    /**
     * A node opened from "message" tells other screens through an EventBus event; any other
     * position updates that node's learning status. Both paths then leave the screen.
     */
    public void callAddGoldSuccess(int gold) {
        if (nodePosition.equals("message")) {
            EventBus.getDefault().post(new EventLocal(2, new String[]{nodeId}));
        } else {
            nodeModulePresenter.updateLearningNodeStatus(nodePosition);
        }
        onBackPressed();
    }


    @Override
    protected void onStop() {
        // Pauses both players when the screen is no longer visible; they are released only in
        // onDestroy.
        super.onStop();
        exoPlayerHelperOption.getSimpleExoPlayer().setPlayWhenReady(false);
        exoPlayerHelperTopic.getSimpleExoPlayer().setPlayWhenReady(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (currentFragment == null) {
            return;
        }
        LogUtil.i(TAG, "requestCode：" + requestCode + "resultCode：" + resultCode);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, closes a dialog that is still showing, and releases both players. The
        // gold listener is also cleared so the shared manager no longer refers to this activity.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (exoPlayerHelperTopic != null) {
            exoPlayerHelperTopic.releasePlayer();
        }
        if (exoPlayerHelperOption != null) {
            exoPlayerHelperOption.releasePlayer();
        }
        GoldListenerManager.getInstance().setGoldOnclickListener(null);
    }
}
