/*
 * Sends GameActivity.dealEventFromGame the JSON events the game sends after login, each with a
 * numeric type and a data object, against a stub server on a landscape screen. Types 13 and 14
 * return a JSON string at once; other types start screens or show dialogs. The app answers the
 * game with events that sent and wasSent look up by type. Tests that simulate a process restart
 * clear LoginManager's static fields, so screens must reload the user and level from the cache.
 * The update and patch tests change the installed version before login so the main view offers a
 * download.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.ChangeLessonLevelActivity;
import com.raldadex.abc.activity.ChangeLessonUpActivity;
import com.raldadex.abc.activity.CinemaActivity;
import com.raldadex.abc.activity.EntranceTestActivity;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.activity.RolePickBirthdayActivity;
import com.raldadex.abc.activity.RolePickNameActivity;
import com.raldadex.abc.activity.SettingActivity;
import com.raldadex.abc.activity.StudyReportActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.OssConfig;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.service.UpdateAppIntentService;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.NodeMessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's events, sent as the game sends them after Lily logs in, on a landscape screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class GameMapTest {
    /**
     * Stub server; the update test takes it down to reach the failed-download path.
     */
    private AppServer server;
    /**
     * Game screen after login; the intents it starts and the key events it receives are checked on
     * it.
     */
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /**
     * Kept out of setUp because the update tests must change the installed version before logging
     * in.
     */
    private void login() throws Exception {
        game = AppTestSupport.loginToGame("13800000000", "abc123");
    }

    /**
     * Latest event of the given type sent to the game, read as a JsonObject with a data member.
     */
    private static JsonObject sent(int type) throws Exception {
        return AppTestSupport.lastGameEvent(type);
    }

    /**
     * Boolean form for idleUntil lambdas, which cannot throw checked exceptions, so a failure is
     * rethrown unchecked.
     */
    private static boolean wasSent(int type) {
        try {
            return sent(type) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The last update dialog shown, or null. */
    private static Dialog updateDialog() {
        // Scans every shown dialog and keeps the last showing CommonDialog with the update title,
        // so a second offer shown later is the one returned.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing() && "升级提示".equals(text(dialog, R.id.tv_tip_title))) {
                found = dialog;
            }
        }
        return found;
    }

    /** The app's process was restarted under the game: the user and level are not read back yet. */
    private static void restartProcess() throws Exception {
        // Clears mLoginData, mUserInfo and mLevelInfo, so LoginManager has to read them back.
        AppTestSupport.clearStatic(LoginManager.class, "mLoginData", "mUserInfo", "mLevelInfo");
    }

    private void enterLearningCentre() throws Exception {
        // Type 15 enters the learning centre. The app replies with a type 15 event carrying the
        // node list, which may arrive later, hence the wait.
        GameActivity.dealEventFromGame("{\"type\":15,\"data\":{}}");
        AppTestSupport.idleUntil("the node list", () -> wasSent(15));
    }

    @Test
    public void loginStateAndMainViewAnswerTheGameAndRemindersComeUp() throws Exception {
        login();
        // Type 13 returns the login state synchronously as a JSON string.
        JSONObject state = new JSONObject(GameActivity.dealEventFromGame("{\"type\":13,\"data\":{}}"));
        assertTrue(state.getBoolean("isLogin"));
        assertEquals("13800000000", state.getString("username"));

        // Type 14 returns the main view data; sex comes back as a string, not a number.
        JSONObject main = new JSONObject(GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}"));
        assertEquals("Lily", main.getString("nickname"));
        assertEquals("Level 1", main.getString("userLevel"));
        assertEquals(12, main.getInt("goldCount"));
        assertEquals(1, main.getInt("sort"));
        assertEquals("2", main.getString("sex"));

        // Showing the main view also fetches reminders. A count of one reaches the game as a type
        // 18 event with message "1", and a NodeMessageDialog comes up with AppConstant.isTip set.
        AppTestSupport.idleUntil("the reminder badge", () -> wasSent(18));
        assertEquals("1", sent(18).getAsJsonObject("data").get("message").getAsString());
        AppTestSupport.idleUntil("the reminder dialog", () -> ShadowDialog.getLatestDialog() instanceof NodeMessageDialog);
        assertTrue(AppConstant.isTip);
        // The fetched OSS config is cached, and its endpoint must be the stub server's base URL.
        AppTestSupport.idleUntil("the OSS config", () -> CacheHelper.readObject(SampleApplicationContext.context, "oss_config") != null);
        OssConfig oss = (OssConfig) CacheHelper.readObject(SampleApplicationContext.context, "oss_config");
        assertEquals(server.baseUrl(), oss.getEndpoint());
    }

    @Test
    public void theLearningCentreGetsTheNodesOfTheLevelAndBackLeavesIt() throws Exception {
        login();
        enterLearningCentre();
        JsonObject data = sent(15).getAsJsonObject("data");
        assertEquals("Level 1", data.get("level").getAsString());
        assertEquals("1", data.get("sort").getAsString());
        // nodeList arrives as a string holding a JSON array, so it is parsed a second time.
        JsonArray nodes = JsonParser.parseString(data.get("nodeList").getAsString()).getAsJsonArray();
        assertEquals(8, nodes.size());
        // Expected status of each of the eight Level 1 nodes, in order.
        int[] statuses = {1, 1, 0, 1, 0, 2, 2, 2};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(statuses[i], nodes.get(i).getAsJsonObject().get("status").getAsInt());
        }

        // Back while in the centre sends the game a type 17 event with empty data.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("{}", sent(17).getAsJsonObject("data").toString());
    }

    @Test
    public void aNodeTapShowsTheLockOrClosedTipOrOpensTheLessonOrTheTest() throws Exception {
        login();
        // Status "2" only shows the unlock tip, and status "8" the completed-lock tip;
        // idleMainLooper lets each dialog come up.
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"2\",\"nodeId\":\"n106\",\"nodeTitle\":\"Animals\",\"position\":\"5\",\"status\":\"2\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(game.getString(R.string.unlock_new_node), text(ShadowDialog.getLatestDialog(), R.id.tv_tip_content));
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"2\",\"nodeId\":\"n101\",\"nodeTitle\":\"Hello\",\"position\":\"0\",\"status\":\"8\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(game.getString(R.string.lock_complete_node), text(ShadowDialog.getLatestDialog(), R.id.tv_tip_content));

        // nodeSign "2" with status "1" opens LessonUpActivity, passing the id, title and position
        // through.
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"2\",\"nodeId\":\"n104\",\"nodeTitle\":\"Colours\",\"position\":\"3\",\"status\":\"1\"}}");
        Intent lesson = AppTestSupport.nextStarted(game);
        assertEquals(LessonUpActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("n104", lesson.getStringExtra("nodeId"));
        assertEquals("Colours", lesson.getStringExtra("nodeTitle"));
        assertEquals("3", lesson.getStringExtra("position"));

        // nodeSign "1" is a test node. Without permissions a dialog shows first, and the test
        // screen starts only after the permissions result with request code 10001.
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"1\",\"nodeId\":\"n103\",\"nodeTitle\":\"Unit 1 test\",\"position\":\"2\",\"status\":\"0\"}}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[AppTestSupport.ALL_PERMISSIONS.length];
        game.onRequestPermissionsResult(10001, AppTestSupport.ALL_PERMISSIONS, granted);
        Intent test = AppTestSupport.nextStarted(game);
        assertEquals(AssignmentActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("n103", test.getStringExtra("nodeId"));
        assertEquals("2", test.getStringExtra("position"));
        assertEquals(1, test.getIntExtra("from", 0));
    }

    @Test
    public void theLessonMenuShowsItsModulesAndFinishingThemRefreshesTheMap() throws Exception {
        login();
        enterLearningCentre();
        // The statics are cleared after the node list was fetched, so the lesson screen has to
        // work from stored data.
        restartProcess();
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"2\",\"nodeId\":\"n104\",\"nodeTitle\":\"Colours\",\"position\":\"3\",\"status\":\"1\"}}");
        LessonUpActivity lesson = AppTestSupport.open(game);
        RecyclerView modules = lesson.findViewById(R.id.rv_up_menu);
        // Three modules: the third is Exercise, and only it shows the tip icon.
        AppTestSupport.idleUntil("the modules", () -> modules.getChildCount() == 3);
        assertEquals("Colours", ((TextView) lesson.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("Exercise", ((TextView) modules.getChildAt(2).findViewById(R.id.tv_up_type)).getText().toString());
        assertEquals(View.VISIBLE, modules.getChildAt(2).findViewById(R.id.iv_tip_message).getVisibility());
        assertEquals(View.INVISIBLE, modules.getChildAt(1).findViewById(R.id.iv_tip_message).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        // Tapping the exercise starts the test screen with activity m1043 and from=2.
        AppTestSupport.click(modules.getChildAt(2));
        Intent exercise = AppTestSupport.nextStarted(lesson);
        assertEquals(AssignmentActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("m1043", exercise.getStringExtra("activityId"));
        assertEquals(2, exercise.getIntExtra("from", 0));

        int before = AppTestSupport.gameEvents().size();
        // Two EventLocal code 1 posts, with "1" and "2". The wait needs more game events than
        // before the posts, since wasSent(15) alone already holds from entering the centre.
        EventBus.getDefault().post(new EventLocal(1, new String[]{"1"}));
        EventBus.getDefault().post(new EventLocal(1, new String[]{"2"}));
        ShadowLooper.idleMainLooper();
        AppTestSupport.idleUntil("the map refresh", () -> {
            try {
                return AppTestSupport.gameEvents().size() > before && wasSent(15);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void switchingLessonTellsTheGameWhichNode() throws Exception {
        login();
        enterLearningCentre();
        // Type 9 opens ChangeLessonUpActivity, listing the same eight nodes.
        GameActivity.dealEventFromGame("{\"type\":9,\"data\":{}}");
        ChangeLessonUpActivity change = AppTestSupport.open(game);
        RecyclerView nodes = change.findViewById(R.id.rv_lesson_up);
        assertEquals(8, nodes.getAdapter().getItemCount());
        // Picking index 2 sends the game a type 9 event with that node's id and position, then
        // closes the picker.
        AppTestSupport.click(nodes.getChildAt(2));
        JsonObject data = sent(9).getAsJsonObject("data");
        assertEquals("n103", data.get("id").getAsString());
        assertEquals("2", data.get("position").getAsString());
        assertTrue(change.isFinishing());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("{}", sent(17).getAsJsonObject("data").toString());
    }

    @Test
    public void switchingLevelRefusesALockedOneAndReloadsTheMapForAnOpenOne() throws Exception {
        login();
        // Waits for the level_lean_data cache, since the level picker opens after the statics are
        // cleared.
        AppTestSupport.idleUntil("the cached levels", () -> CacheHelper.readObject(SampleApplicationContext.context, "level_lean_data") != null);
        restartProcess();
        GameActivity.dealEventFromGame("{\"type\":10,\"data\":{}}");
        ChangeLessonLevelActivity change = AppTestSupport.open(game);
        RecyclerView levels = change.findViewById(R.id.rv_lesson_level);
        AppTestSupport.idleUntil("the levels", () -> levels.getChildCount() == 3);

        // The third level is locked: a tip dialog shows and the picker stays open.
        AppTestSupport.click(levels.getChildAt(2));
        assertEquals("这个等级还没有解锁哦", text(ShadowDialog.getLatestDialog(), R.id.tv_tip_content));
        assertFalse(change.isFinishing());

        // The second level is open: it becomes the temporary level, a type 15 map for Level 2 is
        // sent, and the picker closes.
        AppTestSupport.click(levels.getChildAt(1));
        assertEquals("lv2", LoginManager.getTempLevelInfo().getId());
        AppTestSupport.idleUntil("the map of level 2", () -> wasSent(15));
        assertEquals("Level 2", sent(15).getAsJsonObject("data").get("level").getAsString());
        assertTrue(change.isFinishing());
    }

    @Test
    public void theReminderListOpensTheLessonOrTheTest() throws Exception {
        login();
        // The main view fetches the reminders; a type 18 event from the game then opens their
        // list.
        GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}");
        AppTestSupport.idleUntil("the reminders", () -> wasSent(18));
        GameActivity.dealEventFromGame("{\"type\":18,\"data\":{}}");
        ShadowLooper.idleMainLooper();
        NodeMessageDialog dialog = (NodeMessageDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_node_message);
        // Two reminders are listed; the text and time checked are the first matching views in the
        // dialog.
        assertEquals(2, rows.getChildCount());
        assertEquals("Level 1 Colours Exercise", text(dialog, R.id.tv_message_content));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The reminder is dated the day before the run, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()), text(dialog, R.id.tv_message_time));

        // Row 0 opens the lesson with position "message" and dismisses the dialog.
        AppTestSupport.click(rows.getChildAt(0));
        Intent lesson = AppTestSupport.nextStarted(game);
        assertEquals(LessonUpActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("message", lesson.getStringExtra("position"));
        assertFalse(dialog.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        // The list is opened again because the tap dismissed it; row 1 then opens the test screen
        // for n103.
        GameActivity.dealEventFromGame("{\"type\":18,\"data\":{}}");
        ShadowLooper.idleMainLooper();
        AppTestSupport.click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_node_message)).getChildAt(1));
        Intent test = AppTestSupport.nextStarted(game);
        assertEquals(AssignmentActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("n103", test.getStringExtra("nodeId"));
    }

    @Test
    public void theRolePickersSendTheNameAndTheBirthdayToTheGame() throws Exception {
        login();
        // Type 2 opens the name picker; letter row 1 then name row 3 gives B3, which is sent back
        // in a type 2 event.
        GameActivity.dealEventFromGame("{\"type\":2,\"data\":{\"name\":\"A1\"}}");
        RolePickNameActivity names = AppTestSupport.open(game);
        RecyclerView letters = names.findViewById(R.id.rv_role_letter);
        AppTestSupport.click(letters.getChildAt(1));
        AppTestSupport.click(((RecyclerView) names.findViewById(R.id.rv_role_name)).getChildAt(3));
        assertEquals("B3", sent(2).getAsJsonObject("data").get("name").getAsString());
        assertTrue(names.isFinishing());

        // With an empty birthday, confirming straight away sends the date five years before today.
        GameActivity.dealEventFromGame("{\"type\":3,\"data\":{\"birthday\":\"\"}}");
        RolePickBirthdayActivity birthday = AppTestSupport.open(game);
        AppTestSupport.click(birthday.findViewById(R.id.btn_confirm_date));
        Calendar fiveYearsAgo = Calendar.getInstance();
        fiveYearsAgo.add(Calendar.YEAR, -5);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(fiveYearsAgo.getTime()), sent(3).getAsJsonObject("data").get("date").getAsString());
        assertTrue(birthday.isFinishing());
    }

    @Test
    public void theOtherEventsOpenTheirScreens() throws Exception {
        login();
        // Types 4 to 7 all open CinemaActivity with the event type passed as an extra.
        for (int type = 4; type <= 7; type++) {
            GameActivity.dealEventFromGame("{\"type\":" + type + ",\"data\":{}}");
            Intent cinema = AppTestSupport.nextStarted(game);
            assertEquals(CinemaActivity.class.getName(), cinema.getComponent().getClassName());
            assertEquals(type, cinema.getIntExtra("type", 0));
        }
        // Pairs of event type and expected screen class.
        Object[][] screens = {{11, SettingActivity.class}, {20, StudyReportActivity.class}, {21, EntranceTestActivity.class}};
        for (Object[] screen : screens) {
            GameActivity.dealEventFromGame("{\"type\":" + screen[0] + ",\"data\":{}}");
            assertEquals(((Class<?>) screen[1]).getName(), AppTestSupport.nextStarted(game).getComponent().getClassName());
        }
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateDownloadsItAndOpensTheInstaller() throws Exception {
        // The installed version is lowered before login so the version check sees an older app.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9.0";
        installed.versionCode = 0;
        login();
        GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}");
        AppTestSupport.idleUntil("the update dialog", () -> updateDialog() != null);
        AppTestSupport.idleUntil("the reminders", () -> wasSent(18));
        Dialog update = updateDialog();
        // The content is the version and the release notes, joined by a colon.
        assertEquals("1.0.0: the first release", text(update, R.id.tv_tip_content));
        AppTestSupport.click(update.findViewById(R.id.btn_tip_confirm));

        // Confirming starts UpdateAppIntentService, which the test runs in place with
        // handleIntent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateAppIntentService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(UpdateAppIntentService.class, download).create().handleIntent();
        ShadowLooper.idleMainLooper();
        File apk = new File(download.getStringExtra("filePath"));
        // The downloaded file is named after the new version and must not be empty.
        assertTrue(apk.getName().equals("NeoABC_1.0.0.apk") && apk.length() > 0);
        // The installer is a VIEW intent with the APK mime type and a content URI.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        // Deleting the file and taking the server down makes the next download fail, which must
        // show a new update dialog with the same notes.
        apk.delete();
        server.setDown(true);
        Robolectric.buildIntentService(UpdateAppIntentService.class, download).create().handleIntent();
        ShadowLooper.idleMainLooper();
        Dialog again = updateDialog();
        assertTrue(again != update && again.isShowing());
        assertEquals("1.0.0: the first release", text(again, R.id.tv_tip_content));
    }

    @Test
    public void aPatchForTheInstalledVersionIsDownloadedAndHandedToTinker() throws Exception {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // With version name 0.9.9, the main view starts a service intent of type 3 for the patch.
        installed.versionName = "0.9.9";
        login();
        GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}");
        AppTestSupport.idleUntil("the patch download", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        AppTestSupport.idleUntil("the reminders", () -> wasSent(18));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(3, download.getIntExtra("type", 0));
        Robolectric.buildIntentService(UpdateAppIntentService.class, download).create().handleIntent();

        File patch = new File(download.getStringExtra("filePath"));
        // The patch file is named after the installed version.
        assertEquals("NeoABC_Patch_0.9.9.apk", patch.getName());
        assertTrue(patch.length() > 0);
        // After the download, Tinker is installed and its patch service is the next service
        // started.
        assertTrue(com.tencent.tinker.lib.tinker.Tinker.isTinkerInstalled());
        assertEquals("com.tencent.tinker.lib.service.TinkerPatchForeService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void afterGoldWasAddedTheNextMainViewPushesTheTotal() throws Exception {
        login();
        GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}");
        ShadowLooper.idleMainLooper();
        // No gold event is sent before gold is added.
        assertFalse(wasSent(19));
        // EventLocal code 3 marks added gold; the next main view then pushes the total, 12, as a
        // type 19 event.
        EventBus.getDefault().post(new EventLocal(3, null));
        GameActivity.dealEventFromGame("{\"type\":14,\"data\":{}}");
        AppTestSupport.idleUntil("the gold total", () -> wasSent(19));
        assertEquals("12", sent(19).getAsJsonObject("data").get("goldCount").getAsString());
        // The main view also fetches the reminders; their answer must not reach the next test.
        AppTestSupport.idleUntil("the reminders", () -> wasSent(18));
    }
}
