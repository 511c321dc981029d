/*
 * Robolectric tests of the launch screen's two start paths, which depend on the flags kept in
 * SharedManager. With no agreement stored, the splash plays its intro video, shows the agreement
 * dialog between five and six seconds in, and on confirm stores the flag and opens login. With
 * agreement and login both stored, it shows no dialog and opens the game instead. Time is moved on
 * by advancing the main looper's clock rather than by waiting, and each test starts from
 * AppTestSupport.setUp.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.SplashActivity;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.AgreeProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void firstRunPlaysTheIntroThenAsksForAgreementAndOpensLogin() throws Exception {
        // setup() runs create, start and resume, so the intro is already playing when the first
        // assertion runs.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        SimpleExoPlayer player = introPlayer(splash);
        assertEquals("asset:///media/video/launch.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // No dialog after five seconds, yet one after the next second, which places the dialog's
        // appearance between 5 s and 6 s after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeProtocolDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_tip_confirm).performClick();

        assertTrue((Boolean) SharedManager.getInstance().get("isAgreeProtocol", false));
        // The one confirm tap both stores the flag and starts login from the splash, which then
        // finishes itself.
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static SimpleExoPlayer introPlayer(SplashActivity splash) throws Exception {
        // The player is reached by reflection through the private field exoPlayerHelper, so
        // renaming that field breaks this helper.
        Field field = SplashActivity.class.getDeclaredField("exoPlayerHelper");
        field.setAccessible(true);
        return ((ExoPlayerHelper) field.get(splash)).getSimpleExoPlayer();
    }

    @Test
    public void storedLoginGoesStraightToTheGame() {
        SharedManager.getInstance().put("isAgreeProtocol", true);
        SharedManager.getInstance().put("isLogin", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds reaches past the point where a first run shows its dialog, so finding no
        // dialog here means none is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNull(ShadowDialog.getLatestDialog());
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        // A splash left before its time opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before its six seconds are up; peekNextStartedActivity then
        // shows that no delayed start fired afterwards.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }
}
