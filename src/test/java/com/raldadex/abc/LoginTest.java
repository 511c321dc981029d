/*
 * Robolectric tests of the login screen against the AppServer returned by AppTestSupport.setUp.
 * They cover password and SMS-code logins that end in the game screen, the server's error answers
 * shown as toasts, the agreement dialog that stands in when the policy box is unticked, and the
 * policy and agreement web pages. Each test gets a fresh server and a freshly set up
 * LoginActivity. Helpers fill fields by view id and tap through AppTestSupport, and the waits poll
 * with AppTestSupport.idleUntil because the server's answers are not there when the tap returns.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.WebCommonActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.LoginData;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.AgreeProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * The policy box is ticked before the tap so the agreement dialog does not appear;
     * loginWithoutTheAgreementBoxAsksFirst covers the unticked case.
     */
    private void loginWithPassword(String phone, String password) {
        type(R.id.et_login_phone, phone);
        type(R.id.et_login_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agree_policy)).setChecked(true);
        AppTestSupport.click(login.findViewById(R.id.iv_login));
    }

    private void waitForGame() throws InterruptedException {
        AppTestSupport.idleUntil("the game screen", () -> {
            // peekNextStartedActivity leaves the intent in place, so a test can still read it
            // after this wait.
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && GameActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @SuppressWarnings("unchecked")
    @Test
    public void passwordLoginCachesTheLevelsAndOpensTheGame() throws Exception {
        loginWithPassword("13800000000", "abc123");

        waitForGame();
        assertTrue(login.isFinishing());
        assertTrue((Boolean) SharedManager.getInstance().get("isLogin", false));
        // Both level lists are waited for rather than read at once, because the game intent can
        // already be started before they are written.
        AppTestSupport.idleUntil("both level lists", () ->
                CacheHelper.readObject(SampleApplicationContext.context, "level_lean_data") != null
                        && CacheHelper.readObject(SampleApplicationContext.context, "level_data") != null);
        List<LevelInfo> lean = (List<LevelInfo>) CacheHelper.readObject(SampleApplicationContext.context, "level_lean_data");
        // Index 2 is the third entry of the lean list.
        assertEquals("Level 3", lean.get(2).getLabelEn());
        assertEquals("lv1", ((LevelInfo) CacheHelper.readObject(SampleApplicationContext.context, "level_temp_info")).getId());
        // The password is kept nowhere, neither in the preferences nor in the cached login.
        assertEquals("", SharedManager.getInstance().get("password", "x"));
        assertEquals("", ((LoginData) CacheHelper.readObject(SampleApplicationContext.context, "login_data")).getPassword());
    }

    @Test
    public void aFailedUserInfoAnswerEndsTheLoginWithTheServersFault() throws Exception {
        // Only the user-info request answers 500. The password request itself still succeeds, so
        // the login fails at that later step.
        server.fail("/api-neoabc-sso/neoabc/student", 500, "");
        loginWithPassword("13800000000", "abc123");

        AppTestSupport.idleUntil("the error toast", () -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and nothing is started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        loginWithPassword("13800000000", "wrong");

        AppTestSupport.idleUntil("the error toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithoutTheAgreementBoxAsksFirst() throws Exception {
        type(R.id.et_login_phone, "13900000000");
        type(R.id.et_login_password, "kid456");
        // The box is not ticked, so this tap opens the agreement dialog instead of logging in.
        AppTestSupport.click(login.findViewById(R.id.iv_login));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeProtocolDialog);
        AppTestSupport.click(dialog.findViewById(R.id.btn_tip_confirm));
        assertTrue((Boolean) SharedManager.getInstance().get("isAgreeProtocol", false));
        // Confirming the dialog both stores the agreement and carries on with the login, with no
        // second tap on login.
        waitForGame();
    }

    @Test
    public void smsCodeLogin() throws Exception {
        // Switching to code mode shows the get-code button and hides the password field.
        AppTestSupport.click(login.findViewById(R.id.btn_check_code));
        Button getCode = login.findViewById(R.id.btn_get_code);
        assertEquals(View.VISIBLE, getCode.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.et_login_password).getVisibility());

        // Seven digits are rejected at once: the toast is checked right after the tap, with no
        // server round trip.
        type(R.id.et_login_phone, "1390000");
        AppTestSupport.click(getCode);
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());

        type(R.id.et_login_phone, "13900000000");
        AppTestSupport.click(getCode);
        // The server keeps the code it issued for this number, and the test polls until it
        // appears.
        AppTestSupport.idleUntil("the SMS code", () -> server.smsCode("13900000000") != null);
        // While the resend wait runs, the button is disabled and its label ends in the asserted
        // suffix.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒"));

        String code = server.smsCode("13900000000");
        // A code that is sure to be wrong: 000000, unless that is the issued code, in which case
        // 111111.
        type(R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_agree_policy)).setChecked(true);
        AppTestSupport.click(login.findViewById(R.id.iv_login));
        AppTestSupport.idleUntil("the error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_login_code, code);
        AppTestSupport.click(login.findViewById(R.id.iv_login));
        waitForGame();
        // A code login also leaves the stored password empty.
        assertEquals("", SharedManager.getInstance().get("password", "x"));
    }

    @Test
    public void agreementAndPolicyLinksOpenTheirPages() {
        AppTestSupport.click(login.findViewById(R.id.tv_agree_policy));
        // getNextStartedActivity consumes the intent, so the later call after the agreement link
        // returns the next one.
        Intent policy = shadowOf(login).getNextStartedActivity();
        // The policy link passes type 2 in the intent, and a WebCommonActivity built from that
        // intent loads the policy page.
        assertEquals(2, policy.getIntExtra("type", 0));
        WebCommonActivity page = Robolectric.buildActivity(WebCommonActivity.class, policy).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_html));
        assertEquals("https://pages.example/html/policy.html", web.getLastLoadedUrl());

        AppTestSupport.click(login.findViewById(R.id.iv_login));
        // The login tap with the box unticked shows the agreement dialog, and its agreement link
        // opens the second page.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_protocol));
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertNotNull(agreement);
        org.robolectric.android.controller.ActivityController<WebCommonActivity> read = Robolectric.buildActivity(WebCommonActivity.class, agreement).setup();
        web = shadowOf((android.webkit.WebView) read.get().findViewById(R.id.web_html));
        assertEquals("https://pages.example/html/agreement.html", web.getLastLoadedUrl());

        // Closed from pause, the page gives back the audio focus it took.
        read.pause().stop().destroy();
        // The audio manager is shared with the login screen, so its last abandoned listener shows
        // that the closed page released focus.
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf((android.media.AudioManager) login.getSystemService(android.content.Context.AUDIO_SERVICE));
        assertNotNull(audio.getLastAbandonedAudioFocusListener());
    }
}
