/*
 * Drives the parent centre through Robolectric on a landscape screen: each test logs in, sends
 * game event 11 to reach SettingActivity, then taps rows, buttons and dialogs and checks the
 * views, toasts, started intents and stored settings that follow. openCentre, list, pickRow and
 * text are shared helpers, and pickRow relies on the left-hand menu order the tests show: row 0
 * followers, 1 volume, 2 about, 3 account. Follower lists, update checks and deletion go through
 * the server set up by AppTestSupport, so tests wait with idleUntil before reading views those
 * answers fill.
 */
package com.raldadex.abc;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.SettingActivity;
import com.raldadex.abc.activity.WebCommonActivity;
import com.raldadex.abc.fragment.SettingAboutUsFragment;
import com.raldadex.abc.fragment.SettingFollowBabyFragment;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.AuthorizationSpecificationDialog;
import com.raldadex.abc.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent centre, opened from game event 11 after a password login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class SettingCentreTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the server handle it returns is not kept here because no test in
        // this class changes the server's answers.
        AppTestSupport.setUp();
    }

    private SettingActivity openCentre(String userCode, String password) throws Exception {
        // The account chosen decides what the centre shows later: "13800000000" has two followers,
        // "13900000000" none, and "13700000000" is a visitor account.
        GameActivity game = AppTestSupport.loginToGame(userCode, password);
        // The JSON message is what the game screen receives to open the centre; fromGame returns
        // the activity that message started.
        SettingActivity centre = AppTestSupport.fromGame(game, "{\"type\":11}");
        return centre;
    }

    private static RecyclerView list(SettingActivity centre, int id) {
        // Generic return lets one helper serve the menu, follower and about lists; the result type
        // is inferred as RecyclerView.
        return centre.findViewById(id);
    }

    private static void pickRow(SettingActivity centre, int row) {
        // getChildAt counts only rows the RecyclerView has laid out, so row must be an index that
        // is on screen; the first test checks that all four menu rows are.
        AppTestSupport.click(list(centre, R.id.rv_setting_item).getChildAt(row));
    }

    private static String text(Dialog dialog, int id) {
        // The view must be a TextView in the dialog's layout, or the cast throws
        // ClassCastException; a missing id gives a NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * "+xhdpi" adds a density to the class's size qualifiers, so the text-size check compares
     * pixel values at that density.
     */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void openShowsFourRowsWithTheFirstOpenAndARowTapSwapsTheFragment() throws Exception {
        SettingActivity centre = openCentre("13800000000", "abc123");

        assertEquals("家长中心", ((TextView) centre.findViewById(R.id.tool_bar_title)).getText().toString());
        RecyclerView rows = list(centre, R.id.rv_setting_item);
        // Four menu rows; index 3 is the account row whose label is checked next.
        assertEquals(4, rows.getChildCount());
        assertEquals("我的账号", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_item_name)).getText().toString());
        // On open the first row is already selected: its fragment fills the container, its marker
        // dot shows, and its label uses the qb_px_25 size, compared with a 0.01 tolerance because
        // both sides are floats.
        assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.fl_setting_container) instanceof SettingFollowBabyFragment);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.view_item_point).getVisibility());
        assertEquals(centre.getResources().getDimension(R.dimen.qb_px_25), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_name)).getTextSize(), 0.01f);

        // Tapping row 2 swaps the fragment and moves the marker; the old row's dot becomes
        // INVISIBLE, not GONE.
        pickRow(centre, 2);
        assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.fl_setting_container) instanceof SettingAboutUsFragment);
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.view_item_point).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.view_item_point).getVisibility());

        // The back arrow finishes the centre rather than starting another screen.
        AppTestSupport.click(centre.findViewById(R.id.iv_back));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aChildWithNoFollowerSaysSo() throws Exception {
        SettingActivity centre = openCentre("13900000000", "kid456");

        // The follower list is fetched after the fragment opens, so the test waits for the
        // empty-state text as the sign that the answer arrived.
        AppTestSupport.idleUntil("the empty list", () -> centre.findViewById(R.id.tv_not_follow).getVisibility() == View.VISIBLE);
        // No rows are laid out when the account has no follower.
        assertEquals(0, list(centre, R.id.rv_follow_list).getChildCount());
    }

    @Test
    public void unbindingAFollowerAsksOnceDeletesAndReloads() throws Exception {
        SettingActivity centre = openCentre("13800000000", "abc123");
        RecyclerView followers = list(centre, R.id.rv_follow_list);
        // Waits for this account's two followers to load; the empty-state text must then be GONE.
        AppTestSupport.idleUntil("the followers", () -> followers.getChildCount() == 2);
        assertEquals(View.GONE, centre.findViewById(R.id.tv_not_follow).getVisibility());
        assertEquals("Lily's dad", ((TextView) followers.getChildAt(0).findViewById(R.id.tv_follow_name)).getText().toString());

        // The unbind button shows a confirmation first; getLatestDialog finds it because it is the
        // most recently shown dialog.
        AppTestSupport.click(followers.getChildAt(0).findViewById(R.id.btn_unbind_follow));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(centre.getString(R.string.unbing_follow_person), text(confirm, R.id.tv_tip_content));
        // Confirming closes the dialog, deletes the follower on the server and reloads the list.
        AppTestSupport.click(confirm.findViewById(R.id.btn_tip_confirm));

        assertFalse(confirm.isShowing());
        // After the reload the remaining follower moves up to row 0.
        AppTestSupport.idleUntil("the list without him", () -> followers.getChildCount() == 1);
        assertEquals("Lily's mum", ((TextView) followers.getChildAt(0).findViewById(R.id.tv_follow_name)).getText().toString());
    }

    @Test
    public void thePosterIsSavedAfterThePermissionsAndWeChatOpensWhenInstalled() throws Exception {
        SettingActivity centre = openCentre("13900000000", "kid456");

        // The first tap shows an explanation dialog before any system permission request.
        AppTestSupport.click(centre.findViewById(R.id.btn_start_chat));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof AuthorizationSpecificationDialog);
        assertEquals("拍摄相册读写授权说明", text(explain, R.id.tv_tip_title));
        AppTestSupport.click(explain.findViewById(R.id.btn_tip_confirm));

        // Confirming it starts the system permission request, which Robolectric records as a
        // started intent carrying the asked permission names as an extra.
        Intent ask = AppTestSupport.nextStarted(centre);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Grants every asked permission in the shadow application so later permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Makes Robolectric refuse to start intents that no registered activity resolves, so a
        // launch of an app that is not installed cannot silently succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The permission result is handed by hand to the platform fragment tagged
        // "rx_permissions", found through getFragmentManager, not the support manager; the
        // explanation dialog must be closed by then.
        Fragment request = centre.getFragmentManager().findFragmentByTag("rx_permissions");
        request.onRequestPermissionsResult(20_002, asked, granted);
        assertFalse(explain.isShowing());

        // Granting saves the poster, then tries to open the chat app; it is not installed yet, so
        // the not-installed toast is the latest one.
        assertTrue(ShadowToast.showedToast("保存图片成功"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Exactly one file is written under the NeoABC folder of external storage, with a name
        // ending follow_baby.png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "NeoABC").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith("follow_baby.png"));

        // Registers the chat app's launcher activity with a MAIN and LAUNCHER filter so the
        // package manager resolves it; the second tap must then start exactly that component.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        AppTestSupport.click(centre.findViewById(R.id.btn_start_chat));
        assertEquals(weChat, shadowOf(centre).getNextStartedActivity().getComponent());
    }

    @Test
    public void releasingAVolumeBarSetsStoresAndPlaysIt() throws Exception {
        SettingActivity centre = openCentre("13900000000", "kid456");
        // Row 1 opens the volume page with its two seek bars.
        pickRow(centre, 1);
        SeekBar music = centre.findViewById(R.id.sb_media_volume);
        SeekBar effects = centre.findViewById(R.id.sb_ding_volume);
        // Music starts at 80, shown as "80%".
        assertEquals(80, music.getProgress());
        assertEquals("80%", ((TextView) centre.findViewById(R.id.tv_media_progress)).getText().toString());
        AudioManager audio = (AudioManager) centre.getSystemService(android.content.Context.AUDIO_SERVICE);

        // setProgress alone does not save anything; the page acts in onStopTrackingTouch, so the
        // test calls the listener as if a finger were lifted.
        music.setProgress(40);
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        assertEquals("40%", ((TextView) centre.findViewById(R.id.tv_media_progress)).getText().toString());
        assertEquals(40, SharedManager.getInstance().get("musicProgress", 0));
        // Worked case: volume is stream volume times progress over 100, divided by the stream
        // maximum; with volume 5 of 15 at progress 40 that is 5 × 0.4 / 15 ≈ 0.133, checked to
        // 0.0001.
        float expected = audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 40 * 0.01f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(expected, MusicHelper.getBackgroundMusicVolume(), 0.0001f);
        // Releasing the music bar leaves background music playing.
        assertTrue(MusicHelper.isBackgroundMusicPlaying());

        // The effects bar saves ringProgress and sets MusicHelper.currentRing from the ring stream
        // the same way (30 becomes 0.3); afterwards background music is no longer playing.
        effects.setProgress(30);
        shadowOf(effects).getOnSeekBarChangeListener().onStopTrackingTouch(effects);
        assertEquals(30, SharedManager.getInstance().get("ringProgress", 0));
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_RING) * 0.3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING), MusicHelper.currentRing, 0.0001f);
        assertFalse(MusicHelper.isBackgroundMusicPlaying());
    }

    @Test
    public void aboutRowsOpenTheirPagesAndTheVersionRowChecksForAnUpdate() throws Exception {
        SettingActivity centre = openCentre("13900000000", "kid456");
        // Row 2 opens the about page, whose own list holds five link rows and a version row.
        pickRow(centre, 2);
        RecyclerView rows = list(centre, R.id.rv_about_us);
        // Expected "type" extras for the first five rows in screen order; row 2 opens type 5 and
        // rows 3 and 4 open types 3 and 4, so the value is not the row index plus one.
        int[] types = {1, 2, 5, 3, 4};
        for (int row = 0; row < types.length; row++) {
            AppTestSupport.click(rows.getChildAt(row));
            // Each tap is checked before the next so started intents pair with rows one to one.
            Intent page = AppTestSupport.nextStarted(centre);
            assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[row], page.getIntExtra("type", 0));
        }

        // Row 5 is a plain TextView showing the app version.
        assertEquals("版本 1.0.0", ((TextView) rows.getChildAt(5)).getText().toString());
        // Tapping it asks the server for an update; the answer arrives asynchronously, so the test
        // waits until a CommonDialog is the latest dialog and showing.
        AppTestSupport.click(rows.getChildAt(5));
        AppTestSupport.idleUntil("the update answer", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前已经是最新版本了", text(ShadowDialog.getLatestDialog(), R.id.tv_tip_content));
    }

    @Test
    public void theAccountShowsItsKindAndLogsOut() throws Exception {
        SettingActivity centre = openCentre("13800000000", "abc123");
        // Row 3 shows the phone number and an account-type label that depends on the account's
        // kind.
        pickRow(centre, 3);
        assertEquals("13800000000", ((TextView) centre.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("校管家用户", ((TextView) centre.findViewById(R.id.tv_account_type)).getText().toString());

        // Logging out starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK so the game and centre
        // leave the back stack.
        AppTestSupport.click(centre.findViewById(R.id.iv_setting_exit));
        Intent next = AppTestSupport.nextStarted(centre);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default true means this fails if isLogin was only missing rather than set to false.
        assertEquals(false, SharedManager.getInstance().get("isLogin", true));
    }

    @Test
    public void aDeletedAccountIsLoggedOutAndCanNoLongerLogIn() throws Exception {
        SettingActivity centre = openCentre("13700000000", "sam789");
        pickRow(centre, 3);
        // The visitor account shows the visitor label and offers account deletion.
        assertEquals("游客用户", ((TextView) centre.findViewById(R.id.tv_account_type)).getText().toString());

        // Deletion asks for confirmation first; confirming moves to the login screen, which open
        // builds from the started intent.
        AppTestSupport.click(centre.findViewById(R.id.tv_delete_type));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除账号", text(confirm, R.id.tv_tip_content));
        AppTestSupport.click(confirm.findViewById(R.id.btn_tip_confirm));
        LoginActivity login = AppTestSupport.open(centre);

        ((TextView) login.findViewById(R.id.et_login_phone)).setText("13700000000");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("sam789");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree_policy)).setChecked(true);
        // The delete request can still be in flight after the screen changes, so the test waits on
        // OkHttp's dispatcher until no call runs or queues; the login below then reaches the
        // server after the account is gone.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) HttpClient.getInstance().callFactory()).dispatcher();
        AppTestSupport.idleUntil("the deletion", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        AppTestSupport.click(login.findViewById(R.id.iv_login));
        // The old phone number and password are refused with the wrong-account-or-password toast.
        AppTestSupport.idleUntil("the refused login", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
