/*
 * Robolectric tests that drive the cinema hub and the lesson module screens against a stub server,
 * checking the Intents they start, their dialogs and toasts, and the practice and gold records the
 * server stores. open() logs in, waits for the cached level list, then sends a game event whose
 * type picks the hub: 4 library, 5 songs, 6 movies and stories, 7 speaking, going by what the
 * tests assert. grid, tap and tab then act on the resulting CinemaActivity. lesson() and module()
 * do the same for a lesson's module menu. Started screens are read by their Intent, or built from
 * that Intent with Robolectric.buildActivity when a test needs them running.
 */
package com.raldadex.abc;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.activity.BookStoreActivity;
import com.raldadex.abc.activity.CinemaActivity;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.activity.MusicDetailActivity;
import com.raldadex.abc.activity.SpeakingActivity;
import com.raldadex.abc.activity.StoryDetailActivity;
import com.raldadex.abc.activity.VideoDetailActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.view.GoldDialog;
import com.raldadex.abc.view.SpeakingResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cinema hub, opened by the game's events 4 to 7 for Lily (level 1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class CinemaTest {
    /**
     * Set up again in setUp before each test; tests read stored records from it, take it down, or
     * force a response on one path.
     */
    private stubserver.AppServer server;
    private final long started = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // Every MediaPlayer data source reports a 600000 ms (ten minute) duration with zero
        // preparation delay, so media the screens load through MediaPlayer can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * type goes into the game's JSON event: 6 builds {"type":6,"data":{}}. The cinema is returned
     * only once its side list holds three levels and the latest dialog has closed, so callers can
     * read the grid at once.
     */
    private static CinemaActivity open(int type) throws Exception {
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        // Login stores the level list in the background; the side list reads it from there.
        AppTestSupport.idleUntil("the levels stored at login",
                () -> CacheHelper.readObject(RuntimeEnvironment.getApplication(), CacheHelper.LEVEL_CACHE) != null);
        // The event is sent through the static GameActivity.dealEventFromGame, and the screen it
        // starts is then taken from the game activity by AppTestSupport.open.
        GameActivity.dealEventFromGame("{\"type\":" + type + ",\"data\":{}}");
        CinemaActivity cinema = AppTestSupport.open(game);
        RecyclerView levels = cinema.findViewById(R.id.rv_video_menu);
        // Both conditions are checked: the side list fills from the cached levels, while the grid
        // counts as loaded only when the latest dialog is no longer showing.
        AppTestSupport.idleUntil("the levels and the grid", () -> levels.getAdapter().getItemCount() == 3
                && !ShadowDialog.getLatestDialog().isShowing());
        return cinema;
    }

    /** Waits for the practice of the given sign that the server stores for Lily during this test. */
    private com.google.gson.JsonObject practiceSaved(int sign) throws InterruptedException {
        // One-element array, because the lambda can capture only effectively final locals; the
        // loop stores the match in it.
        com.google.gson.JsonObject[] saved = new com.google.gson.JsonObject[1];
        AppTestSupport.idleUntil("the practice saved", () -> {
            for (com.google.gson.JsonObject practice : server.records("13800000000", "practice")) {
                // Records time-stamped before this test instance was made are skipped. If several
                // records match, the last one in the list wins.
                if (practice.get("time").getAsLong() >= started && practice.get("sign").getAsInt() == sign) {
                    saved[0] = practice;
                }
            }
            return saved[0] != null;
        });
        return saved[0];
    }

    private static RecyclerView grid(CinemaActivity cinema) {
        return cinema.findViewById(R.id.rv_video_main);
    }

    /** Taps a grid item and returns the screen it starts. */
    private static Intent tap(CinemaActivity cinema, int position) {
        // Used where the test checks only the Intent; Robolectric does not launch the started
        // activity.
        AppTestSupport.clickItem(grid(cinema), position);
        return AppTestSupport.nextStarted(cinema);
    }

    private static void tab(CinemaActivity cinema, int id) throws InterruptedException {
        AppTestSupport.click(cinema.findViewById(id));
        // A tab switch reloads the grid, so the latest dialog closing is taken as the new list
        // being in place.
        AppTestSupport.idleUntil("the tab's list", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moviesAndStoriesOpenTheirScreensALevelWithoutItemsShowsTheEmptyImageAndAFailureToasts() throws Exception {
        // Event 6 opens the movie and story hub; its first tab reads Movie, and level 1 holds
        // three movies.
        CinemaActivity cinema = open(6);
        assertEquals("Movie", ((TextView) cinema.findViewById(R.id.rb_word)).getText().toString());
        assertEquals(3, grid(cinema).getAdapter().getItemCount());
        assertEquals(View.GONE, cinema.findViewById(R.id.iv_empty_item).getVisibility());

        Intent movie = tap(cinema, 1);
        assertEquals(VideoDetailActivity.class.getName(), movie.getComponent().getClassName());
        // position is the tapped index, and from 1 marks the cinema as the source; lesson modules
        // send from 2 instead.
        assertEquals(1, movie.getIntExtra("position", -1));
        assertEquals(1, movie.getIntExtra("from", 0));
        List<CinemaInfo> movies = (List<CinemaInfo>) movie.getSerializableExtra("cinemaInfoList");
        assertEquals("Green Garden", movies.get(1).getLabel());
        assertTrue(movies.get(1).getVideo().endsWith("/media/clip.mp4"));

        tab(cinema, R.id.rb_sentence);
        Intent story = tap(cinema, 0);
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("A Yellow Duck", story.getStringExtra("label"));
        assertEquals(2, ((List<?>) story.getSerializableExtra("options")).size());

        // Tapping the second level reloads the grid for level 2, which has no stories, so the
        // empty image takes its place.
        AppTestSupport.clickItem(cinema.findViewById(R.id.rv_video_menu), 1);
        AppTestSupport.idleUntil("level 2's stories", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid(cinema).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cinema.findViewById(R.id.iv_empty_item).getVisibility());

        // With the server down, switching back to the word tab cannot load, and the screen shows
        // its network toast.
        server.setDown(true);
        tab(cinema, R.id.rb_word);
        assertEquals("网络有点慢哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void karaokeSongsOpenTheMusicScreenAndVideoSongsTheVideoScreen() throws Exception {
        // Event 5 opens the song hub, where the first tab's entries go to the music screen.
        CinemaActivity cinema = open(5);
        Intent song = tap(cinema, 0);
        assertEquals(MusicDetailActivity.class.getName(), song.getComponent().getClassName());
        // Karaoke entries carry an .srt caption file, which the music screen uses for its lyrics.
        assertTrue(((List<CinemaInfo>) song.getSerializableExtra("cinemaInfoList")).get(0).getCaption().endsWith(".srt"));

        tab(cinema, R.id.rb_sentence);
        assertEquals("Video", ((TextView) cinema.findViewById(R.id.rb_sentence)).getText().toString());
        Intent video = tap(cinema, 0);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Hello Song", ((List<CinemaInfo>) video.getSerializableExtra("cinemaInfoList")).get(0).getLabel());
    }

    @Test
    public void aLibraryUnitOpensItsBookPage() throws Exception {
        // Event 4 opens the library, whose level 1 has two units.
        CinemaActivity cinema = open(4);
        assertEquals("Library", ((TextView) cinema.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, grid(cinema).getAdapter().getItemCount());

        AppTestSupport.clickItem(grid(cinema), 0);
        BookStoreActivity book = AppTestSupport.open(cinema);
        // levelSign is passed as a String, "1" for level 1, not as an int extra.
        assertEquals("1", book.getIntent().getStringExtra("levelSign"));
        assertEquals("Unit 1 Colours", ((TextView) book.findViewById(R.id.tv_unit_name)).getText().toString());
        AppTestSupport.click(book.findViewById(R.id.iv_back));
        assertTrue(book.isFinishing());
    }

    @Test
    public void aSpeakingUnitAsksForTheMicrophoneThenOpensSpeakingPractice() throws Exception {
        CinemaActivity cinema = open(7);
        // With the microphone not yet allowed, the first tap shows the prompt dialog instead of
        // starting practice.
        AppTestSupport.clickItem(grid(cinema), 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        AppTestSupport.click(ask.findViewById(R.id.btn_microphone));
        // The grant is replayed through onRequestPermissionsResult with the request code the
        // activity itself used; only after that callback does SpeakingActivity start.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(cinema).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        cinema.onRequestPermissionsResult(shadowOf(cinema).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent words = AppTestSupport.nextStarted(cinema);
        assertEquals(SpeakingActivity.class.getName(), words.getComponent().getClassName());
        // Word units send speakType 1 and sentence units send 2.
        assertEquals(1, words.getIntExtra("speakType", 0));
        assertEquals("w1", ((Unit) words.getSerializableExtra("unit")).getId());

        tab(cinema, R.id.rb_sentence);
        Intent sentences = tap(cinema, 0);
        assertEquals(2, sentences.getIntExtra("speakType", 0));
        assertEquals("Unit 1 Colour sentences", ((Unit) sentences.getSerializableExtra("unit")).getUnitName());

        // Units whose words or sentences come back empty leave the practice without content.
        server.fail("/api-neoabc-content/neoabc/word/unit", 200, "null");
        // Both content endpoints answer HTTP 200 with a literal null body.
        server.fail("/api-neoabc-content/content/statement/unit", 200, "null");
        // Each speaking screen is built from the Intent captured above, because started activities
        // are not launched in Robolectric.
        SpeakingActivity emptyWords = org.robolectric.Robolectric.buildActivity(SpeakingActivity.class, words).setup().get();
        SpeakingActivity emptySentences = org.robolectric.Robolectric.buildActivity(SpeakingActivity.class, sentences).setup().get();
        AppTestSupport.idleUntilAnswered();
        // An empty unit leaves the screen open rather than finishing it.
        assertFalse(emptyWords.isFinishing() || emptySentences.isFinishing());
    }

    private static String page(StoryDetailActivity story) {
        return ((TextView) story.findViewById(R.id.tv_bottom_page)).getText().toString();
    }

    @Test
    public void aStoryFromTheCinemaTurnsItsPagesAndBackLeavesItBeforeFiveMinutes() throws Exception {
        // From the cinema the story arrives with from 1, which decides how Back behaves below.
        CinemaActivity cinema = open(6);
        tab(cinema, R.id.rb_sentence);
        AppTestSupport.clickItem(grid(cinema), 0);
        StoryDetailActivity story = AppTestSupport.open(cinema);
        assertEquals("A Yellow Duck", ((TextView) story.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("1/2", page(story));
        // The story has two pages: the first page hides the previous arrow, and the last page
        // hides the next arrow.
        assertEquals(View.GONE, story.findViewById(R.id.iv_previous).getVisibility());

        AppTestSupport.click(story.findViewById(R.id.iv_next));
        assertEquals("2/2", page(story));
        assertEquals(View.GONE, story.findViewById(R.id.iv_next).getVisibility());
        AppTestSupport.click(story.findViewById(R.id.iv_previous));
        assertEquals("1/2", page(story));

        AppTestSupport.click(story.findViewById(R.id.iv_back));
        // Coming from the cinema, Back finishes the screen straight away, with no confirmation
        // dialog.
        assertTrue(story.isFinishing());
    }

    /** Lily's lesson n101 on its module menu. */
    private static LessonUpActivity lesson() throws Exception {
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        LessonUpActivity lesson = AppTestSupport.openLesson(game, "n101");
        RecyclerView modules = lesson.findViewById(R.id.rv_up_menu);
        // More than five modules guarantees that the rows used below, 0 to 4, exist.
        AppTestSupport.idleUntil("the modules", () -> modules.getAdapter().getItemCount() > 5);
        return lesson;
    }

    /** Taps a module of the lesson and returns the screen it starts with the module's content. */
    private static Intent module(LessonUpActivity lesson, int row) throws InterruptedException {
        AppTestSupport.clickItem(lesson.findViewById(R.id.rv_up_menu), row);
        // Returns the Intent the lesson starts once the module's content has come back from the
        // server.
        return AppTestSupport.awaitStarted("the module's content", lesson);
    }

    @Test
    public void theLessonsVideoSongWordAndSentenceModulesOpenTheirScreensWithTheirContent() throws Exception {
        // Speaking modules ask for every permission first; this user has given them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        LessonUpActivity lesson = lesson();
        // Each row holds the menu index, the screen class expected, and the label of the first
        // content item. Row 1, the story, is tested on its own.
        Object[][] modules = {{0, VideoDetailActivity.class, "The Red Ball"}, {2, MusicDetailActivity.class, "Colour Song"},
                {3, SpeakingActivity.class, "red"}, {4, SpeakingActivity.class, "The sky is blue."}};
        for (Object[] module : modules) {
            Intent screen = module(lesson, (Integer) module[0]);
            assertEquals(((Class<?>) module[1]).getName(), screen.getComponent().getClassName());
            // Every lesson module passes from 2, which the video, story and song screens use to
            // grant stars at the end.
            assertEquals(2, screen.getIntExtra("from", 0));
            assertEquals(module[2], ((List<CinemaInfo>) screen.getSerializableExtra("cinemaInfoList")).get(0).getLabel());
        }
        // Tapping row 4 again checks that the sentence module asks for speakType 2.
        assertEquals(2, module(lesson, 4).getIntExtra("speakType", 0));

        // A module whose content answer is empty opens nothing and says so.
        server.fail("/api-neoabc-study/neoabc/study/node/activity/content", 200, "null");
        AppTestSupport.clickItem(lesson.findViewById(R.id.rv_up_menu), 0);
        AppTestSupport.idleUntil("the empty toast", () -> "暂无数据哦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(lesson).peekNextStartedActivity());
    }

    @Test
    public void aLessonsStoryAsksBeforeLeavingAndGivesItsStarsOnTheLastPage() throws Exception {
        LessonUpActivity lesson = lesson();
        // Row 1 of the lesson is the story, built here so that its Back and its pages can be
        // driven.
        StoryDetailActivity story = org.robolectric.Robolectric.buildActivity(StoryDetailActivity.class, module(lesson, 1)).setup().get();
        assertEquals(2, story.getIntent().getIntExtra("from", 0));
        AppTestSupport.click(story.findViewById(R.id.iv_back));
        Dialog leave = ShadowDialog.getLatestDialog();
        // With from 2, Back opens a CommonDialog instead of leaving.
        assertTrue(leave instanceof com.raldadex.abc.view.CommonDialog && !story.isFinishing());
        AppTestSupport.click(leave.findViewById(R.id.btn_tip_cancel));
        // Cancel keeps the story open.
        assertTrue(!story.isFinishing());

        AppTestSupport.click(story.findViewById(R.id.iv_next));
        assertEquals("2/2", page(story));
        // Next on the last page, 2/2, shows the GoldDialog instead of a third page.
        AppTestSupport.click(story.findViewById(R.id.iv_next));
        Dialog stars = ShadowDialog.getLatestDialog();
        assertTrue(stars instanceof GoldDialog && stars.isShowing());
        AppTestSupport.click(stars.findViewById(R.id.iv_continue_study));
        // Continue saves the stars, and the story finishes only after that.
        AppTestSupport.idleUntil("the stars saved", story::isFinishing);
        assertTrue(!stars.isShowing());

        // A story without pages still asks before leaving, and closes.
        Intent empty = new Intent(lesson, StoryDetailActivity.class).putExtra("from", 2).putExtra("label", "Empty");
        org.robolectric.android.controller.ActivityController<StoryDetailActivity> pageless = org.robolectric.Robolectric.buildActivity(StoryDetailActivity.class, empty).setup();
        AppTestSupport.click(pageless.get().findViewById(R.id.iv_back));
        // The dialog must be a new one, not the earlier leave dialog, to show that this screen
        // asked for itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.CommonDialog && ShadowDialog.getLatestDialog() != leave);
        // The controller takes the pageless screen through pause, stop and destroy to end it.
        pageless.pause().stop().destroy();
    }

    /** Sentence unit number {@code unit} of the speaking hub, its first sentence shown; the microphone is allowed. */
    private static SpeakingActivity speaking(int unit) throws Exception {
        // With the microphone already allowed, the grid tap starts SpeakingActivity directly,
        // without the prompt used in the earlier test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CinemaActivity cinema = open(7);
        tab(cinema, R.id.rb_sentence);
        AppTestSupport.clickItem(grid(cinema), unit);
        SpeakingActivity speaking = AppTestSupport.open(cinema);
        TextView page = speaking.findViewById(R.id.tv_bottom_page);
        // The page text must read 1/1 to 1/9: the first of a loaded set of sentences.
        AppTestSupport.idleUntil("the sentences", () -> page.getText().toString().matches("1/[1-9]"));
        // The engine and its recorder are made on the presenter's worker thread.
        Thread.sleep(300);
        return speaking;
    }

    private static void speak(SpeakingActivity speaking, int toneBytes) throws InterruptedException {
        // toneBytes is sized to the sentence. The first test's note gives 57_600 bytes for 1.8 s
        // of speech, that is 57_600 / 1.8 = 32_000 bytes per second.
        AppTestSupport.speak(speaking.getWindow().getDecorView(), toneBytes);
    }

    @Test
    public void aSentenceSpokenForItsLengthIsScoredBrilliantAndItsPageGetsFiveStars() throws Exception {
        SpeakingActivity speaking = speaking(0);
        // "The sky is blue." is four words, 1.8 s of speech.
        speak(speaking, 57_600);
        AppTestSupport.idleUntil("the grade", () -> ShadowDialog.getLatestDialog() instanceof SpeakingResultDialog);

        SpeakingResultDialog grade = (SpeakingResultDialog) ShadowDialog.getLatestDialog();
        // The top grade: type 6 is shown as Brilliant, and the saved record below has rank 6 and
        // score 100.
        assertEquals(6, grade.getType());
        assertEquals("Brilliant !!!", ((TextView) grade.findViewById(R.id.tv_tip_content)).getText().toString());
        // The page's rating bar takes five stars for that grade.
        assertEquals(5f, ((android.widget.RatingBar) speaking.findViewById(R.id.rating_bar_speaking)).getRating(), 0f);
        // The record button returns to its idle label once grading is over.
        assertEquals("点击录音", ((TextView) speaking.findViewById(R.id.iv_record_state)).getText().toString());
        // Sign 5 picks out the speaking practice record among those saved during this test.
        com.google.gson.JsonObject practice = practiceSaved(5);
        assertEquals(6, practice.get("rank").getAsInt());
        assertEquals(100, practice.get("score").getAsInt());

        // Next while the sentence is recorded shows the next page; the score stays with the recorded one.
        java.util.concurrent.atomic.AtomicInteger heard = AppTestSupport.microphone(57_600);
        // Sets the shared ClickUtil.lastTime to 0 before the two quick taps that follow.
        com.raldadex.abc.utils.ClickUtil.lastTime = 0;
        AppTestSupport.click(speaking.findViewById(R.id.iv_record));
        // Next is tapped during recording, yet the page still moves to the second sentence.
        AppTestSupport.click(speaking.findViewById(R.id.iv_next));
        assertTrue(((TextView) speaking.findViewById(R.id.tv_bottom_page)).getText().toString().startsWith("2/"));
        // 64_000 bytes is two seconds at 32_000 bytes per second, longer than the 57_600 supplied,
        // so the recording has run past the speech.
        AppTestSupport.idleUntil("the sentence heard", () -> heard.get() > 64_000);
        // Advancing the main looper by a second lets that recording settle before the stop tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppTestSupport.click(speaking.findViewById(R.id.iv_record));
        AppTestSupport.idleUntil("the second grade", () -> ShadowDialog.getLatestDialog() != grade
                && ShadowDialog.getLatestDialog() instanceof SpeakingResultDialog);
        // The second page's rating stays at 0: the earlier grade belongs to the first sentence,
        // not to the page now shown.
        assertEquals(0f, ((android.widget.RatingBar) speaking.findViewById(R.id.rating_bar_speaking)).getRating(), 0f);
    }

    @Test
    public void aSentenceTheEngineCannotStartOnClosesTheScoringWait() throws Exception {
        SpeakingActivity speaking = speaking(1);
        // 48_000 bytes is 1.5 s of sound at the same rate, spoken for the second sentence unit.
        speak(speaking, 48_000);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof com.raldadex.abc.view.LoadingDialog);
        // The loading dialog must close by itself, without any grade appearing.
        AppTestSupport.idleUntil("the wait closed", () -> !waiting.isShowing());
        assertTrue(!(waiting instanceof SpeakingResultDialog));
        // No stars are given when the engine could not score.
        assertEquals(0f, ((android.widget.RatingBar) speaking.findViewById(R.id.rating_bar_speaking)).getRating(), 0f);
    }

    /** The colour of each lyric line as shown. */
    private static List<Integer> lyricColours(MusicDetailActivity music) {
        RecyclerView lyrics = music.findViewById(R.id.rv_lyrics_content);
        List<Integer> colours = new java.util.ArrayList<>();
        for (int i = 0; i < lyrics.getAdapter().getItemCount(); i++) {
            // Each row is clicked before its holder is read, then the colour is taken from the
            // row's tv_content.
            AppTestSupport.clickItem(lyrics, i);
            colours.add(((TextView) lyrics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_content)).getCurrentTextColor());
        }
        return colours;
    }

    @Test
    public void aSongPlaysWithItsLyricsAndTheLineBeingSungIsMarked() throws Exception {
        CinemaActivity cinema = open(5);
        AppTestSupport.clickItem(grid(cinema), 0);
        // Song one is built from the cinema so that its lyrics can be checked as it plays.
        MusicDetailActivity music = AppTestSupport.open(cinema);
        assertEquals("Colour Song", ((TextView) music.findViewById(R.id.tool_bar_title)).getText().toString());
        // The captions: 0-0.4 s "Red and yellow", 0.4-0.8 s "Blue and green"; the track lasts 0.57 s.
        playToTheEnd(music);
        // The time bar takes the last position on its next update.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        int blue = music.getColor(R.color.colorBlue);
        int white = music.getColor(R.color.colorWhite);
        // The track ends at 0.57 s, inside the 0.4 to 0.8 s window of the second caption, so only
        // row 2 is blue and rows 1 and 3 stay white.
        assertEquals(java.util.Arrays.asList(white, blue, white), lyricColours(music));
    }

    @Test
    public void aLessonsSongPlayedToTheEndGivesItsStars() throws Exception {
        LessonUpActivity lesson = lesson();
        // Row 2 of the lesson is its song, passed with from 2, so playing to the end should lead
        // to stars.
        MusicDetailActivity music = org.robolectric.Robolectric.buildActivity(MusicDetailActivity.class, module(lesson, 2)).setup().get();
        playToTheEnd(music);
        AppTestSupport.idleUntil("the stars", () -> ShadowDialog.getLatestDialog() instanceof GoldDialog);
        // Sign 2 is the song's practice record, which must be stored before Continue is tapped.
        practiceSaved(2);
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_continue_study));
        AppTestSupport.idleUntil("the stars saved", music::isFinishing);
    }

    /** Idles until the given screen's player has played to the end. */
    private static void playToTheEnd(android.app.Activity screen) throws InterruptedException {
        // The player is read from the screen's PlayerControlView, since both the video and the
        // music screen attach theirs there.
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerControlView) screen.findViewById(R.id.play_control_view)).getPlayer();
        AppTestSupport.idleUntil("the end of the playlist", () -> {
            // Each check advances the main looper 100 ms, so playback time moves forward between
            // checks.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED;
        });
    }

    @Test
    public void theCinemasMoviesPlayInTurnATapHidesTheControlsAndBackLeavesBeforeFiveMinutes() throws Exception {
        CinemaActivity cinema = open(6);
        AppTestSupport.clickItem(grid(cinema), 1);
        VideoDetailActivity video = AppTestSupport.open(cinema);
        TextView title = video.findViewById(R.id.tool_bar_title);
        assertEquals("Green Garden", title.getText().toString());
        // A tap on the video surface hides both the tool bar and the controls, and a second tap
        // brings them back.
        AppTestSupport.click(video.findViewById(R.id.surface_view_video));
        assertEquals(View.INVISIBLE, video.findViewById(R.id.tool_bar).getVisibility());
        assertTrue(!video.findViewById(R.id.play_control_view).isShown());
        AppTestSupport.click(video.findViewById(R.id.surface_view_video));
        assertEquals(View.VISIBLE, video.findViewById(R.id.tool_bar).getVisibility());

        playToTheEnd(video);
        // At the end of the first movie the screen moves on to the next entry in the list, Blue
        // Sea.
        assertEquals("Blue Sea", title.getText().toString());
        // The first movie, watched to its end, counts as practice when the next one starts.
        practiceSaved(1);
        // Under five minutes of free play earns no stars: Back just leaves.
        AppTestSupport.click(video.findViewById(R.id.iv_back));
        assertTrue(video.isFinishing() && !(ShadowDialog.getLatestDialog() instanceof GoldDialog));
    }

    @Test
    public void theSingleUrlPlayerPlaysItsUrlWithItsControlsInTheWindowAndItsBackLeaves() throws Exception {
        // A decoder for the clip's MPEG-4 video (320x180), so that the player learns the video's size.
        android.media.MediaFormat mp4v = android.media.MediaFormat.createVideoFormat("video/mp4v-es", 320, 180);
        // The fake decoder copies each input buffer to its output, which is enough for ExoPlayer
        // to read the 320x180 frame size.
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("test.mp4v.decoder").setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(mp4v).setColorFormats(new int[]{android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("test.mp4v.decoder", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(
                100_000, 100_000, (in, out) -> out.put(in)));
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        String clip = server.baseUrl() + "/media/clip.mp4";
        // VIDEO_PREVIEW opens the single-URL player for the stub server's clip, started from the
        // game screen.
        com.raldadex.abc.activity.VideoPlayerActivity.openPlayerActivity(game, com.raldadex.abc.activity.VideoPlayerActivity.VIDEO_PREVIEW, clip);
        android.app.Activity screen = AppTestSupport.open(game);
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerControlView) screen.findViewById(R.id.play_control_view)).getPlayer();
        View surface = screen.findViewById(R.id.surface_view_video);
        // Robolectric's SurfaceView makes no surface; the player gets one as the window would give it.
        ((com.google.android.exoplayer2.SimpleExoPlayer) player).setVideoSurface(new android.view.Surface(new android.graphics.SurfaceTexture(0)));
        AppTestSupport.idleUntil("the clip fitted to the window", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // READY together with a laid-out width above 0 shows that the surface has been sized
            // from the video's dimensions.
            return player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_READY && surface.getLayoutParams().width > 0;
        });
        assertEquals(clip, player.getCurrentMediaItem().playbackProperties.uri.toString());
        View window = screen.getWindow().getDecorView();
        // The back button and the controls must each have a non-zero size and lie wholly inside
        // the window's bounds.
        for (int id : new int[]{R.id.iv_back, R.id.play_control_view}) {
            View control = screen.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            assertTrue(control.getWidth() > 0 && control.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        }
        AppTestSupport.click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sixMinutesOfFreePlayGiveThreeStarsOnBack() throws Exception {
        CinemaActivity cinema = open(6);
        AppTestSupport.clickItem(grid(cinema), 0);
        VideoDetailActivity video = AppTestSupport.open(cinema);
        // The screen reads the wall clock; the learner opened it six minutes ago.
        java.lang.reflect.Field opened = VideoDetailActivity.class.getDeclaredField("startTime");
        opened.setAccessible(true);
        opened.setLong(video, System.currentTimeMillis() - 6 * 60 * 1000);
        // The gold count before Back, so that exactly one new record can be checked afterwards.
        int goldBefore = server.records("13800000000", "gold").size();
        AppTestSupport.click(video.findViewById(R.id.iv_back));
        Dialog stars = ShadowDialog.getLatestDialog();
        assertTrue(stars instanceof GoldDialog && stars.isShowing());
        // Six minutes of free play gives three star views in the dialog's ll_star row.
        assertEquals(3, ((android.view.ViewGroup) stars.findViewById(R.id.ll_star)).getChildCount());
        AppTestSupport.click(stars.findViewById(R.id.iv_continue_study));
        AppTestSupport.idleUntil("the stars saved", video::isFinishing);
        List<com.google.gson.JsonObject> gold = server.records("13800000000", "gold");
        assertEquals(goldBefore + 1, gold.size());
        // The newest gold record must grant a positive count.
        assertTrue(gold.get(gold.size() - 1).get("count").getAsInt() > 0);
    }

    @Test
    public void aLessonsVideoPlayedToTheEndGivesItsStarsAndOpensTheNextModule() throws Exception {
        LessonUpActivity lesson = lesson();
        // Row 0 of the lesson is its video, passed with from 2.
        VideoDetailActivity video = org.robolectric.Robolectric.buildActivity(VideoDetailActivity.class, module(lesson, 0)).setup().get();
        playToTheEnd(video);
        practiceSaved(1);
        AppTestSupport.idleUntil("the stars", () -> ShadowDialog.getLatestDialog() instanceof GoldDialog);
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_continue_study));
        AppTestSupport.idleUntil("the stars saved", video::isFinishing);
        // The lesson's second module is its story.
        Intent story = AppTestSupport.awaitStarted("the next module", video);
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(2, story.getIntExtra("from", 0));
    }

    @Test
    public void aLessonsSentencesEachSpokenGiveStarsByTheirAverageScore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        LessonUpActivity lesson = lesson();
        // Row 4 is the lesson's sentence module, built with every permission granted beforehand.
        SpeakingActivity speaking = org.robolectric.Robolectric.buildActivity(SpeakingActivity.class, module(lesson, 4)).setup().get();
        // The engine and its recorder are made on the presenter's worker thread.
        Thread.sleep(300);
        // The module has two sentences, and each is spoken, graded, dismissed, then followed by
        // Next.
        for (int sentence = 0; sentence < 2; sentence++) {
            // Both sentences are four words long; the learner reads the grade for a second.
            speak(speaking, 57_600);
            AppTestSupport.idleUntil("the grade", () -> ShadowDialog.getLatestDialog() instanceof SpeakingResultDialog);
            ShadowDialog.getLatestDialog().dismiss();
            Thread.sleep(1000);
            // Next after the second sentence shows the stars instead of another page.
            AppTestSupport.click(speaking.findViewById(R.id.iv_next));
        }
        Dialog stars = ShadowDialog.getLatestDialog();
        assertTrue(stars instanceof GoldDialog && stars.isShowing());
        // The two sentences' average earns five star views in ll_star.
        assertEquals(5, ((android.view.ViewGroup) stars.findViewById(R.id.ll_star)).getChildCount());
        AppTestSupport.click(stars.findViewById(R.id.iv_continue_study));
        AppTestSupport.idleUntil("the stars saved", speaking::isFinishing);
    }
}
