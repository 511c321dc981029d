package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.SplashActivity;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.AgreeProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void firstRunAsksForAgreementThenOpensLogin() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeProtocolDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_tip_confirm).performClick();

        assertTrue((Boolean) SharedManager.getInstance().get("isAgreeProtocol", false));
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginGoesStraightToTheGame() {
        SharedManager.getInstance().put("isAgreeProtocol", true);
        SharedManager.getInstance().put("isLogin", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertNull(ShadowDialog.getLatestDialog());
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }
}
