/*
 * Checks the weekly study report and its four detail screens against the stub AppServer, kept from
 * setUp so tests can switch it down, force a response on one path, or read the records the app
 * saved. Most tests log in as "13800000000", open the report with game event 20 and wait for its
 * loading dialog to close; values checked come from the server's seeded records. Helpers read view
 * text, read DonutProgress's private progress by reflection and format the week range the screen
 * should show for an offset. Further tests drive the activity lifecycle to check study-time saving
 * and feed a faked share reply back through the chat SDK.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonObject;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.StudyReportActivity;
import com.raldadex.abc.activity.StudyReportHomeworkActivity;
import com.raldadex.abc.activity.StudyReportProgressActivity;
import com.raldadex.abc.activity.StudyReportSpeakActivity;
import com.raldadex.abc.activity.StudyReportTimeActivity;
import com.raldadex.abc.entity.ReportProgress;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.umeng.wxapi.WXEntryActivity;
import com.raldadex.abc.utils.DateUtil;
import com.raldadex.abc.view.DonutProgress;
import com.raldadex.abc.view.SharePlatformDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly study report, opened from game event 20 after Lily logs in, on the seeded records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class StudyReportTest {
    /**
     * Set before each test; tests call setDown, fail and records on it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    private StudyReportActivity openReport() throws Exception {
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        StudyReportActivity report = AppTestSupport.fromGame(game, "{\"type\":20}");
        // The report shows a loading dialog while fetching; once the latest dialog is hidden, the
        // first week has been answered. getLatestDialog is non-null here only because that dialog
        // was shown.
        AppTestSupport.idleUntil("the report", () -> !ShadowDialog.getLatestDialog().isShowing());
        return report;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static float donut(android.app.Activity screen, int id) throws Exception {
        // Reads the widget's private float field "progress"; renaming or retyping that field
        // breaks this helper.
        Field progress = DonutProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(screen.findViewById(id));
    }

    private static String week(int offset) {
        // getLastWeek returns start and end millis for the week at offset, where -1 is the week
        // the report opens on; both are formatted MM/dd in the default time zone and joined with
        // "-", the form tv_current_week shows.
        long[] week = DateUtil.getLastWeek(offset);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(new Date(week[0])) + "-" + format.format(new Date(week[1]));
    }

    @Test
    public void theReportShowsLastWeeksRankingTimeProgressHomeworkAndSpeaking() throws Exception {
        StudyReportActivity report = openReport();

        assertEquals("我的成长报告", text(report, R.id.tool_bar_title));
        // The report opens on week -1 and ranks the top three before Lily's own rank 3 with 12
        // stars.
        assertEquals(week(-1), text(report, R.id.tv_current_week));
        assertEquals("Mia", text(report, R.id.one_profile_nickname));
        assertEquals("20", text(report, R.id.one_profile_star));
        assertEquals("Tom", text(report, R.id.two_profile_nickname));
        assertEquals("Lily", text(report, R.id.three_profile_nickname));
        assertEquals("3", text(report, R.id.tv_my_rank));
        assertEquals("12", text(report, R.id.tv_my_star));
        // Study time is hours with one decimal; the two donuts are percentages, homework 62.5
        // being 5 correct of 8.
        assertEquals("2.0", text(report, R.id.tv_study_time));
        assertEquals(37.5f, donut(report, R.id.dp_study_progress), 0.001f);
        assertEquals(62.5f, donut(report, R.id.dp_homework_progress), 0.001f);
        assertEquals("73.6", text(report, R.id.tv_speak_score));

        // With the server down, stepping back a week ends in the slow-network toast and a closed
        // loading dialog.
        server.setDown(true);
        AppTestSupport.click(report.findViewById(R.id.iv_first_week));
        AppTestSupport.idleUntil("the failure toast", () -> "网络有点慢哦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The week that failed opens no detail of the week shown before it.
        AppTestSupport.click(report.findViewById(R.id.rl_study_time));
        // peekNextStartedActivity looks without consuming; the failed week must leave the
        // study-time tile starting nothing.
        assertNull(shadowOf(report).peekNextStartedActivity());

        // A week without practices hands the speaking screen no other week's scores.
        server.setDown(false);
        // Forces the student report path to answer 200 with an empty data object, so stepping
        // forward loads a week with no speaking data.
        server.fail("/api-neoabc-system/study/report/student", 200, "{\"status\":200,\"msg\":\"\",\"data\":{}}");
        AppTestSupport.click(report.findViewById(R.id.iv_last_week));
        AppTestSupport.idleUntil("the empty week", () -> !ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.click(report.findViewById(R.id.shape_study_speaking));
        // The speaking screen receives a ReportSpeak whose avg is null, not the earlier week's
        // 73.6.
        assertNull(((com.raldadex.abc.entity.ReportSpeak) AppTestSupport.nextStarted(report).getSerializableExtra("reportSpeak")).getAvg());
    }

    @Test
    public void theArrowsStepBetweenTheLastFourWeeksAndReload() throws Exception {
        StudyReportActivity report = openReport();
        // On week -1 the forward arrow is disabled and dimmed to half alpha.
        assertFalse(report.findViewById(R.id.iv_last_week).isEnabled());
        assertEquals(0.5f, report.findViewById(R.id.iv_last_week).getAlpha(), 0.001f);

        // The label changes on the tap itself, before the reload, which the test then waits for.
        AppTestSupport.click(report.findViewById(R.id.iv_first_week));
        assertEquals(week(-2), text(report, R.id.tv_current_week));
        assertTrue(report.findViewById(R.id.iv_last_week).isEnabled());
        AppTestSupport.idleUntil("the earlier week", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Week -2 has no study time, 12.5 progress and 50 homework, the base for the +12.50% gain
        // in the homework test.
        assertEquals("0.0", text(report, R.id.tv_study_time));
        assertEquals(12.5f, donut(report, R.id.dp_study_progress), 0.001f);
        assertEquals(50f, donut(report, R.id.dp_homework_progress), 0.001f);

        // Two more taps reach week -4, the oldest of four, where the back arrow is disabled and
        // dimmed.
        AppTestSupport.click(report.findViewById(R.id.iv_first_week));
        AppTestSupport.click(report.findViewById(R.id.iv_first_week));
        assertEquals(week(-4), text(report, R.id.tv_current_week));
        assertFalse(report.findViewById(R.id.iv_first_week).isEnabled());
        assertEquals(0.5f, report.findViewById(R.id.iv_first_week).getAlpha(), 0.001f);

        // Stepping forward from the oldest week enables the back arrow again.
        AppTestSupport.click(report.findViewById(R.id.iv_last_week));
        assertEquals(week(-3), text(report, R.id.tv_current_week));
        assertTrue(report.findViewById(R.id.iv_first_week).isEnabled());
    }

    @Test
    public void shareHandsTheWeeksReportLinkOnAndWeChatsAnswerClosesItsScreen() throws Exception {
        StudyReportActivity report = openReport();
        // The share button opens the platform dialog; tapping the chat option shows a toast and
        // starts a chooser.
        AppTestSupport.click(report.findViewById(R.id.iv_report_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof SharePlatformDialog);
        AppTestSupport.click(share.findViewById(R.id.btn_share_weixin));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        // The chooser carries the real send intent in EXTRA_INTENT; its text ends with the report
        // link built from levelId, week -1's start millis and userId.
        Intent chooser = AppTestSupport.nextStarted(report);
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://report.example/app/report?levelId=lv1&start="
                + DateUtil.getLastWeek(-1)[0] + "&userId=u1001"));

        // Builds a success reply (errCode 0), writes it into a Bundle and sends it through the SDK
        // channel addressed to this app, which Robolectric records as a started activity.
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = 0;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Adds the token the SDK expects on a message and sets the class explicitly so the intent
        // can build the entry activity.
        fromWeChat.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        fromWeChat.setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // Creating the entry activity with the reply makes it handle the reply and finish.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void studyTimeDrawsTheSevenDaysIncludingTimeSavedByTheApp() throws Exception {
        // Saves one stretch on the week's seventh day from 3,600,000 to 5,400,000 ms past that
        // day's start, 1,800,000 ms or 0.5 h, before opening the report.
        long monday = DateUtil.getLastWeek(-1)[0];
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        new StudyReportDataPresenter().saveStudyTime(monday + 6 * 86_400_000L + 3_600_000L, monday + 6 * 86_400_000L + 5_400_000L);
        // Waits for the save to be answered so the report fetch already includes it.
        AppTestSupport.idleUntilAnswered();
        StudyReportActivity report = AppTestSupport.fromGame(game, "{\"type\":20}");
        AppTestSupport.idleUntil("the report", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Worked total: the seeded 2.0 h plus the saved 0.5 h shows as "2.5".
        assertEquals("2.5", text(report, R.id.tv_study_time));

        AppTestSupport.click(report.findViewById(R.id.rl_study_time));
        StudyReportTimeActivity time = AppTestSupport.open(report);
        assertEquals("学习时间统计", text(time, R.id.tool_bar_title));
        BarChart chart = time.findViewById(R.id.chart_study_time);
        BarDataSet bars = (BarDataSet) chart.getData().getDataSetByIndex(0);
        // One value per day from the week's start; the last 0.5 is the saved stretch, and all
        // seven add up to 2.5.
        float[] hours = {0.5f, 0, 1f, 0, 0.5f, 0, 0.5f};
        for (int day = 0; day < 7; day++) {
            assertEquals(hours[day], bars.getEntries().get(day).getY(), 0.001f);
        }
        // The x-axis label for index 0 is the week's first day as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(monday)), chart.getXAxis().getValueFormatter().getFormattedValue(0));
    }

    @Test
    public void eachStretchFromFrontToBackIsSavedAsStudyTime() throws Exception {
        // front is taken before login and back after the game stops, bounding the saved stretch.
        long front = System.currentTimeMillis();
        ActivityController<LoginActivity> login = AppTestSupport.logIn("13900000000", "kid456");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, AppTestSupport.nextStarted(login.get())).setup();
        login.pause().stop();
        // Stopping the login screen alone has saved no stretch yet.
        assertTrue(server.records("13900000000", "time").isEmpty());
        game.pause().stop();
        long back = System.currentTimeMillis();
        AppTestSupport.idleUntil("the saved stretch", () -> stretches(1));
        JsonObject stretch = server.records("13900000000", "time").get(0);
        // The saved start and end fall between front and back.
        assertTrue(front <= stretch.get("time").getAsLong() && stretch.get("end").getAsLong() <= back);

        // A second foreground spell starts at or after the first one's back.
        game.restart().resume().pause().stop();
        AppTestSupport.idleUntil("the second stretch", () -> stretches(2));
        assertTrue(server.records("13900000000", "time").get(1).get("time").getAsLong() >= back);

        // A save answered with an empty body is let go.
        server.fail("/api-neoabc-system/study/time/save", 200, "null");
        game.restart().resume().pause().stop();
        AppTestSupport.idleUntilAnswered();
    }

    /**
     * True once exactly count records exist and the newest carries an "end" field.
     */
    private boolean stretches(int count) {
        List<JsonObject> saved = server.records("13900000000", "time");
        return saved.size() == count && saved.get(count - 1).has("end");
    }

    @Test
    public void progressListsEachUnitAndSurvivesAReportWithoutAList() throws Exception {
        StudyReportActivity report = openReport();
        AppTestSupport.click(report.findViewById(R.id.rl_study_progress));
        StudyReportProgressActivity progress = AppTestSupport.open(report);

        RecyclerView units = progress.findViewById(R.id.rv_study_progress);
        // Three unit rows; the first shows a bar with max 3 and progress 2.
        assertEquals(3, units.getChildCount());
        assertEquals("Unit 1", text((android.view.ViewGroup) units.getChildAt(0), R.id.tv_lesson_node));
        assertEquals("Level 1", text((android.view.ViewGroup) units.getChildAt(0), R.id.tv_lesson_level));
        ProgressBar first = units.getChildAt(0).findViewById(R.id.pb_lesson_progress);
        assertEquals(3, first.getMax());
        assertEquals(2, first.getProgress());

        // A ReportProgress with no list opens the screen with zero rows.
        Intent noList = new Intent(report, StudyReportProgressActivity.class).putExtra("progress", new ReportProgress());
        StudyReportProgressActivity empty = Robolectric.buildActivity(StudyReportProgressActivity.class, noList).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_study_progress)).getChildCount());
    }

    /**
     * Overload for list rows; the casts at the call sites pick it over the Activity version.
     */
    private static String text(android.view.ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeworkShowsTheAccuraciesCountsAndTheGainOnLastWeek() throws Exception {
        StudyReportActivity report = openReport();
        AppTestSupport.click(report.findViewById(R.id.rl_study_operation));
        StudyReportHomeworkActivity homework = AppTestSupport.open(report);

        assertEquals("作业正确率", text(homework, R.id.tool_bar_title));
        // Lily's 62.50% is 5 correct of 8, shown with two decimals beside the class average and
        // class best.
        assertEquals("62.50%", text(homework, R.id.tv_my_work_progress));
        assertEquals("70.83%", text(homework, R.id.tv_classroom_work_progress));
        assertEquals("100.00%", text(homework, R.id.tv_max_work_progress));
        assertEquals("做对的习题数：5", text(homework, R.id.tv_homework_correct));
        assertEquals("做错的习题数：3", text(homework, R.id.tv_homework_error));
        assertEquals("总习题数：8", text(homework, R.id.tv_homework_sum));
        TextView gain = homework.findViewById(R.id.tv_homework_last);
        // Gain on last week: 62.50 − 50.00 = +12.50, shown with a plus sign in the green colour.
        assertEquals("+12.50%", gain.getText().toString());
        assertEquals(ContextCompat.getColor(homework, R.color.colorPointGreen), gain.getCurrentTextColor());
    }

    @Test
    public void speakingShowsTheAveragesCountsChangesAndGrades() throws Exception {
        StudyReportActivity report = openReport();
        AppTestSupport.click(report.findViewById(R.id.shape_study_speaking));
        StudyReportSpeakActivity speak = AppTestSupport.open(report);

        assertEquals("口语练习评分", text(speak, R.id.tool_bar_title));
        // Averages use two decimals; the word average 73.33 is over three words.
        assertEquals("73.60", text(speak, R.id.tv_my_avg));
        assertEquals("84.30", text(speak, R.id.tv_class_avg));
        assertEquals("95.00", text(speak, R.id.tv_class_max_avg));
        assertEquals("单词练习量：3", text(speak, R.id.tv_word_count));
        assertEquals("单词平均分：73.33", text(speak, R.id.tv_word_my_avg));
        assertEquals("+13.33", text(speak, R.id.tv_word_avg));
        assertEquals("句子练习量：2", text(speak, R.id.tv_sentence_count));
        assertEquals("+74.00", text(speak, R.id.tv_sentence_avg));
        RecyclerView words = speak.findViewById(R.id.rv_study_word);
        // Expected practice counts for the six word rows in order, written as "x" and the count.
        String[] counts = {"x1", "x1", "x0", "x1", "x0", "x0"};
        assertEquals(6, words.getChildCount());
        for (int row = 0; row < 6; row++) {
            assertEquals(counts[row], text((android.view.ViewGroup) words.getChildAt(row), R.id.tv_report_speak_num));
        }
    }
}
