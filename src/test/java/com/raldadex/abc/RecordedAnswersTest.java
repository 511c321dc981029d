/*
 * Robolectric tests of AssignmentActivity's recorded answers. Spoken sentences, words, read-alongs
 * and picture dialogues are graded from what AppTestSupport feeds the microphone. Fun-zone answers
 * (recorded songs, picked photos, dubbing, karaoke and filmed video) must upload to the AppServer
 * before the result dialog counts them. Exercises come from AppTestSupport.exercise and are moved
 * to a question by its custom sign with jumpTo, and shownSign reads that sign back from the
 * current question fragment. Looper time moves either by idleUntil polling or, where the app keeps
 * pace with the microphone or a playing track, by inRealTime, which keeps looper time and wall
 * time in step.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.entity.QuestionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppServer;

import static com.raldadex.abc.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exercises where the learner speaks, or records, films or picks photos that are uploaded before they count. */
@RunWith(RobolectricTestRunner.class)
// At a phone's density the dubbing screen's video, placed in pixels, leaves room for its captions.
@Config(qualifiers = "w731dp-h411dp-land-xxhdpi")
public class RecordedAnswersTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // Any android.media.MediaPlayer the app prepares reports a 600,000 ms length and is ready
        // without delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // All permissions are granted up front so no permission request interrupts recording,
        // filming or picking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
    }

    /** The fun zone of the first lesson, as a tester sees it (with the jump list). */
    private static AssignmentActivity funZone(String sign) throws Exception {
        // The same lesson n101 as allTypes, differing only in the last argument; the two helpers'
        // javadocs tie those values to the fun zone and the all-types exercise.
        AssignmentActivity exercise = AppTestSupport.exercise("12345678900", "tester1", "n101", 6);
        AppTestSupport.jumpTo(exercise, sign);
        return exercise;
    }

    private static String shownSign(AssignmentActivity exercise) {
        // The sign comes from the Serializable questionType in the current question fragment's
        // arguments, the same kind of sign that jumpTo takes.
        return ((QuestionType) AppTestSupport.currentQuestion(exercise).getArguments().getSerializable("questionType")).getCustomSign();
    }

    private static View question(AssignmentActivity exercise) {
        return AppTestSupport.currentQuestion(exercise).getView();
    }

    /** Taps Next, waits for the upload, and sees "Good!"; returns the uploaded objects' keys. */
    private java.util.Set<String> uploadAndCount(AssignmentActivity exercise) throws Exception {
        View next = exercise.findViewById(R.id.iv_assign_next);
        // Next must already be visible: it stays hidden until the question has an answer, as the
        // sentence test checks.
        assertEquals(View.VISIBLE, next.getVisibility());
        // The dialog showing before the tap is remembered so that a result dialog left from an
        // earlier question cannot end the wait; only a new QuestionResultDialog counts.
        Dialog before = ShadowDialog.getLatestDialog();
        AppTestSupport.click(next);
        AppTestSupport.idleUntil("the upload", () -> ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.QuestionResultDialog
                && ShadowDialog.getLatestDialog() != before);
        assertEquals("Good!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content)).getText().toString());
        // These are the keys of every object the server holds, so uploads from earlier rounds in
        // the same test are included, which the photo-grid test relies on.
        return server.objects().keySet();
    }

    /** The all-types exercise of the first lesson at a question, as a tester jumps to it. */
    private static AssignmentActivity allTypes(String sign) throws Exception {
        AssignmentActivity exercise = AppTestSupport.exercise("12345678900", "tester1", "n101", 7);
        AppTestSupport.jumpTo(exercise, sign);
        return exercise;
    }

    /** The grade shown after speaking, once the scoring wait has closed. */
    private static String grade() throws InterruptedException {
        // The text is read only once a QuestionResultDialog is the latest dialog, so a scoring
        // wait still on screen is never read as the grade.
        AppTestSupport.idleUntil("the grade", () -> ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.QuestionResultDialog);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip_content);
    }

    @Test
    public void aSentenceSpokenInFullIsGradedBrilliantAndNextGoesOn() throws Exception {
        AssignmentActivity exercise = allTypes("9-1");
        View page = question(exercise);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_assign_sentence).getVisibility());
        assertEquals("The sky is blue.", text(page, R.id.tv_speak_sentence));
        // Next stays hidden until the sentence has been spoken.
        assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
        // Four words, 1.8 s of speech.
        AppTestSupport.speak(page, 57_600);
        // 57,600 for 1.8 s is 32,000 per second, and the other inputs in this class follow that
        // rate: 14,400 is 0.45 s, 43,200 is 1.35 s and 48,000 is 1.5 s.
        assertEquals("Brilliant !!!", grade());
        // After grading, the record label goes back to its idle text.
        assertEquals("点击录音", text(page, R.id.iv_record_state));

        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        // Next moves on to sign 15-1, a word question.
        assertEquals("15-1", shownSign(exercise));
        View word = question(exercise);
        assertEquals(View.VISIBLE, word.findViewById(R.id.rl_assign_word).getVisibility());
        assertEquals("red", text(word, R.id.tv_speak_word));
    }

    @Test
    public void aWordPromptReplaysAndItsRecordingStopsByItselfWhenTheRingIsFull() throws Exception {
        AssignmentActivity exercise = allTypes("15-1");
        View page = question(exercise);
        com.google.android.exoplayer2.SimpleExoPlayer prompt = exercise.getTopicExoPlayerHelper().getSimpleExoPlayer();
        // The prompt is stopped first, so only the replay tap can turn it back on.
        prompt.setPlayWhenReady(false);
        AppTestSupport.click(page.findViewById(R.id.iv_play_word_audio));
        assertTrue(prompt.getPlayWhenReady());

        // One word, 0.45 s of speech, and no tap on Stop: the ring fills in 100 steps of 60 ms.
        AppTestSupport.microphone(14_400);
        // Starting the recording pauses the word prompt.
        AppTestSupport.click(page.findViewById(R.id.iv_record));
        assertFalse(prompt.getPlayWhenReady());
        com.raldadex.abc.view.RoundProgressBar ring = page.findViewById(R.id.rb_record);
        // Three seconds is about half of the 6 s the ring takes to fill (100 × 60 ms), so the
        // recording is still running and the ring is partly filled.
        inRealTime(3_000);
        assertEquals("录音中", text(page, R.id.iv_record_state));
        assertTrue(ring.getProgress() > 0);
        // This waits up to 15 s of real time, well past the 6 s fill, and Stop is never tapped, so
        // only the full ring can end the recording.
        inRealTimeUntil("the grade", () -> ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.QuestionResultDialog);
        assertEquals("Brilliant !!!", grade());
        // Once the recording stops by itself, the ring is reset to 0.
        assertEquals(0, ring.getProgress());
        assertEquals("点击录音", text(page, R.id.iv_record_state));
    }

    @Test
    public void aReadAlongIsScoredAgainstItsAnswerText() throws Exception {
        AssignmentActivity exercise = allTypes("19-1");
        View page = question(exercise);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video_layout).getVisibility());
        // "I like the red ball." is five words; speaking for the time of three scores 60.
        AppTestSupport.speak(page, 43_200);
        // 43,200 is 1.35 s, the time of three words at 0.45 s each. Three of five words gives the
        // 60 of the comment, which grades below Brilliant.
        assertEquals("Cool !", grade());
    }

    @Test
    public void theLastAnswerOfAPictureDialogueIsThePapersScore() throws Exception {
        AssignmentActivity exercise = allTypes("24-1");
        View page = question(exercise);
        assertEquals("What colour is the ball?", text(page, R.id.tv_assign_dialog_left));
        assertEquals("It is red.", text(page, R.id.tv_assign_dialog_right));
        // "It is red." is three words, 1.35 s; 1.5 s of speech scores 90.
        AppTestSupport.speak(page, 48_000);
        // 1.35 s expected against 1.5 s spoken is 0.9, the 90 of the comment, which grades
        // Brilliant.
        assertEquals("Brilliant !!!", grade());
        // On a device whose numbers take a decimal comma.
        java.util.Locale locale = java.util.Locale.getDefault();
        // The default locale applies to the whole JVM, so it is changed only around the tap that
        // sends the paper and is restored in finally for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        } finally {
            java.util.Locale.setDefault(locale);
        }
        // The paper's result arrives as an exam record for the tester's number, and the wait ends
        // at the first one.
        AppTestSupport.idleUntil("the paper's result", () -> !server.records("12345678900", "exam").isEmpty());
        JsonObject exam = server.records("12345678900", "exam").get(0);
        JsonObject answer = exam.getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(24, answer.get("typeCode").getAsInt());
        // The answer's score must be 90 within 2, and the paper's score must equal it.
        assertEquals(90, answer.get("score").getAsInt(), 2);
        assertEquals(answer.get("score").getAsInt(), exam.get("score").getAsInt());
    }

    @Test
    public void aRecordedSongIsUploadedAndCountsAsDoneAndAFailedUploadCanBeRetried() throws Exception {
        AssignmentActivity exercise = funZone("26-2");
        View page = question(exercise);
        assertEquals("Sing the colour song.", ((TextView) page.findViewById(R.id.tv_topic_info)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audio_record).getVisibility());
        // Integer.MAX_VALUE leaves the microphone without limit, and heard counts what the app has
        // read from it.
        AtomicInteger heard = AppTestSupport.microphone(Integer.MAX_VALUE);
        AppTestSupport.click(page.findViewById(R.id.iv_record_audio));
        assertEquals("录音中", ((TextView) page.findViewById(R.id.iv_record_state)).getText().toString());
        // By the wait's label, 16,000 is one second of singing.
        AppTestSupport.idleUntil("a second of singing", () -> heard.get() > 16_000);
        AppTestSupport.click(page.findViewById(R.id.iv_record_audio));
        assertEquals("重新录音", ((TextView) page.findViewById(R.id.iv_record_state)).getText().toString());
        // Next appears only once the recording is saved.
        AppTestSupport.idleUntil("the recording", () -> exercise.findViewById(R.id.iv_assign_next).getVisibility() == View.VISIBLE);
        AppTestSupport.click(page.findViewById(R.id.iv_audio_play));
        assertTrue(exercise.getTopicExoPlayerHelper().getSimpleExoPlayer().getPlayWhenReady());

        // With the server down, the upload fails with a toast and the waiting dialog is closed, so
        // the answer can be sent again.
        server.setDown(true);
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        AppTestSupport.idleUntil("the failed upload", () -> "上传失败请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);
        // The same Next tap retries the upload. Exactly one object ends up stored, because the
        // failed attempt stored nothing.
        java.util.Set<String> keys = uploadAndCount(exercise);
        assertEquals(1, keys.size());
        String key = keys.iterator().next();
        // The key is a fun-zone path with a hex-and-dash name and a .wav suffix, and the stored
        // bytes begin with the RIFF header of a WAV file.
        assertTrue(key, key.matches("abc-media/app/android/funzone/[0-9a-f-]+\\.wav"));
        byte[] wav = server.objects().get(key);
        assertEquals("RIFF", new String(wav, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        assertTrue(wav.length > 16_000);
        // The scratch directory temp in the cache dir is gone after the upload.
        assertFalse("the scratch files are deleted", new java.io.File(exercise.getCacheDir(), "temp").exists());
    }

    /** PictureSelector's gallery, opened for the request code, hands back the placeholder photos of these colours. */
    private static void pickPhotos(AssignmentActivity exercise, int requestCode, String... colours) throws Exception {
        // The gallery was started for a result, and its request code must be the one this question
        // uses.
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(exercise).getNextStartedActivityForResult();
        assertEquals(requestCode, gallery.requestCode);
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(), gallery.intent.getComponent().getClassName());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (String colour : colours) {
            // Each colour's image is copied into the cache dir as colour.png, overwriting any copy
            // from an earlier pick.
            java.io.File photo = new java.io.File(exercise.getCacheDir(), colour + ".png");
            java.nio.file.Files.copy(java.nio.file.Paths.get("stubs", "server", "media", colour + ".png"), photo.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            picked.add(com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        }
        // The gallery result is delivered as RESULT_OK with the picked list under
        // extra_result_media. Idling the looper afterwards lets the app's result handling run.
        shadowOf(exercise).receiveResult(gallery.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra("extra_result_media", picked));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static byte[] media(String name) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs", "server", "media", name));
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsShownAndUploaded() throws Exception {
        AssignmentActivity exercise = funZone("25-1");
        View page = question(exercise);
        assertEquals("Find something red at home.", text(page, R.id.tv_question_tip));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_chose_single).getVisibility());
        AppTestSupport.click(page.findViewById(R.id.iv_take_photo));
        // The single-photo question asks with request code 1003.
        pickPhotos(exercise, 1003, "red");
        android.widget.ImageView right = page.findViewById(R.id.iv_right_option);
        AppTestSupport.idleUntil("the photo on the right", () -> right.getDrawable() != null);

        String key = uploadAndCount(exercise).iterator().next();
        assertTrue(key, key.endsWith(".png"));
        // The uploaded bytes must equal the picked image byte for byte.
        org.junit.Assert.assertArrayEquals(media("red.png"), server.objects().get(key));
    }

    /** A tile of the photo grid, as laid out now. */
    private static View tile(RecyclerView grid, int position) {
        // The grid is laid out first because findViewHolderForAdapterPosition returns null for a
        // position with no laid-out holder.
        AppTestSupport.layOut(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void upToEightPhotosArePickedOneCanBeDeletedAndTheRestAreUploaded() throws Exception {
        AssignmentActivity exercise = funZone("26-1");
        RecyclerView grid = question(exercise).findViewById(R.id.rv_zone_image_option);
        // The grid shows one tile before any photo, and each picked photo adds one, so three picks
        // make 4.
        assertEquals(1, grid.getAdapter().getItemCount());
        AppTestSupport.click(tile(grid, 0).findViewById(R.id.iv_multi_item));
        pickPhotos(exercise, 1004, "red", "blue", "green");
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.iv_assign_next).getVisibility());

        // Photos fill positions 0 to 2 (red, blue, green), so deleting tile 1 removes blue and
        // leaves 3 tiles.
        AppTestSupport.click(tile(grid, 1).findViewById(R.id.iv_cut_icon));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The gallery opened again offers the two photos left as chosen.
        AppTestSupport.click(tile(grid, 2).findViewById(R.id.iv_multi_item));
        // After the deletion, tile 2 is the last tile, which reopens the gallery with the two kept
        // photos already selected.
        assertEquals(2, com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().getSelectedResult().size());

        // A photo that cannot be read fails the round; the retry's answer holds its own uploads alone.
        java.io.File green = new java.io.File(exercise.getCacheDir(), "green.png");
        // Moving green's file away makes the round fail partway, after exactly one object (red) is
        // stored.
        java.io.File aside = new java.io.File(exercise.getCacheDir(), "aside.png");
        assertTrue(green.renameTo(aside));
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        AppTestSupport.idleUntil("the failed round", () -> "上传失败请重新上传".equals(ShadowToast.getTextOfLatestToast())
                && server.objects().size() == 1);
        // The failed round's key is kept without its first path segment, so x/a/b.png becomes
        // a/b.png, and it is used later to pick that round out.
        String failedRound = server.objects().keySet().iterator().next().replaceFirst("^[^/]+/", "");
        assertTrue(aside.renameTo(green));
        // The retry stores two more objects, 3 in all, and removing the failed round's key leaves
        // only the retry's two.
        java.util.Set<String> keys = new java.util.HashSet<>(uploadAndCount(exercise));
        assertEquals(3, keys.size());
        keys.removeIf(key -> key.endsWith(failedRound));
        // The answer is read from the private resultMap by reflection. It must list the retry's
        // two uploads and no URL from the failed round.
        java.lang.reflect.Field results = AssignmentActivity.class.getDeclaredField("resultMap");
        results.setAccessible(true);
        com.raldadex.abc.entity.AnswerSubject answer = ((java.util.Map<String, com.raldadex.abc.entity.AnswerSubject>) results.get(exercise)).values().iterator().next();
        assertEquals(2, answer.getOptions().size());
        String urls = new com.google.gson.Gson().toJson(answer.getOptions());
        assertFalse(urls, urls.contains(failedRound));
        // The stored contents are compared by array hash: the retry's two objects must be red and
        // green, so the deleted blue photo was never sent.
        java.util.Set<Integer> uploaded = new java.util.HashSet<>();
        for (String key : keys) {
            uploaded.add(java.util.Arrays.hashCode(server.objects().get(key)));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(java.util.Arrays.hashCode(media("red.png")),
                java.util.Arrays.hashCode(media("green.png")))), uploaded);
    }

    @Test
    public void aPhotoWhosePathCannotBeReadFailsItsUploadWithAMessage() throws Exception {
        AssignmentActivity exercise = funZone("25-1");
        AppTestSupport.click(question(exercise).findViewById(R.id.iv_take_photo));
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(exercise).getNextStartedActivityForResult();
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        // A content URI is given in place of a file path, and the upload cannot read it.
        picked.add(com.luck.picture.lib.entity.LocalMedia.generateLocalMedia("content://media/external/images/media/7", "image/png"));
        shadowOf(exercise).receiveResult(gallery.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra("extra_result_media", picked));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        AppTestSupport.idleUntil("the failed upload", () -> "上传失败请重新上传".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDebugPictureScreenShowsTheImageChosenInTheGallery() throws Exception {
        com.raldadex.abc.activity.TestPictureActivity screen = org.robolectric.Robolectric.buildActivity(com.raldadex.abc.activity.TestPictureActivity.class).setup().get();
        // The Add tap starts the selector activity and leaves its config, with the app's
        // GlideEngine, in SelectorProviders.
        AppTestSupport.click(screen.findViewById(R.id.tvAdd));
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        com.luck.picture.lib.config.SelectorConfig gallery = com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig();
        assertTrue(gallery.imageEngine instanceof com.raldadex.abc.utils.GlideEngine);
        java.io.File photo = new java.io.File(screen.getCacheDir(), "blue.png");
        java.nio.file.Files.write(photo.toPath(), media("blue.png"));
        // The gallery's Done hands the choice to the screen's callback.
        gallery.onResultCallListener.onResult(new java.util.ArrayList<>(java.util.Collections.singletonList(
                com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(photo.getPath(), "image/png"))));
        // The callback puts the chosen file into ivImg.
        android.widget.ImageView shown = screen.findViewById(R.id.ivImg);
        AppTestSupport.idleUntil("the chosen image", () -> shown.getDrawable() != null);
    }

    /** The main looper's clock keeps pace with real time, as the microphone does. */
    private static void inRealTime(long millis) throws InterruptedException {
        // Each step moves the looper clock 20 ms and then sleeps 20 ms, so both clocks advance
        // together. Steps round up, so 30 ms runs two steps, 40 ms.
        for (long at = 0; at < millis; at += 20) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aDubbingWhoseTrackCannotBeFetchedLetsTheWaitGoAndOneWithoutTopicsCanBeLeft() throws Exception {
        // The track download answers 404.
        server.fail("/media/word.mp3", 404, "");
        AssignmentActivity exercise = funZone("27-1");
        // The wait dialog closes and the expected toast shows, so the question does not hang on
        // the failed fetch.
        AppTestSupport.idleUntil("the failed download", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络有点慢哦", ShadowToast.getTextOfLatestToast());

        // Exercise m1017 is served with topics removed from each type-27 question, and the
        // exercise is then reopened.
        AppTestSupport.serveChanged("m1017", question -> {
            if (question.get("typeCode").getAsInt() == 27) {
                question.remove("topics");
            }
        });
        exercise = funZone("27-1");
        // Leaving the dubbing question must still work when it has no topics.
        AppTestSupport.jumpTo(exercise, "25-1");
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void captionsDubbedOneByOneAreMixedIntoTheVideoThatIsUploadedAndTheKaraokeAfterIsPreviewed() throws Exception {
        AssignmentActivity exercise = funZone("27-1");
        View page = question(exercise);
        RecyclerView captions = page.findViewById(R.id.rv_record_sentence);
        // Two captions together with a closed wait dialog mean the video, its track and its
        // captions are all loaded.
        AppTestSupport.idleUntil("the video, its track and its captions",
                () -> captions.getAdapter().getItemCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        View generate = page.findViewById(R.id.btn_generate_story);
        // Generate stays disabled until every caption has a clip.
        assertFalse(generate.isEnabled());
        AppTestSupport.microphone(Integer.MAX_VALUE);
        for (int i = 0; i < 2; i++) {
            View row = tile(captions, i);
            assertEquals((i + 1) + "/2", text(row, R.id.tv_sentence_progress));
            // Each row shows its position and a 0.5s length. The time keeps its point even under
            // this test's German qualifiers.
            assertEquals("0.5s", text(row, R.id.tv_sentence_time));
            AppTestSupport.click(row.findViewById(R.id.iv_start_record));
            // 600 ms of real time, a little more than the 0.5 s caption, lets the clip finish
            // recording.
            inRealTime(600);
            int caption = i;
            AppTestSupport.idleUntil("the clip", () -> tile(captions, caption).findViewById(R.id.iv_play_record).getVisibility() == View.VISIBLE);
        }
        assertTrue(generate.isEnabled());
        AppTestSupport.click(tile(captions, 0).findViewById(R.id.iv_play_record));
        // A caption clip plays on the option player, while the topic player stays stopped.
        assertTrue(exercise.getOptionExoPlayerHelper().getSimpleExoPlayer().getPlayWhenReady());
        assertFalse(exercise.getTopicExoPlayerHelper().getSimpleExoPlayer().getPlayWhenReady());

        AppTestSupport.click(generate);
        View preview = page.findViewById(R.id.ll_preview);
        // Generate mixes the clips into the video: the preview replaces the captions and Next
        // appears.
        AppTestSupport.idleUntil("the mix", () -> preview.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, captions.getVisibility());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
        // Redo reverses this: the preview is hidden, the captions return and Next is hidden again.
        AppTestSupport.click(page.findViewById(R.id.btn_fun_redo));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, captions.getVisibility());
        assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());

        AppTestSupport.click(generate);
        AppTestSupport.idleUntil("the mix again", () -> preview.getVisibility() == View.VISIBLE);
        String key = uploadAndCount(exercise).iterator().next();
        assertTrue(key, key.endsWith(".mp4"));
        // Bytes 4 to 7 of an MP4 file hold ftyp, the type of its first box.
        assertEquals("ftyp", new String(server.objects().get(key), 4, 4, java.nio.charset.StandardCharsets.US_ASCII));

        // The karaoke that comes next gets its own recording back.
        inRealTimeUntil("the karaoke", () -> "38-1".equals(shownSign(exercise)) && !ShadowDialog.getLatestDialog().isShowing());
        // The karaoke question 38-1 follows the dubbing once its wait dialog closes, and singing
        // there must reach its own preview.
        View karaoke = question(exercise);
        AppTestSupport.click(karaoke.findViewById(R.id.btn_sing_song));
        inRealTimeUntil("the karaoke's preview", () -> karaoke.findViewById(R.id.ll_preview).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper in step with real time until the condition holds. */
    private static void inRealTimeUntil(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // This runs up to 150 rounds of 100 ms, which is 15 s of both clocks, and the final
        // assertion names what was awaited if it times out.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            inRealTime(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Leaves the question for another; true when the microphone is no longer read after that. */
    private static boolean leaveStopsTheMicrophone(AssignmentActivity exercise, AtomicInteger heard) throws InterruptedException {
        // After the jump and 200 ms to settle, the count is sampled; if it has not moved 300 ms
        // later, the app has stopped reading the microphone.
        AppTestSupport.jumpTo(exercise, "25-1");
        inRealTime(200);
        int stopped = heard.get();
        inRealTime(300);
        return heard.get() == stopped;
    }

    @Test
    public void leavingASongOrARecordingMidwayStopsTheMicrophone() throws Exception {
        AssignmentActivity exercise = funZone("38-1");
        View song = question(exercise);
        // The microphone is supplied only after the song's loading dialog closes.
        AppTestSupport.idleUntil("the song", () -> !ShadowDialog.getLatestDialog().isShowing());
        AtomicInteger heard = AppTestSupport.microphone(Integer.MAX_VALUE);
        AppTestSupport.click(song.findViewById(R.id.btn_sing_song));
        assertTrue(leaveStopsTheMicrophone(exercise, heard));

        AppTestSupport.jumpTo(exercise, "26-2");
        heard = AppTestSupport.microphone(Integer.MAX_VALUE);
        AppTestSupport.click(question(exercise).findViewById(R.id.iv_record_audio));
        inRealTime(200);
        // A count above 0 shows the recording was reading before the jump, so a count that stays
        // still afterwards means it was stopped.
        assertTrue(heard.get() > 0);
        assertTrue(leaveStopsTheMicrophone(exercise, heard));
    }

    @Test
    public void aSongSungToTheEndOfItsTrackWithItsLyricsMarkedIsPreviewedAndUploaded() throws Exception {
        AssignmentActivity exercise = funZone("38-1");
        View page = question(exercise);
        RecyclerView lyrics = page.findViewById(R.id.rv_lyrics_content);
        AppTestSupport.idleUntil("the song and its lyrics",
                () -> lyrics.getAdapter().getItemCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_audio_layout).getVisibility());
        int blue = exercise.getColor(R.color.colorBlue);
        int white = exercise.getColor(R.color.colorWhite);
        java.util.function.Supplier<java.util.List<Integer>> colours = () -> {
            java.util.List<Integer> shown = new java.util.ArrayList<>();
            for (int i = 0; i < 3; i++) {
                shown.add(((TextView) tile(lyrics, i).findViewById(R.id.tv_content)).getCurrentTextColor());
            }
            return shown;
        };
        // Lines turn blue as playback reaches them. Waiting for white, blue, white puts playback
        // on the second line before singing starts.
        inRealTimeUntil("the song played to its second line", () -> colours.get().equals(java.util.Arrays.asList(white, blue, white)));
        AppTestSupport.microphone(Integer.MAX_VALUE);
        TextView sing = page.findViewById(R.id.btn_sing_song);
        AppTestSupport.click(sing);
        // While singing, the button shows its stop label.
        assertEquals("结束唱歌", sing.getText().toString());

        // The backing track (0.57 s) ends, and with it the singing.
        View preview = page.findViewById(R.id.ll_preview);
        // No Stop is tapped: the 0.57 s track ends the singing, after which the preview shows, the
        // label resets and the sing button is hidden.
        inRealTimeUntil("the end of the track", () -> preview.getVisibility() == View.VISIBLE);
        assertEquals("开始唱歌", sing.getText().toString());
        assertEquals(View.GONE, sing.getVisibility());
        String key = uploadAndCount(exercise).iterator().next();
        assertTrue(key, key.endsWith(".wav"));
    }

    @Test
    public void singingOverAVideoIsStoppedMixedAndCanBeRedone() throws Exception {
        AssignmentActivity exercise = funZone("38-2");
        View page = question(exercise);
        AppTestSupport.idleUntil("the video and its track", () -> !ShadowDialog.getLatestDialog().isShowing());
        // This song plays over a video surface.
        assertEquals(View.VISIBLE, page.findViewById(R.id.surface_view_video).getVisibility());
        AppTestSupport.microphone(Integer.MAX_VALUE);
        TextView sing = page.findViewById(R.id.btn_sing_song);
        AppTestSupport.click(sing);
        // After 300 ms of singing, the second tap stops it.
        inRealTime(300);
        AppTestSupport.click(sing);
        assertEquals("开始唱歌", sing.getText().toString());
        View preview = page.findViewById(R.id.ll_preview);
        inRealTimeUntil("the mix", () -> preview.getVisibility() == View.VISIBLE);
        View next = exercise.findViewById(R.id.iv_assign_next);
        assertEquals(View.VISIBLE, next.getVisibility());

        // Redo hides the preview and Next and brings back the sing button.
        AppTestSupport.click(page.findViewById(R.id.btn_fun_redo));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, sing.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void aFilmedVideoIsShownPausedAndUploaded() throws Exception {
        AssignmentActivity exercise = funZone("26-3");
        View page = question(exercise);
        AppTestSupport.click(page.findViewById(R.id.iv_record_video));
        // Tapping record-video starts the transparent selector activity, and the film is then
        // handed straight to its result callback.
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class.getName(),
                shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());
        java.io.File film = new java.io.File(exercise.getCacheDir(), "film.mp4");
        java.nio.file.Files.write(film.toPath(), media("clip.mp4"));
        // The camera hands its film to the screen's callback.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(
                new java.util.ArrayList<>(java.util.Collections.singletonList(
                        com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(film.getPath(), "video/mp4"))));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video_layout).getVisibility());
        // Once the film is shown, the topic player is not playing.
        assertFalse(exercise.getTopicExoPlayerHelper().getSimpleExoPlayer().getPlayWhenReady());

        String key = uploadAndCount(exercise).iterator().next();
        assertTrue(key, key.endsWith(".mp4"));
        // The uploaded bytes must equal the filmed clip.
        org.junit.Assert.assertArrayEquals(media("clip.mp4"), server.objects().get(key));
    }
}
