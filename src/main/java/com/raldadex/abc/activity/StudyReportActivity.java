/*
 * Shows a weekly study report: a selectable past week, the class gold-star ranking, study time,
 * study and homework progress and a spoken score. updateTime picks the week from a clamped offset,
 * resets the numbers, shows a loading dialog and asks StudyReportPresenter for the report.
 * callReportDataSuccess stores the report and fills each section, and callReportDataFailure only
 * dismisses the dialog and shows a toast. The stored report and the speaking summary built from it
 * then feed the detail screens opened from OnclickEvent, and the share link is built from the same
 * week start.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.ReportHomework;
import com.raldadex.abc.entity.ReportProgress;
import com.raldadex.abc.entity.ReportSpeak;
import com.raldadex.abc.entity.ReportTime;
import com.raldadex.abc.entity.StudentRank;
import com.raldadex.abc.entity.StudyGold;
import com.raldadex.abc.entity.StudyReport;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.StudyReportPresenter;
import com.raldadex.abc.utils.DateUtil;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.DonutProgress;
import com.raldadex.abc.view.LoadingDialog;
import com.raldadex.abc.view.SharePlatformDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StudyReportActivity extends BaseActivity {
    private static final String TAG = StudyReportActivity.class.getSimpleName();

    /**
     * The bound view fields are package-private, not private, so the binder class in this package
     * can assign and clear them directly.
     */
    TextView tool_bar_title;

    ImageView iv_first_week;
    ImageView iv_last_week;
    TextView tv_current_week;

    //第一名
    LinearLayout ll_ranking_one;
    CircleImageView one_profile_icon;
    TextView one_profile_nickname;
    TextView one_profile_star;

    //第二名
    LinearLayout ll_ranking_two;
    CircleImageView two_profile_icon;
    TextView two_profile_nickname;
    TextView two_profile_star;

    //第三名
    LinearLayout ll_ranking_three;
    CircleImageView three_profile_icon;
    TextView three_profile_nickname;
    TextView three_profile_star;

    //我的星星
    CircleImageView my_profile_icon;
    TextView tv_my_rank;
    TextView tv_my_star;


    //学习时长
    TextView tv_study_time;

    DonutProgress dp_study_progress;

    DonutProgress dp_homework_progress;


    TextView tv_speak_score;

    private StudyReportPresenter studyReportPresenter;
    private long   mondayMillis;
    private long   sundayMillis;
    /**
     * Week offset handed to DateUtil.getLastWeek; updateTime keeps it between -4 and -1, and it
     * starts at -1.
     */
    private int    last = -1;
    private String levelId;
    private String userId;
    private LoadingDialog loadingDialog;


    /**
     * Built by initSpeakView from the report's practices and passed whole to the speaking detail
     * screen.
     */
    private ReportSpeak   mReportSpeak;
    private StudyReport   mStudyReport;
    private String        url;
    private String        title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report;
    }

    @Override
    protected void initView() {
        // Must run before initData, because initData and updateTime write to the bound views at
        // once.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("我的成长报告");
        // The presenter, user ids and loading dialog are all set before updateTime, which uses
        // each of them to show the dialog and start the first load.
        studyReportPresenter =
                new StudyReportPresenter(this);
        levelId = LoginManager.getUserInfo().getLevel().getId();
        userId = LoginManager.getUserInfo().getId();

        loadingDialog = new LoadingDialog(this);

        updateTime();
    }


    /**
     * Single click handler for every view the binder wires up; it branches on the view id.
     */
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_report_share:
                // The share link carries the level id, the start millis of the week on screen and
                // the user id, so it points at the same week the user is viewing.
                url = "https://report.example/app/report?levelId="+levelId+"&start="+mondayMillis+"&userId="+userId;
                title = "我在NeoEnglish里拿到的学习成长报告，快来一起玩!";
                new SharePlatformDialog(this).showShare(url, title, "", shareListener);
                break;
            case R.id.iv_first_week:
                // Moves the offset one step and lets updateTime clamp it and reload; from -4 this
                // gives -5, which updateTime puts back to -4.
                last--;
                updateTime();
                break;
            case R.id.iv_last_week:
                last++;
                updateTime();
                break;
            case R.id.rl_study_time:
                // mStudyReport is null while a load is pending or after it failed, so the detail
                // rows do nothing until a report has arrived.
                if (mStudyReport == null) {
                    return;
                }
                ReportTime studyTime = mStudyReport.getStudyTime();
                Intent intent = new Intent(this, StudyReportTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("start", mondayMillis);
                bundle.putSerializable("studyTime", studyTime);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_study_progress:
                if (mStudyReport == null) {
                    return;
                }
                ReportProgress progress = mStudyReport.getProgress();
                Intent intentStudyProgress = new Intent(this, StudyReportProgressActivity.class);
                Bundle bundleProgress = new Bundle();
                bundleProgress.putSerializable("progress", progress);
                intentStudyProgress.putExtras(bundleProgress);
                startActivity(intentStudyProgress);

                break;
            case R.id.rl_study_operation:
                if (mStudyReport == null) {
                    return;
                }
                ReportHomework homework = mStudyReport.getHomework();
                Intent intentHomework = new Intent(this, StudyReportHomeworkActivity.class);
                Bundle homeworkBundle = new Bundle();
                homeworkBundle.putSerializable("homework", homework);
                intentHomework.putExtras(homeworkBundle);
                startActivity(intentHomework);

                break;
            // The check is on mStudyReport, but the screen is sent mReportSpeak, which
            // initSpeakView built from that same report.
            case R.id.shape_study_speaking:
                if (mStudyReport == null){
                    return;
                }
                Intent speak_intent = new Intent(this,StudyReportSpeakActivity.class);
                Bundle speak_bundle = new Bundle();
                speak_bundle.putSerializable("reportSpeak",mReportSpeak);
                speak_intent.putExtras(speak_bundle);
                startActivity(speak_intent);
                break;


        }
    }


    /**
     * Recomputes the week, resets the numbers, shows the loading dialog and requests that week's
     * report; it runs on start and on each arrow click.
     */
    public void updateTime() {
        // Clamps the offset to -4..-1 and dims the arrow at each end. For example, at -1 a click
        // on iv_last_week makes it 0, this branch sets it back to -1, and iv_last_week stays
        // disabled at half alpha.
        if (last >= -1) {
            last = -1;
            iv_last_week.setEnabled(false);
            iv_last_week.setAlpha(0.5f);
        } else {
            iv_last_week.setEnabled(true);
            iv_last_week.setAlpha(1.0f);
        }
        if (last <= -4) {
            last = -4;
            iv_first_week.setEnabled(false);
            iv_first_week.setAlpha(0.5f);
        } else {
            iv_first_week.setEnabled(true);
            iv_first_week.setAlpha(1.0f);
        }

        // time[0] and time[1] become the week's start and end millis; the start is also the query
        // and share parameter.
        long[] time = DateUtil.getLastWeek(last);
        mondayMillis = time[0];
        sundayMillis = time[1];

        Date monday = DateUtil.parseTime(mondayMillis);
        Date sunday = DateUtil.parseTime(sundayMillis);
        String mondayFormat = DateUtil.getStringByFormat(monday, "MM/dd");
        String sundayFormat = DateUtil.getStringByFormat(sunday, "MM/dd");

        tv_current_week.setText(mondayFormat + "-" + sundayFormat);

        //reset options
        mStudyReport = null;
        dp_homework_progress.setProgress(0);
        dp_study_progress.setProgress(0);
        tv_study_time.setText("0");
        tv_speak_score.setText("0.0");


        loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
        loadingDialog.show();

        // The dialog shown just above is dismissed only in callReportDataSuccess or
        // callReportDataFailure.
        studyReportPresenter.getStudyReport(levelId,
                mondayMillis, userId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on; this screen starts its detail screens with startActivity and
        // expects no results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //region 声明分享
    private UMShareListener shareListener = new UMShareListener() {

        // The share callbacks just report the outcome in a short toast; onStart does nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast includes the throwable's message, so the text depends on the error the
            // share library passes in.
            ToastUtil.showShort("失 败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort("取消了");

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    //endregion
    public void callReportDataSuccess(StudyReport report) {
        // Storing the report first enables the detail rows. Each section method then reads its own
        // part of the report and returns early if that part is absent, leaving the zeroes set by
        // updateTime.
        mStudyReport = report;
        loadingDialog.dismiss();

        //设置显示金星排名
        initGoldRankView(report);
        //学习时长
        initStudyTimeView(report);
        //学习进度
        initStudyProgressView(report);
        //作业操作
        initStudyHomeworkView(report);
        //口语测评
        initSpeakView(report);

    }

    //作业操作
    private void initStudyHomeworkView(StudyReport report) {
        ReportHomework homework = report.getHomework();
        if (homework == null){
            return;
        }
        // Formatting with Locale.US guarantees a dot decimal point that Float.parseFloat accepts,
        // and it rounds to one place. For example, 0.8567 × 100 = 85.67 gives "85.7" and a ring
        // value of 85.7.
        String format = String.format(Locale.US, "%.1f", homework.getSelfAccuracy() * 100);
        dp_homework_progress.setProgress(Float.parseFloat(format));
    }

    private void initSpeakView(StudyReport report) {
        // Copies the fields that are present in the practices JSON into a fresh ReportSpeak; any
        // key that is absent leaves the matching field unset.
        JsonObject practices = report.getPractices();
        ReportSpeak reportSpeak = new ReportSpeak();
        /**
         * practices JsonObject
         * {"all":{
         * "5":{"sum":4,"avg":72.25,"rankObj":{"1":1.0,"2":4.0,"5":5.0}},
         * "4":{"sum":6,"avg":51.5,"rankObj":{"1":2.0,"2":4.0,"3":2.0,"5":8.0}}},
         * "spoken":{"avg":83.4314936415422,"classAvg":84.85163298719098,"classMax":93.41012236813515},
         * "lastWeek":{"all":{
         * "5":{"sum":7,"avg":72.3264231322361},
         * "4":{"sum":0,"avg":0}}}}
         */
        if (practices==null){
            // On null practices the score text keeps the "0.0" set in updateTime, and the
            // speaking screen gets an empty report.
            mReportSpeak = reportSpeak;
            return;
        }
        JsonObject all;
        // Under "all", key "4" fills the word fields and key "5" fills the sentence fields, each
        // with sum, avg and an optional rankObj.
        if (practices.has("all")){
            all = practices.getAsJsonObject("all");
        if (all.has("4")){
            JsonObject wordRank = all.getAsJsonObject("4");
            if (wordRank.has("sum")){
                int wordSum = wordRank.get("sum").getAsInt();
                reportSpeak.setWordSum(wordSum);
            }
            if (wordRank.has("avg")){
                double wordAvg = wordRank.get("avg").getAsDouble();
                reportSpeak.setWordAvg(wordAvg);
            }
            if (wordRank.has("rankObj")){
                JsonObject wordRankObj = wordRank.getAsJsonObject("rankObj");
                // rankObj is written back to a JSON string and then read as a plain Map, so the
                // detail screen gets a Map and not a Gson JsonObject.
                String wordRankJson = GsonUtil.parseJson(wordRankObj);
                Map wordMap = GsonUtil.getObjectJson(wordRankJson, Map.class);
                reportSpeak.setWordMap(wordMap);
            }
        }

        if (all.has("5")){
            JsonObject sentenceRank = all.getAsJsonObject("5");
            if (sentenceRank.has("sum")){
                int sentenceSum = sentenceRank.get("sum").getAsInt();
                reportSpeak.setSentenceSum(sentenceSum);
            }
            if (sentenceRank.has("avg")){
                double sentenceAvg = sentenceRank.get("avg").getAsDouble();
                reportSpeak.setSentenceAvg(sentenceAvg);
            }
            if (sentenceRank.has("rankObj")){
                JsonObject sentenceRankObj = sentenceRank.getAsJsonObject("rankObj");
                String sentenceRankJson = GsonUtil.parseJson(sentenceRankObj);
                Map sentenceMap = GsonUtil.getObjectJson(sentenceRankJson,Map.class);
                reportSpeak.setSentenceMap(sentenceMap);
            }
        }
        }

        JsonObject spoken;
        // The spoken block gives this user's average plus the class average and class maximum;
        // only avg is shown on this screen.
        if (practices.has("spoken")){
            spoken = practices.getAsJsonObject("spoken");
            if (spoken.has("avg")){
                double avg = spoken.get("avg").getAsDouble();
                reportSpeak.setAvg(avg);
            }
            if (spoken.has("classAvg")){
                double classAvg = spoken.get("classAvg").getAsDouble();
                reportSpeak.setClassAvg(classAvg);
            }
            if (spoken.has("classMax")){
                double classMax = spoken.get("classMax").getAsDouble();
                reportSpeak.setClassMax(classMax);
            }
        }
        JsonObject lastWeek;
        JsonObject lastAll;
        // From lastWeek only the word and sentence averages are read; the lastWeek sums are
        // ignored.
        if (practices.has("lastWeek")){
            lastWeek = practices.getAsJsonObject("lastWeek");
            if (lastWeek.has("all")){
                lastAll = lastWeek.getAsJsonObject("all");
                if (lastAll.has("4")){
                    JsonObject lastWord = lastAll.getAsJsonObject("4");
                    if (lastWord.has("avg")){
                        double lastWordAvg = lastWord.get("avg").getAsDouble();
                        reportSpeak.setLastWordAvg(lastWordAvg);
                    }
                }
                if (lastAll.has("5")){
                    JsonObject lastSentence = lastAll.getAsJsonObject("5");
                    if (lastSentence.has("avg")){
                        double lastSentenceAvg = lastSentence.get("avg").getAsDouble();
                        reportSpeak.setLastSentenceAvg(lastSentenceAvg);
                    }
                }
            }
        }
        mReportSpeak = reportSpeak;
        // A missing spoken avg shows as 0.0; for example, an avg of 83.43 shows as "83.4".
        Double score = reportSpeak.getAvg() == null?0.0:reportSpeak.getAvg();
        tv_speak_score.setText(String.format("%.1f", score));
    }

    private void initStudyProgressView(StudyReport report) {

        ReportProgress progress = report.getProgress();
        if (progress == null){
            return;
        }
        // A total of 0 becomes 1 to avoid dividing by zero, so an empty level shows 0.0 rather
        // than NaN.
        int total = progress.getTotal();
        int completeNum = progress.getCompleteNum();
        if (total == 0){
            total = 1;
        }
        // The cast makes this a float division. For example, 3 done out of 8 gives 37.5, where
        // integer division would give 0.
        float percent = (float) completeNum / total * 100f;
        String format = String.format(Locale.US, "%.1f", percent);

        dp_study_progress.setProgress(Float.parseFloat(format));
    }

    //学习时长
    private void initStudyTimeView(StudyReport report) {
        ReportTime studyTime = report.getStudyTime();
        if (studyTime == null){
            return;
        }
        // Seconds become hours with one decimal; for example, 5400 seconds is 1.5, shown as "1.5".
        int weekSeconds = studyTime.getSeconds();
        double weekHours = weekSeconds / 3600.0;
        tv_study_time.setText(String.format("%.1f", weekHours));
    }

    /**
     * mStudyReport stays null, as updateTime left it, so the detail rows stay inactive until a
     * later load succeeds.
     */
    public void callReportDataFailure() {
        loadingDialog.dismiss();
        ToastUtil.showShort("网络有点慢哦");
    }

    /**
     * Fills the user's own avatar, rank and star count, then up to three class ranking rows. If
     * gold or the class rank list is missing, nothing here is touched and the views keep their old
     * content.
     */
    private void initGoldRankView(StudyReport report) {
        StudyGold gold = report.getGold();
        if (gold == null) {
            return;
        }
        List<StudentRank> classRank = gold.getClassRank();
        if (classRank == null) {
            return;
        }
        //我的金星数
        String myProfile = gold.getAvatar();
        // Only a value starting with "http" is loaded as a remote image; any other value, or null,
        // gets the placeholder drawable.
        if (myProfile != null && myProfile.startsWith("http")) {
            ImageLoader.load(this, my_profile_icon, myProfile,
                    ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder));
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder);
            my_profile_icon.setImageDrawable(drawable);
        }

        int rank = gold.getRank();
        int myStarNum = gold.getCount();
        //设置金星个数
        tv_my_rank.setText(String.valueOf(rank));
        tv_my_star.setText(String.valueOf(myStarNum));


        //重置金星排名
        ll_ranking_one.setVisibility(View.GONE);
        // Hiding every row before the loop means that a list shorter than three, or a null entry,
        // leaves no stale row from an earlier week on show.
        ll_ranking_two.setVisibility(View.GONE);
        ll_ranking_three.setVisibility(View.GONE);

        if (classRank.size() > 0) {

            // Rows are chosen by list index, so a null entry at index 0 keeps row one hidden while
            // index 1 still fills row two, and any entry past index 2 is ignored.
            for (int i = 0; i < classRank.size(); i++) {
                StudentRank rankTmp = classRank.get(i);
                // A null entry is skipped and its row stays hidden.
                if (rankTmp == null) {
                    continue;
                }
                if (i == 0) {
                    ll_ranking_one.setVisibility(View.VISIBLE);

                    String profileOne = rankTmp.getAvatar();
                    if (profileOne != null && profileOne.startsWith("http")) {
                        ImageLoader.load(this, one_profile_icon, profileOne,
                                ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder));
                    } else {
                        Drawable drawable
                                = ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder);
                        one_profile_icon.setImageDrawable(drawable);
                    }

                    String nickNameOne = rankTmp.getNickName();
                    int countOne = rankTmp.getCount();

                    one_profile_nickname.setText(nickNameOne);
                    one_profile_star.setText(String.valueOf(countOne));

                } else if (i==1){
                    ll_ranking_two.setVisibility(View.VISIBLE);

                    String profileTwo = rankTmp.getAvatar();
                    if (profileTwo != null && profileTwo.startsWith("http")) {
                        ImageLoader.load(this, two_profile_icon, profileTwo,
                                ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder));
                    } else {
                        Drawable drawable
                                = ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder);
                        two_profile_icon.setImageDrawable(drawable);
                    }

                    String nickNameTwo = rankTmp.getNickName();
                    int countTwo = rankTmp.getCount();

                    two_profile_nickname.setText(nickNameTwo);
                    two_profile_star.setText(String.valueOf(countTwo));
                }else if (i==2){
                    ll_ranking_three.setVisibility(View.VISIBLE);

                    String profileThree = rankTmp.getAvatar();
                    if (profileThree != null && profileThree.startsWith("http")) {
                        ImageLoader.load(this, three_profile_icon, profileThree,
                                ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder));
                    } else {
                        Drawable drawable
                                = ContextCompat.getDrawable(this, R.drawable.icon_avatar_placeholder);
                        three_profile_icon.setImageDrawable(drawable);
                    }

                    String nickNameThree = rankTmp.getNickName();
                    int countThree = rankTmp.getCount();

                    three_profile_nickname.setText(nickNameThree);
                    three_profile_star.setText(String.valueOf(countThree));

                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields once the base class has finished its own teardown.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
