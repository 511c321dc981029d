package com.raldadex.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LoginActivity;

import com.raldadex.abc.utils.SharedManager;

import org.robolectric.Robolectric;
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
 * Shared set-up of the tests: one server stand-in, reset for each test, the app pointed at it, the app's
 * static state cleared between tests, and the waits for its network answers.
 */
public final class AppTestSupport {
    private static AppServer server;
    public static final Path GAME_EVENTS = Paths.get("target", "game-events.log");

    private AppTestSupport() {
    }

    /** Starts the server stand-in, points the app at it and clears the app's statics. */
    public static AppServer setUp() throws Exception {
        // Retrofit hands callbacks to the main thread only when it sees Android's VM, as on a
        // device; on the JVM it calls them on OkHttp's threads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // One server stand-in for the JVM (the app keeps its address), back to data.json for each
        // test so that no test sees another's changes.
        if (server == null) {
            server = AppServer.start(0);
        }
        server.reset();
        // The app's music and samples last half a second (a test may give them longer).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        AppConstant.BASE_URL = server.baseUrl();
        AppConstant.isTip = false;
        com.raldadex.abc.utils.ClickUtil.lastTime = 0;
        com.raldadex.abc.utils.ClickUtil.lastMessageTime = 0;
        com.raldadex.abc.utils.ClickUtil.lastOssTime = 0;
        com.raldadex.abc.entity.Router.currentType = 0;
        // PictureSelector ignores a tap within 0.6 s of its last one by the device's uptime, which
        // starts again at 0.1 s in each test.
        Field pickerTap = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        pickerTap.setAccessible(true);
        pickerTap.setLong(null, -1000);
        GameActivity.isUpdateGold = false;
        clearStatic(SharedManager.class, "sharedManager");
        // Glide keeps the first test's application (and its cache folder, gone since).
        clearStatic(com.bumptech.glide.Glide.class, "glide");
        clearStatic(com.raldadex.abc.presenter.LoginManager.class, "mLoginData", "mUserInfo", "mLevelInfo");
        // ExoPlayer keeps the decoders it found; each test has its own device's (Robolectric's) list.
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        Files.deleteIfExists(GAME_EVENTS);
        return server;
    }

    static void clearStatic(Class<?> type, String... names) throws Exception {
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

    /** Runs the main looper until every request sent so far is answered and its answer handled. */
    public static void idleUntilAnswered() throws InterruptedException {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.raldadex.abc.net.HttpClient.getInstance().callFactory()).dispatcher();
        idleUntil("the answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Idles until the given activity has started another, and returns that start. */
    public static Intent awaitStarted(String what, Activity activity) throws InterruptedException {
        idleUntil(what, () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /** The events sent to the game so far. */
    public static List<String> gameEvents() throws IOException {
        return Files.exists(GAME_EVENTS) ? Files.readAllLines(GAME_EVENTS, StandardCharsets.UTF_8) : Collections.emptyList();
    }

    /** Every runtime permission the app asks for, as granted by the user. */
    public static final String[] ALL_PERMISSIONS = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Logs in with a password on LoginActivity, as a user does, and opens the game map. */
    public static GameActivity loginToGame(String userCode, String password) throws Exception {
        return Robolectric.buildActivity(GameActivity.class, nextStarted(logIn(userCode, password).get())).setup().get();
    }

    /** Logs in with a password on LoginActivity, as a user does, until it starts the game map. */
    public static org.robolectric.android.controller.ActivityController<LoginActivity> logIn(String userCode, String password) throws Exception {
        org.robolectric.android.controller.ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(userCode);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree_policy)).setChecked(true);
        click(login.findViewById(R.id.iv_login));
        idleUntil("the game screen", () -> {
            Intent next = Shadows.shadowOf(login).peekNextStartedActivity();
            return next != null && GameActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return screen;
    }

    /** Sends an event as the game sends it and opens the screen that the app starts for it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T fromGame(GameActivity game, String event) throws Exception {
        GameActivity.dealEventFromGame(event);
        return open(game);
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From now on every exercise's content is this module's from data.json, each question changed as given. */
    public static void serveChanged(String activityId, java.util.function.Consumer<com.google.gson.JsonObject> change) throws IOException {
        com.google.gson.JsonObject activity;
        try (java.io.Reader reader = Files.newBufferedReader(Paths.get("stubs", "server", "data.json"), StandardCharsets.UTF_8)) {
            activity = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("activities").getAsJsonObject(activityId);
        }
        for (com.google.gson.JsonElement question : activity.getAsJsonArray("data")) {
            change.accept(question.getAsJsonObject());
        }
        server.fail("/api-neoabc-study/neoabc/study/node/activity/content", 200, "{\"status\":200,\"msg\":\"\",\"data\":" + activity + "}");
    }

    /** An exercise module of a lesson node, tapped in the lesson menu. */
    public static com.raldadex.abc.activity.AssignmentActivity exercise(String userCode, String password, String nodeId, int module) throws Exception {
        com.raldadex.abc.activity.LessonUpActivity lesson = openLesson(loginToGame(userCode, password), nodeId);
        androidx.recyclerview.widget.RecyclerView modules = lesson.findViewById(R.id.rv_up_menu);
        idleUntil("the modules", () -> modules.getAdapter().getItemCount() > module);
        clickItem(modules, module);
        com.raldadex.abc.activity.AssignmentActivity exercise = open(lesson);
        idleUntil("the first question", () -> currentQuestion(exercise) != null);
        return exercise;
    }

    public static androidx.fragment.app.Fragment currentQuestion(com.raldadex.abc.activity.AssignmentActivity exercise) {
        return exercise.getSupportFragmentManager().findFragmentById(R.id.fl_assign_container);
    }

    /** Jumps (test accounts only) to the question with the given custom sign. */
    public static void jumpTo(com.raldadex.abc.activity.AssignmentActivity exercise, String sign) {
        click(exercise.findViewById(R.id.btn_show_test));
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        androidx.recyclerview.widget.RecyclerView rows = popup.getContentView().findViewById(R.id.rv_pop_list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            layOut(rows);
            if (((android.widget.TextView) rows.findViewHolderForAdapterPosition(i).itemView).getText().toString().endsWith(":" + sign)) {
                clickItem(rows, i);
                com.raldadex.abc.entity.QuestionType shown = (com.raldadex.abc.entity.QuestionType) currentQuestion(exercise).getArguments().getSerializable("questionType");
                org.junit.Assert.assertEquals(sign, shown.getCustomSign());
                org.junit.Assert.assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no question " + sign);
    }

    /** The lesson menu of a node, as the game's event 8 opens it. */
    public static com.raldadex.abc.activity.LessonUpActivity openLesson(GameActivity game, String nodeId) throws Exception {
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"2\",\"nodeId\":\"" + nodeId
                + "\",\"nodeTitle\":\"Lesson\",\"position\":\"0\",\"status\":\"0\"}}");
        return open(game);
    }

    /**
     * From now on the microphone hears a 440 Hz tone for toneBytes of 16 kHz 16-bit audio, then
     * silence, in real time; returns the count of bytes heard.
     */
    public static java.util.concurrent.atomic.AtomicInteger microphone(int toneBytes) {
        java.util.concurrent.atomic.AtomicInteger heard = new java.util.concurrent.atomic.AtomicInteger();
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int at = heard.getAndAdd(2);
                    short sample = at < toneBytes ? (short) (8000 * Math.sin(at / 2 * 2 * Math.PI * 440 / 16000)) : 0;
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        return heard;
    }

    /**
     * Record, then Stop once the microphone has heard a tone for the given bytes of 16 kHz 16-bit
     * audio and a little silence, in real time.
     */
    public static void speak(android.view.View screen, int toneBytes) throws InterruptedException {
        java.util.concurrent.atomic.AtomicInteger heard = microphone(toneBytes);
        click(screen.findViewById(R.id.iv_record));
        org.junit.Assert.assertEquals("录音中", ((android.widget.TextView) screen.findViewById(R.id.iv_record_state)).getText().toString());
        idleUntil("the sentence heard", () -> heard.get() > toneBytes + 6_400);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        click(screen.findViewById(R.id.iv_record));
    }

    /** The text of a TextView within a view. */
    public static String text(android.view.View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays a list out again in its own bounds, so that its rows stand as they would on screen. */
    public static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(list.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Scrolls a list to a row, as a finger would, and taps it. */
    public static void clickItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The last event of a type that the app sent to the game, as JSON, or null. */
    public static com.google.gson.JsonObject lastGameEvent(int type) throws IOException {
        com.google.gson.JsonObject last = null;
        for (String line : gameEvents()) {
            com.google.gson.JsonObject event = com.google.gson.JsonParser.parseString(line).getAsJsonObject();
            if (event.get("type").getAsInt() == type) {
                last = event;
            }
        }
        return last;
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    public static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
