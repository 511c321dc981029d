/*
 * Checks the game screen's start-up and its forced logout under Robolectric. The first test caches
 * a user with a level and builds GameActivity. It expects a type 12 event to the game, background
 * music, the login restored from that cache, an exit dialog on back, and EventBus unregistration
 * after destroy. The second test stores an expired token, makes a request through
 * OssServicePresenter, and waits for LoginActivity to start with isLogin cleared.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.UserInfo;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.OssServicePresenter;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameBootTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void bootTellsTheGameAndRestoresTheLogin() throws Exception {
        UserInfo user = new UserInfo();
        user.setNickname("Lily");
        LevelInfo level = new LevelInfo();
        level.setId("lv2");
        user.setLevel(level);
        // Saved under user_data before the activity is built, so start-up has a cached user to
        // restore.
        CacheHelper.saveObject(SampleApplicationContext.context, user, "user_data");

        org.robolectric.android.controller.ActivityController<GameActivity> booted = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = booted.get();

        assertTrue(AppTestSupport.gameEvents().contains("{\"type\":12}"));
        assertTrue(MusicHelper.isBackgroundMusicPlaying());
        // The login is read back asynchronously, so the test waits for the nickname; the temporary
        // level then matches the cached user's level.
        AppTestSupport.idleUntil("the login cache", () -> "Lily".equals(LoginManager.getUserInfo().getNickname()));
        assertEquals("lv2", LoginManager.getTempLevelInfo().getId());

        // Back on the game screen asks for confirmation in a CommonDialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals("确认退出App吗？", ((TextView) dialog.findViewById(R.id.tv_tip_content)).getText().toString());

        // A closed game screen no longer takes the app's events.
        booted.pause().stop().destroy();
        org.junit.Assert.assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(game));
    }

    @Test
    public void unauthorisedAnswerReturnsToLogin() throws Exception {
        // A logged-in state whose token the stub server rejects.
        SharedManager.getInstance().put("isLogin", true);
        SharedManager.getInstance().put("token", "Bearer expired");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // This request receives the unauthorised answer that leads to the logout checked below.
        new OssServicePresenter().getOssConfig();

        AppTestSupport.idleUntil("the forced logout", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The default is true, so reading false proves that isLogin was written false rather than
        // being absent.
        assertEquals(false, SharedManager.getInstance().get("isLogin", true));
    }
}
