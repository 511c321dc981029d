package com.raldadex.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raldadex.abc.utils.SharedManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertTrue;

/**
 * Shared set-up of the tests: one server stand-in for the JVM, the app pointed at it, the app's
 * static state cleared between tests, and the waits for its network answers.
 */
public final class AppTestSupport {
    private static AppServer server;
    public static final Path GAME_EVENTS = Paths.get("target", "game-events.log");

    private AppTestSupport() {
    }

    /** Starts the server stand-in once, points the app at it and clears the app's statics. */
    public static AppServer setUp() throws Exception {
        if (server == null) {
            server = AppServer.start(0);
        }
        AppConstant.BASE_URL = server.baseUrl();
        clearStatic(SharedManager.class, "haredPreferencesManager");
        clearStatic(com.raldadex.abc.presenter.LoginManager.class, "mLoginData", "mUserInfo", "mLevelInfo");
        Files.deleteIfExists(GAME_EVENTS);
        return server;
    }

    private static void clearStatic(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The events sent to the game so far. */
    public static List<String> gameEvents() throws IOException {
        return Files.exists(GAME_EVENTS) ? Files.readAllLines(GAME_EVENTS, StandardCharsets.UTF_8) : Collections.emptyList();
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    public static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
