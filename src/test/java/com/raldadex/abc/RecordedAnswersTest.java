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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exercises where the learner speaks, or records, films or picks photos that are uploaded before they count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class RecordedAnswersTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
    }

    /** The fun zone of the first lesson, as a tester sees it (with the jump list). */
    private static AssignmentActivity funZone(String sign) throws Exception {
        AssignmentActivity exercise = AppTestSupport.exercise("12345678900", "tester1", "n101", 6);
        AppTestSupport.jumpTo(exercise, sign);
        return exercise;
    }

    private static String shownSign(AssignmentActivity exercise) {
        return ((QuestionType) AppTestSupport.currentQuestion(exercise).getArguments().getSerializable("questionType")).getCustomSign();
    }

    private static View question(AssignmentActivity exercise) {
        return AppTestSupport.currentQuestion(exercise).getView();
    }

    /** Taps Next, waits for the upload, and sees "Good!"; returns the uploaded objects' keys. */
    private java.util.Set<String> uploadAndCount(AssignmentActivity exercise) throws Exception {
        View next = exercise.findViewById(R.id.iv_assign_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        AppTestSupport.click(next);
        AppTestSupport.idleUntil("the upload", () -> ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.QuestionResultDialog
                && ShadowDialog.getLatestDialog() != before);
        assertEquals("Good!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content)).getText().toString());
        return server.objects().keySet();
    }

    /** The all-types exercise of the first lesson at a question, as a tester jumps to it. */
    private static AssignmentActivity allTypes(String sign) throws Exception {
        AssignmentActivity exercise = AppTestSupport.exercise("12345678900", "tester1", "n101", 7);
        AppTestSupport.jumpTo(exercise, sign);
        return exercise;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The grade shown after speaking, once the scoring wait has closed. */
    private static String grade() throws InterruptedException {
        AppTestSupport.idleUntil("the grade", () -> ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.QuestionResultDialog);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip_content);
    }

    @Test
    public void aSentenceSpokenInFullIsGradedBrilliantAndNextGoesOn() throws Exception {
        AssignmentActivity exercise = allTypes("9-1");
        View page = question(exercise);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_assign_sentence).getVisibility());
        assertEquals("The sky is blue.", text(page, R.id.tv_speak_sentence));
        assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
        // Four words, 1.8 s of speech.
        AppTestSupport.speak(page, 57_600);
        assertEquals("Brilliant !!!", grade());
        assertEquals("点击录音", text(page, R.id.iv_record_state));

        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        assertEquals("15-1", shownSign(exercise));
        View word = question(exercise);
        assertEquals(View.VISIBLE, word.findViewById(R.id.rl_assign_word).getVisibility());
        assertEquals("red", text(word, R.id.tv_speak_word));
    }

    @Test
    public void aReadAlongIsScoredAgainstItsAnswerText() throws Exception {
        AssignmentActivity exercise = allTypes("19-1");
        View page = question(exercise);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video_layout).getVisibility());
        // "I like the red ball." is five words; speaking for the time of three scores 60.
        AppTestSupport.speak(page, 43_200);
        assertEquals("Cool !", grade());
    }

    @Test
    public void theLastAnswerOfAPictureDialogueIsThePapersScore() throws Exception {
        AssignmentActivity exercise = allTypes("24-1");
        View page = question(exercise);
        assertEquals("What colour is the ball?", text(page, R.id.tv_assign_dialog_left));
        assertEquals("It is red.", text(page, R.id.tv_assign_dialog_right));
        // "It is red." is three words, 1.35 s.
        AppTestSupport.speak(page, 48_000);
        assertEquals("Brilliant !!!", grade());
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        AppTestSupport.idleUntil("the paper's result", () -> !server.records("12345678900", "exam").isEmpty());
        JsonObject exam = server.records("12345678900", "exam").get(0);
        JsonObject answer = exam.getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(24, answer.get("typeCode").getAsInt());
        assertTrue(answer.get("score").getAsInt() >= 84);
        assertEquals(answer.get("score").getAsInt(), exam.get("score").getAsInt());
    }

    @Test
    public void aRecordedSongIsUploadedAndCountsAsDoneAndAFailedUploadCanBeRetried() throws Exception {
        AssignmentActivity exercise = funZone("26-2");
        View page = question(exercise);
        assertEquals("Sing the colour song.", ((TextView) page.findViewById(R.id.tv_topic_info)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audio_record).getVisibility());
        AtomicInteger heard = AppTestSupport.microphone(Integer.MAX_VALUE);
        AppTestSupport.click(page.findViewById(R.id.iv_record_audio));
        assertEquals("录音中", ((TextView) page.findViewById(R.id.iv_record_state)).getText().toString());
        AppTestSupport.idleUntil("a second of singing", () -> heard.get() > 16_000);
        AppTestSupport.click(page.findViewById(R.id.iv_record_audio));
        assertEquals("重新录音", ((TextView) page.findViewById(R.id.iv_record_state)).getText().toString());
        AppTestSupport.idleUntil("the recording", () -> exercise.findViewById(R.id.iv_assign_next).getVisibility() == View.VISIBLE);

        server.setDown(true);
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
        AppTestSupport.idleUntil("the failed upload", () -> "上传失败请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);
        java.util.Set<String> keys = uploadAndCount(exercise);
        assertEquals(1, keys.size());
        String key = keys.iterator().next();
        assertTrue(key, key.matches("abc-media/app/android/funzone/[0-9a-f-]+\\.wav"));
        byte[] wav = server.objects().get(key);
        assertEquals("RIFF", new String(wav, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        assertTrue(wav.length > 16_000);
    }
}
