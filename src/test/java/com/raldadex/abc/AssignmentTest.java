package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.GoldResultActivity;
import com.raldadex.abc.entity.AnswerResult;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.ImageTextDialog;
import com.raldadex.abc.view.QuestionResultDialog;
import com.raldadex.abc.view.SharePlatformDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.raldadex.abc.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exercises as the learner reaches them: a test node on the map, or a lesson's exercise module. */
@RunWith(RobolectricTestRunner.class)
// The 1920×1080 screen that the exercises' pixel sizes (qb_px) are made for.
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class AssignmentTest {
    /**
     * The game map screen reached by logging in; stageTest and the review test set it, and it
     * stays null in tests that never assign it.
     */
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // This call must come first: it installs a half-second media length, which the next line
        // replaces.
        AppTestSupport.setUp();
        // The map's looping music lasts ten minutes here: each loop of a short track makes
        // Robolectric's MediaPlayer schedule its events again, until the queue floods.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Granted before any screen starts, so every runtime permission the app asks for is
        // already held when a screen checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
    }

    /** The stage test of a node, tapped on the map. */
    private AssignmentActivity stageTest(String nodeId, String position) throws Exception {
        // Logs in with the ordinary account; the all-types tests use the testers' account instead,
        // which jumpTo needs.
        game = AppTestSupport.loginToGame("13800000000", "abc123");
        // A type 8 event with node sign 1 opens the node's paper straight away as an
        // AssignmentActivity, where openLesson sends sign 2 for the lesson menu; the position is
        // passed through as the caller gives it.
        GameActivity.dealEventFromGame("{\"type\":8,\"data\":{\"nodeSign\":\"1\",\"nodeId\":\"" + nodeId
                + "\",\"nodeTitle\":\"Test\",\"position\":\"" + position + "\",\"status\":\"0\"}}");
        // open builds whatever screen the game started last, which here is expected to be the
        // paper.
        AssignmentActivity test = AppTestSupport.open(game);
        // Waits until the dialog shown last has closed, which this test takes to mean the paper
        // has loaded; getLatestDialog is null if no dialog was shown, and the condition would then
        // throw.
        AppTestSupport.idleUntil("the paper", () -> !ShadowDialog.getLatestDialog().isShowing());
        return test;
    }

    private static Fragment current(AssignmentActivity exercise) {
        return AppTestSupport.currentQuestion(exercise);
    }

    private static QuestionType shown(AssignmentActivity exercise) {
        // This is the question the current fragment was built from.
        return (QuestionType) current(exercise).getArguments().getSerializable("questionType");
    }

    /** The position of the first option whose correct flag is (or is not) 1. */
    private static int option(AssignmentActivity exercise, boolean right) {
        // Example: correct flags 0, 1, 0 give 1 for right and 0 for wrong; a question with no
        // option of the requested kind fails the test.
        List<QuestionContent> options = shown(exercise).getOptions();
        for (int i = 0; i < options.size(); i++) {
            if ((options.get(i).getCorrect() == 1) == right) {
                return i;
            }
        }
        throw new AssertionError("no such option");
    }

    private static void next(AssignmentActivity exercise) {
        // performClick works on a hidden view too, so this check makes a test fail when its answer
        // left the button hidden, instead of going on.
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_next));
    }

    /** Taps the option row of a list question. */
    private static void pick(AssignmentActivity exercise, int listId, boolean right) {
        RecyclerView list = current(exercise).getView().findViewById(listId);
        // Child i is option i only while the list shows its rows from the first one, unscrolled.
        AppTestSupport.click(list.getChildAt(option(exercise, right)));
    }

    /** Answers wrong, sees "Oops! Try again", redoes, answers right and sees "Good!". */
    private static void wrongThenRight(AssignmentActivity exercise, java.util.function.Consumer<Boolean> answer) {
        answer.accept(false);
        next(exercise);
        // The wrong answer's dialog offers a redo; tapping it returns to the same question for the
        // second attempt.
        QuestionResultDialog oops = (QuestionResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("Oops! Try again", text(oops.getWindow().getDecorView(), R.id.tv_tip_content));
        AppTestSupport.click(oops.findViewById(R.id.btn_tip_redo));
        answer.accept(true);
        next(exercise);
        Dialog good = ShadowDialog.getLatestDialog();
        // A new dialog, rather than the Oops one still being the latest, shows that the second
        // answer was judged.
        assertTrue(good != oops);
        assertEquals("Good!", text(good.getWindow().getDecorView(), R.id.tv_tip_content));
        // The Good dialog is expected to close by itself within one second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(good.isShowing());
    }

    /** Each choice type of the all-types exercise, reached by the testers' jump list. */
    private AssignmentActivity allTypes() throws Exception {
        // Module 7 of node n101 holds the questions of each type, and the testers' account is the
        // one whose jump list jumpTo uses.
        return AppTestSupport.exercise("12345678900", "tester1", "n101", 7);
    }

    @Test
    public void aStageTestRunsFromTheTipScreenToTheResultAndItsGoldRefreshesTheMap() throws Exception {
        AssignmentActivity test = stageTest("n103", "2");
        // On the tip screen the next button is hidden, and playing the tip's audio alone does not
        // show the start button; only ticking the confirmation does.
        assertEquals(View.GONE, test.findViewById(R.id.iv_assign_next).getVisibility());
        AppTestSupport.click(test.findViewById(R.id.iv_assign_tip_audio));
        assertEquals(View.GONE, test.findViewById(R.id.btn_assign_tip_start).getVisibility());
        AppTestSupport.click(test.findViewById(R.id.cb_confirm_tip));
        AppTestSupport.click(test.findViewById(R.id.btn_assign_tip_start));

        // The paper has three questions; the first shows its remaining-plays text at the full
        // count.
        assertEquals("1/3", text(test.getWindow().getDecorView(), R.id.tv_assign_progress));
        assertEquals("还可以播放3次", text(current(test).getView(), R.id.tv_audio_num));
        // Two right answers and a wrong third; the last next ends the paper.
        pick(test, R.id.rv_audio_image, true);
        next(test);
        assertEquals("2/3", text(test.getWindow().getDecorView(), R.id.tv_assign_progress));
        pick(test, R.id.rv_audio_text, true);
        next(test);
        pick(test, R.id.rv_text_text, false);
        next(test);

        // The result screen is started only after the server's answer arrives, so the looper is
        // polled for it rather than read once.
        AppTestSupport.idleUntil("the result screen", () -> {
            Intent next = shadowOf(test).peekNextStartedActivity();
            return next != null && GoldResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent result = AppTestSupport.nextStarted(test);
        // The score and gold that the result screen is started with, for two right answers out of
        // three in this paper.
        assertEquals(70, result.getIntExtra("score", 0));
        assertEquals(5, result.getIntExtra("gold", 0));
        // Built from the captured start intent, as the system would start it.
        GoldResultActivity gold = Robolectric.buildActivity(GoldResultActivity.class, result).setup().get();
        assertEquals(5, ((ViewGroup) gold.findViewById(R.id.ll_star)).getChildCount());
        // Sharing through the platform dialog's weixin button ends with the toast text checked
        // here.
        AppTestSupport.click(gold.findViewById(R.id.iv_share_study));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePlatformDialog);
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_weixin));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        AppTestSupport.click(gold.findViewById(R.id.iv_continue_study));
        // Continuing finishes the paper's screen, and the node list then sent to the game marks
        // n103 with status 1.
        AppTestSupport.idleUntil("the gold and the map refresh", () -> test.isFinishing() && statusOf("n103") == 1);
    }

    /** The status of a node in the node list last sent to the game, -1 before any. */
    private static int statusOf(String nodeId) {
        try {
            // Event type 15 carries the node list; -1 is also returned when the node is not in the
            // list.
            JsonObject event = AppTestSupport.lastGameEvent(15);
            // nodeList is a JSON array held as a string, so it is parsed a second time.
            String list = event == null ? "[]" : event.getAsJsonObject("data").get("nodeList").getAsString();
            for (com.google.gson.JsonElement node : JsonParser.parseString(list).getAsJsonArray()) {
                if (node.getAsJsonObject().get("id").getAsString().equals(nodeId)) {
                    return node.getAsJsonObject().get("status").getAsInt();
                }
            }
            return -1;
        } catch (java.io.IOException e) {
            // This runs inside a BooleanSupplier, which cannot throw a checked exception, so the
            // IOException is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aModuleExerciseGivesFeedbackAndItsGoldOpensTheNextModule() throws Exception {
        // The ordinary account's fifth module of n101 is answered once right and once wrong before
        // its result appears.
        AssignmentActivity exercise = AppTestSupport.exercise("13800000000", "abc123", "n101", 5);
        pick(exercise, R.id.rv_text_text, true);
        next(exercise);
        // A right answer's Good dialog closes after a second of looper time, and the next question
        // is shown.
        assertEquals("Good!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip_content));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pick(exercise, R.id.rv_image_text, false);
        next(exercise);
        // After a wrong answer, the dialog's next button moves on without a redo.
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_next));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestSupport.idleUntil("the result screen", () -> shadowOf(exercise).peekNextStartedActivity() != null);
        GoldResultActivity gold = AppTestSupport.open(exercise);
        AppTestSupport.click(gold.findViewById(R.id.iv_continue_study));
        // Continuing from the gold screen starts the module whose activityId is m1017 and finishes
        // this one.
        AppTestSupport.idleUntil("the next module", () -> {
            Intent next = shadowOf(exercise).peekNextStartedActivity();
            return next != null && "m1017".equals(next.getStringExtra("activityId"));
        });
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void theTestersDebugModuleReadsThePaperShippedWithTheApp() throws Exception {
        // Module 8 shows three questions with 4-1 first, and the jump to 8-1 lands on the second.
        AssignmentActivity exercise = AppTestSupport.exercise("12345678900", "tester1", "n101", 8);
        assertEquals("1/3", text(exercise.getWindow().getDecorView(), R.id.tv_assign_progress));
        assertEquals("4-1", shown(exercise).getCustomSign());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.btn_show_test).getVisibility());
        AppTestSupport.jumpTo(exercise, "8-1");
        assertEquals("2/3", text(exercise.getWindow().getDecorView(), R.id.tv_assign_progress));
    }

    @Test
    public void reviewShowsTheStoredAnswersAndEmptyContentSaysSo() throws Exception {
        game = AppTestSupport.loginToGame("13800000000", "abc123");
        // A type-4 question with two options, cat right and dog wrong, parsed the way the server's
        // JSON would be.
        QuestionType audioText = GsonUtil.getObjectJson("{\"id\":\"q04\",\"typeCode\":4,\"customSign\":\"4-1\",\"subjecttype\":0,"
                + "\"topics\":[{\"mediaType\":0,\"txt\":\"Which word?\"}],\"options\":[{\"txt\":\"cat\",\"index\":0,\"correct\":1},"
                + "{\"txt\":\"dog\",\"index\":1,\"correct\":0}]}", QuestionType.class);
        AnswerResult stored = new AnswerResult();
        stored.setSubjectsTopics(new ArrayList<>(Collections.singletonList(audioText)));
        // The stored answer picks option 1, dog, which is the wrong one.
        stored.setSubjectsAnswer(new ArrayList<>(Collections.singletonList(AnswerUtil.answerWithSelect(1, audioText))));
        // from 4 opens the sheet on the stored content rather than on a paper fetched from the
        // server.
        Intent review = new Intent(game, AssignmentActivity.class).putExtra("from", 4).putExtra("content", GsonUtil.parseJson(stored));
        AssignmentActivity sheet = Robolectric.buildActivity(AssignmentActivity.class, review).setup().get();
        RecyclerView options = current(sheet).getView().findViewById(R.id.rv_audio_text);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_assign_next).getVisibility());
        assertNotNull(current(sheet).getArguments().getSerializable("answerSubject"));
        // Each load of a drawable gives a new object, so their source resource ids are compared:
        // the picked wrong row wears the red selected background.
        assertEquals(shadowOf(RuntimeEnvironment.getApplication().getDrawable(R.drawable.bg_quesion_text_select_red_bg)).getCreatedFromResId(),
                shadowOf(options.getChildAt(1).getBackground()).getCreatedFromResId());
        // In review the next button is shown at once, and it closes the sheet.
        AppTestSupport.click(sheet.findViewById(R.id.iv_assign_next));
        assertTrue(sheet.isFinishing());

        // Content with no questions gives the no-data toast instead of a question.
        Intent empty = new Intent(game, AssignmentActivity.class).putExtra("from", 4).putExtra("content", "{}");
        Robolectric.buildActivity(AssignmentActivity.class, empty).setup();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAsksFirstAndSendsNothing() throws Exception {
        AssignmentActivity exercise = AppTestSupport.exercise("13800000000", "abc123", "n104", 2);
        // Back asks first through a CommonDialog with the exit confirmation text; confirming
        // finishes the screen without starting any other.
        AppTestSupport.click(exercise.findViewById(R.id.iv_assign_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog);
        assertEquals(exercise.getString(R.string.confirm_exit_tip), text(ask.getWindow().getDecorView(), R.id.tv_tip_content));
        AppTestSupport.click(ask.findViewById(R.id.btn_tip_confirm));
        assertTrue(exercise.isFinishing());
        assertNull(shadowOf(exercise).peekNextStartedActivity());
    }

    @Test
    public void listChoicesPictureAndWordQuestions() throws Exception {
        AssignmentActivity exercise = allTypes();
        // Each custom sign paired with the id of the list its fragment shows the options in.
        Object[][] lists = {{"1-1", R.id.rv_audio_image}, {"4-1", R.id.rv_audio_text}, {"6-1", R.id.rv_text_image},
                {"8-1", R.id.rv_text_text}, {"11-1", R.id.rv_image_text}, {"18-1", R.id.rv_video_image}};
        for (Object[] list : lists) {
            AppTestSupport.jumpTo(exercise, (String) list[0]);
            wrongThenRight(exercise, right -> pick(exercise, (Integer) list[1], right));
        }
    }

    @Test
    public void questionsWithAnEmptyTopicListOrNoVideoStillShow() throws Exception {
        // Set before allTypes, so the content fetched when the exercise opens already has empty
        // topic lists for type codes 17, 30 and 37.
        AppTestSupport.serveChanged("m1019", question -> {
            int code = question.get("typeCode").getAsInt();
            if (code == 17 || code == 30 || code == 37) {
                question.add("topics", new com.google.gson.JsonArray());
            }
        });
        AssignmentActivity exercise = allTypes();
        for (String sign : new String[]{"30-1", "37-1", "17-1"}) {
            // jumpTo itself asserts the shown sign, so what is checked is that each question
            // builds its screen with no topics; 17-1 is left open for the video checks.
            AppTestSupport.jumpTo(exercise, sign);
        }
        // The video box of a question without a video still goes to full screen and back.
        View surface = current(exercise).getView().findViewById(R.id.surface_view_video);
        AppTestSupport.click(surface);
        AppTestSupport.click(surface);
        assertEquals(View.VISIBLE, current(exercise).getView().findViewById(R.id.rl_video_layout).getVisibility());
    }

    @Test
    public void soundChoicesPlayTheOptionAndAreJudged() throws Exception {
        AssignmentActivity exercise = allTypes();
        // Each sound-choice type shows its options in the same list.
        for (String sign : new String[]{"5-1", "10-1", "16-1"}) {
            AppTestSupport.jumpTo(exercise, sign);
            wrongThenRight(exercise, right -> pick(exercise, R.id.rv_audio_audio, right));
        }
    }

    @Test
    public void yesNoQuestionsAreJudgedAgainstThePicture() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "7-1");
        // 7-1 is opened once first to check its sentence, before the loop visits 2-1 and then 7-1
        // again.
        assertEquals("It is a green apple.", text(current(exercise).getView(), R.id.tv_question_tip));
        for (String sign : new String[]{"2-1", "7-1"}) {
            AppTestSupport.jumpTo(exercise, sign);
            wrongThenRight(exercise, right -> {
                // Option 0's flag says whether yes is the correct answer. Example: flag 1 on a
                // wrong attempt gives yes false, so the false button is tapped.
                boolean yes = (shown(exercise).getOptions().get(0).getCorrect() == 1) == right;
                AppTestSupport.click(current(exercise).getView().findViewById(yes ? R.id.rb_answer_t : R.id.rb_answer_f));
            });
        }
    }

    @Test
    public void setQuestionsNeedEveryRowMarked() throws Exception {
        AssignmentActivity exercise = allTypes();
        for (String sign : new String[]{"3-1", "17-1"}) {
            AppTestSupport.jumpTo(exercise, sign);
            wrongThenRight(exercise, right -> {
                RecyclerView rows = current(exercise).getView().findViewById(R.id.rv_text_set);
                List<QuestionContent> options = shown(exercise).getOptions();
                for (int i = 0; i < options.size(); i++) {
                    // The wrong attempt marks only row 0 wrongly; every later row is marked right.
                    // Example: row 0 with flag 1 and right false gives yes false.
                    boolean yes = (options.get(i).getCorrect() == 1) == (right || i > 0);
                    AppTestSupport.click(rows.getChildAt(i).findViewById(yes ? R.id.rb_answer_t : R.id.rb_answer_f));
                    // The next button must stay hidden until the last row is marked.
                    if (i < options.size() - 1) {
                        assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
                    }
                }
            });
        }
    }

    @Test
    public void imageSetQuestionsShowEachPictureLarger() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "12-1");
        RecyclerView pictures = current(exercise).getView().findViewById(R.id.rv_image_image);
        // Two pictures; the second opens an ImageTextDialog whose topic reads a room, and it is
        // dismissed before answering.
        assertEquals(2, pictures.getChildCount());
        AppTestSupport.click(pictures.getChildAt(1));
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof ImageTextDialog);
        assertEquals("a room", text(large.getWindow().getDecorView(), R.id.tv_dialog_topic));
        large.dismiss();
        wrongThenRight(exercise, right -> pick(exercise, R.id.rv_image_text, right));
    }

    @Test
    public void fillInTheBlankKeepsABlankAtTheEnd() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "14-1");
        ViewGroup sentence = current(exercise).getView().findViewById(R.id.fbv_content);
        List<android.widget.EditText> blanks = new ArrayList<>();
        for (int i = 0; i < sentence.getChildCount(); i++) {
            if (sentence.getChildAt(i) instanceof android.widget.EditText) {
                blanks.add((android.widget.EditText) sentence.getChildAt(i));
            }
        }
        // The sentence holds two blanks to fill.
        assertEquals(2, blanks.size());
        wrongThenRight(exercise, right -> {
            // The fields are read again in each attempt, from the view shown now, not from the
            // list taken before.
            ViewGroup now = current(exercise).getView().findViewById(R.id.fbv_content);
            List<android.widget.EditText> fields = new ArrayList<>();
            for (int i = 0; i < now.getChildCount(); i++) {
                if (now.getChildAt(i) instanceof android.widget.EditText) {
                    fields.add((android.widget.EditText) now.getChildAt(i));
                }
            }
            fields.get(0).setText(right ? "red" : "blue");
            // With one blank still empty, the next button stays hidden.
            assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
            fields.get(1).setText("apples");
        });
    }

    @Test
    public void findObjectJudgesTheTappedZones() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "22-1");
        wrongThenRight(exercise, right -> {
            View picture = current(exercise).getView().findViewById(R.id.iv_source_image);
            try {
                // Zones are tapped only once the picture has a drawable; the wait is bounded by
                // idleUntil's ten seconds.
                AppTestSupport.idleUntil("the picture", () -> ((android.widget.ImageView) picture).getDrawable() != null);
            } catch (InterruptedException e) {
                // InterruptedException is checked and the Consumer cannot throw it, hence the
                // wrap.
                throw new IllegalStateException(e);
            }
            QuestionContent zone = shown(exercise).getOptions().get(option(exercise, right));
            // The zone's frame is used in the picture's own coordinates: a frame at x 100 with
            // width 50 gives a tap at x 125.
            float x = zone.getFrame().getX() + zone.getFrame().getWidth() / 2;
            float y = zone.getFrame().getY() + zone.getFrame().getHeight() / 2;
            // A down and an up 10 ms later at the same point make a tap on the zone.
            picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    /** Taps a word of the sentence, as the learner taps its span. */
    private static void tapWord(AssignmentActivity exercise, String word) {
        TextView sentence = current(exercise).getView().findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) sentence.getText();
        for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
            // Spans are matched by the exact text they cover, and the first match is tapped.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                // The span's onClick is called directly, then the looper runs, as click does after
                // a tap.
                span.onClick(sentence);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no word " + word);
    }

    @Test
    public void wordPairsTakeTheLastPickOfEachPair() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "23-1");
        // The sentence shows both words of each pair in one line.
        assertEquals("I have a cat hat and a dog log", ((TextView) current(exercise).getView().findViewById(R.id.tv_content)).getText().toString());
        wrongThenRight(exercise, right -> {
            // Hat then cat leaves cat as the first pair's last pick, and log is the second pair's
            // pick; the wrong attempt picks cat and dog.
            if (right) {
                tapWord(exercise, "hat");
                tapWord(exercise, "cat");
                tapWord(exercise, "log");
            } else {
                tapWord(exercise, "cat");
                tapWord(exercise, "dog");
            }
        });
    }

    /** A finger moved from one point to another of a view (events in its coordinates). */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // The events are in the view's own coordinates, 0 to 40 ms apart, with a move halfway so
        // the view sees movement before the end.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 40, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void drawLineJoinsEachWordToAPicture() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "13-1");
        wrongThenRight(exercise, right -> {
            // Each attempt first runs 600 ms of looper time, so both lists have laid out their
            // rows before they are measured.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            View root = current(exercise).getView();
            RecyclerView top = root.findViewById(R.id.rv_line_top);
            RecyclerView bottom = root.findViewById(R.id.rv_line_bottom);
            View pen = root.findViewById(R.id.draw_line);
            List<QuestionContent> words = shown(exercise).getTopics();
            List<QuestionContent> pictures = shown(exercise).getOptions();
            for (int i = 0; i < words.size(); i++) {
                View word = top.getChildAt(i);
                int target = 0;
                for (int j = 0; j < pictures.size(); j++) {
                    // The last picture whose index matches the word's (right) or does not (wrong)
                    // becomes the target, so the right attempt joins each word to its own picture.
                    if ((pictures.get(j).getIndex() == words.get(i).getIndex()) == right) {
                        target = j;
                    }
                }
                View picture = bottom.getChildAt(target);
                // Points are in the root's coordinates: each list's position plus the centre of
                // its row.
                drag(root, top.getX() + (word.getLeft() + word.getRight()) / 2f, top.getY() + (word.getTop() + word.getBottom()) / 2f,
                        bottom.getX() + (picture.getLeft() + picture.getRight()) / 2f, bottom.getY() + (picture.getTop() + picture.getBottom()) / 2f);
                // The line runs from the word's lower edge to the picture's upper edge.
                List<com.raldadex.abc.entity.Line> lines = org.robolectric.util.ReflectionHelpers.getField(pen, "lines");
                // The line just drawn is the last one in the pen's private lines list, which is
                // read by reflection.
                com.raldadex.abc.entity.Line line = lines.get(lines.size() - 1);
                // Y is compared in the root's coordinates within 1 pixel, while X is compared in
                // the row's own coordinates, which takes the pen and the lists to share a left
                // edge.
                assertEquals(top.getY() + word.getBottom(), pen.getY() + line.getStartY(), 1);
                assertEquals(bottom.getY() + picture.getTop(), pen.getY() + line.getEndY(), 1);
                assertTrue(word.getLeft() < line.getStartX() && line.getStartX() < word.getRight());
                assertTrue(picture.getLeft() < line.getEndX() && line.getEndX() < picture.getRight());
            }
        });

        // A tap on a picture shows it enlarged, on a device whose numbers take a decimal comma too.
        AppTestSupport.jumpTo(exercise, "13-1");
        // A fresh jump to 13-1 gives an unanswered question, and a drag that does not move acts as
        // a tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View root = current(exercise).getView();
        RecyclerView bottom = root.findViewById(R.id.rv_line_bottom);
        View picture = bottom.getChildAt(0);
        float x = bottom.getX() + (picture.getLeft() + picture.getRight()) / 2f;
        float y = bottom.getY() + (picture.getTop() + picture.getBottom()) / 2f;
        drag(root, x, y, x, y);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.raldadex.abc.view.ImageScaleDialog);
    }

    /** Drags a picture by the finger until its centre is over the target's centre. */
    private static void dragOnto(View picture, View target) {
        int[] from = new int[2];
        int[] to = new int[2];
        picture.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        // Example: a 50 by 50 picture at (100, 200) and a 100 by 100 target at (300, 200) give dx
        // = 300 + 50 − 100 − 25 = 225 and dy = 25.
        float dx = to[0] + target.getWidth() / 2f - from[0] - picture.getWidth() / 2f;
        float dy = to[1] + target.getHeight() / 2f - from[1] - picture.getHeight() / 2f;
        // The finger starts at the picture's corner and moves by the gap between the two centres,
        // so the picture's centre ends on the target's.
        drag(picture, 0, 0, dx, dy);
    }

    /** A placed picture or word is drawn on its gap once the screen has laid it out. */
    private static void assertDrawnOn(View item, View gap) {
        // 50 ms of looper time lets the drop settle before the top-left corners on screen are
        // compared exactly.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        int[] gapAt = new int[2];
        item.getLocationOnScreen(at);
        gap.getLocationOnScreen(gapAt);
        org.junit.Assert.assertArrayEquals(gapAt, at);
    }

    /** The children of a container that are of a type. */
    private static List<View> children(View root, int id, Class<?> type) {
        ViewGroup group = root.findViewById(id);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children of the container, of the given class or a subclass, in child
            // order.
            if (type.isInstance(group.getChildAt(i))) {
                found.add(group.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void picturesDraggedIntoTheGapsAreJudgedAndARefusedDropKeepsTheGapFilled() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "33-1");
        // 33-1 is opened first to check that its question-type image wears the type-33 background;
        // the loop then opens it again.
        assertEquals(shadowOf(exercise.getDrawable(R.drawable.bg_assign_question_33)).getCreatedFromResId(),
                shadowOf(current(exercise).getView().findViewById(R.id.iv_question_type).getBackground()).getCreatedFromResId());
        for (String sign : new String[]{"29-1", "33-1", "34-1"}) {
            AppTestSupport.jumpTo(exercise, sign);
            wrongThenRight(exercise, right -> {
                View root = current(exercise).getView();
                List<View> pictures = children(root, R.id.fl_top, com.raldadex.abc.view.MoveImageView.class);
                List<View> gaps = new ArrayList<>();
                for (View cell : children(root, R.id.ll_bottom, com.raldadex.abc.view.BlankImageView.class)) {
                    // Cells whose move index is 999 are left out; the remaining gaps keep their
                    // order.
                    if (((com.raldadex.abc.view.BlankImageView) cell).getMoveIndex() != 999) {
                        gaps.add(cell);
                    }
                }
                View gap0 = gaps.get(0);
                View gap1 = gaps.get(1);
                View red = pictures.get(0);
                View green = pictures.get(1);
                // red is the picture with index 0 and green the other, whichever order they were
                // added in.
                if (((com.raldadex.abc.view.MoveImageView) red).getIndex() != 0) {
                    red = pictures.get(1);
                    green = pictures.get(0);
                }
                if (right) {
                    dragOnto(red, gap0);
                    assertDrawnOn(red, gap0);
                    // Dropping green on the filled gap is refused: next stays hidden, and red is
                    // checked to be still on gap0 after green reaches gap1.
                    dragOnto(green, gap0);
                    assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
                    dragOnto(green, gap1);
                    assertDrawnOn(green, gap1);
                    assertDrawnOn(red, gap0);
                } else {
                    // The wrong attempt puts each picture on the other's gap; red is checked to
                    // stay on gap1 after green is dropped on gap0.
                    dragOnto(red, gap1);
                    dragOnto(green, gap0);
                    assertDrawnOn(red, gap1);
                }
            });
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void picturesSortedIntoBoxesAreJudgedByTheirKind() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "30-1");
        wrongThenRight(exercise, right -> {
            View root = current(exercise).getView();
            for (View picture : children(root, R.id.ll_layout_topic, com.raldadex.abc.view.MoveImageView.class)) {
                com.raldadex.abc.view.MoveImageView image = (com.raldadex.abc.view.MoveImageView) picture;
                boolean warm = image.getStatus() == 1;
                // Status 1 goes to the left box and other statuses to the right; in the wrong
                // attempt only the picture with index 0 goes to the other box.
                boolean left = image.getIndex() == 0 && !right ? !warm : warm;
                dragOnto(image, root.findViewById(left ? R.id.ll_layout_left : R.id.ll_layout_right));
            }
            // Once sorted, every picture has left the topic row.
            assertEquals(0, ((ViewGroup) root.findViewById(R.id.ll_layout_topic)).getChildCount());
        });
        AppTestSupport.jumpTo(exercise, "35-1");
        wrongThenRight(exercise, right -> {
            View root = current(exercise).getView();
            for (View picture : children(root, R.id.ll_layout_topic, com.raldadex.abc.view.MoveImageView.class)) {
                com.raldadex.abc.view.MoveImageView image = (com.raldadex.abc.view.MoveImageView) picture;
                // Right: every status-1 picture goes into the box. Wrong: the status-1 picture
                // with index 0 and every picture of another status.
                if (image.getStatus() == 1 ? right || image.getIndex() == 0 : !right) {
                    dragOnto(image, root.findViewById(R.id.ll_one_kind));
                }
            }
        });
    }

    @Test
    public void picturesDraggedOntoTheSoundBlanksAreJudgedAndARefusedDropKeepsTheBlankFilled() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "36-1");
        wrongThenRight(exercise, right -> {
            View root = current(exercise).getView();
            List<View> pictures = children(root, R.id.fl_top, com.raldadex.abc.view.MoveImageView.class);
            List<View> blanks = children(root, R.id.rl_bottom, com.raldadex.abc.view.BlankImageView.class);
            // red is the picture with index 0; this takes the row to hold exactly two pictures.
            View red = ((com.raldadex.abc.view.MoveImageView) pictures.get(0)).getIndex() == 0 ? pictures.get(0) : pictures.get(1);
            View green = red == pictures.get(0) ? pictures.get(1) : pictures.get(0);
            if (right) {
                dragOnto(red, blanks.get(0));
                assertDrawnOn(red, blanks.get(0));
                // The second drop on the filled blank is refused, and next stays hidden until
                // green goes to its own blank.
                dragOnto(green, blanks.get(0));
                assertEquals(View.GONE, exercise.findViewById(R.id.iv_assign_next).getVisibility());
                dragOnto(green, blanks.get(1));
                assertDrawnOn(green, blanks.get(1));
            } else {
                dragOnto(red, blanks.get(1));
                dragOnto(green, blanks.get(0));
            }
        });
    }

    @Test
    public void wordsDraggedUnderThePicturesAreJudged() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "37-1");
        wrongThenRight(exercise, right -> {
            View root = current(exercise).getView();
            List<View> blanks = new ArrayList<>();
            ViewGroup columns = root.findViewById(R.id.ll_topic);
            for (int i = 0; i < columns.getChildCount(); i++) {
                ViewGroup column = (ViewGroup) columns.getChildAt(i);
                // Each column's last child is its blank under the picture.
                blanks.add(column.getChildAt(column.getChildCount() - 1));
            }
            for (View word : children(root, R.id.fl_option, com.raldadex.abc.view.MoveTextView.class)) {
                int index = ((com.raldadex.abc.view.MoveTextView) word).getIndex();
                for (View blank : blanks) {
                    // Right puts each word on the blank with the same index; wrong puts it on the
                    // first blank with another index.
                    if ((((com.raldadex.abc.view.BlankTextView) blank).getIndex() == index) == right) {
                        dragOnto(word, blank);
                        assertDrawnOn(word, blank);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Idles the main looper and draws the list as a screen's frame does: ItemTouchHelper moves the
     * held row and forgets its finished drop animations only while the list draws.
     */
    private static void frame(RecyclerView list, long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // The bitmap needs a non-zero list size, so the list must already be laid out.
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Presses a row of a list, drags it step by step onto another row and lets go. */
    private static void dragRow(RecyclerView list, int from, int to) {
        // Rows are found by adapter position, so both must be laid out; their coordinates are the
        // list's own, as the touch events are.
        View start = list.getLayoutManager().findViewByPosition(from);
        View end = list.getLayoutManager().findViewByPosition(to);
        float x1 = start.getLeft() + start.getWidth() / 2f;
        float y1 = start.getTop() + start.getHeight() / 2f;
        // A little past the target's centre, as a finger pushes a row over its neighbour.
        float x2 = end.getLeft() + end.getWidth() / 2f + Math.signum(end.getLeft() - start.getLeft()) * end.getWidth() / 4f;
        // signum gives 0 when both rows share a coordinate, so that axis ends on the centre; a row
        // dragged onto itself ends where it began.
        float y2 = end.getTop() + end.getHeight() / 2f + Math.signum(end.getTop() - start.getTop()) * end.getHeight() / 4f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten moves 16 ms apart, each followed by a frame, so ItemTouchHelper can move the held
        // row step by step.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 16, android.view.MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10, 0));
            frame(list, 16);
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 200, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        // A full second of looper time, then a frame, so the drop animation ends and is forgotten.
        frame(list, 1000);
    }

    /** The option indexes in the order the list shows them. */
    private static List<Integer> order(RecyclerView list, java.util.function.Function<View, Integer> indexOf) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The view at each adapter position, taken from the layout manager and mapped by
            // indexOf.
            order.add(indexOf.apply(list.getLayoutManager().findViewByPosition(i)));
        }
        return order;
    }

    /**
     * Drags the rows of an order question into index order (right), or just picks one up (wrong).
     * It swaps neighbours and drops no row on either end of the list: a row held past the list's
     * edge makes ItemTouchHelper scroll on every frame, which Robolectric's frames never end.
     */
    private static void sortByDragging(AssignmentActivity exercise, int listId, boolean right) {
        RecyclerView list = current(exercise).getView().findViewById(listId);
        // A copy of the options in their shown order, swapped as the rows are, to track where each
        // option is.
        List<QuestionContent> shownOrder = new ArrayList<>(shown(exercise).getOptions());
        if (!right) {
            // Dropping row 0 on itself picks it up and puts it back, leaving the order unchanged.
            dragRow(list, 0, 0);
            return;
        }
        // A bubble sort on the index field. Example: indexes 2, 0, 1: at i 0, row 0 goes down onto
        // row 1, giving 0, 2, 1; at i 1, row 2 goes up onto row 1, giving 0, 1, 2.
        for (int pass = 0; pass < shownOrder.size(); pass++) {
            for (int i = 0; i + 1 < shownOrder.size(); i++) {
                if (shownOrder.get(i).getIndex() > shownOrder.get(i + 1).getIndex()) {
                    // At the top, row 0 is pushed down rather than row 1 pulled up, so no row is
                    // dropped on the first row.
                    if (i == 0) {
                        dragRow(list, 0, 1);
                    } else {
                        dragRow(list, i + 1, i);
                    }
                    java.util.Collections.swap(shownOrder, i, i + 1);
                }
            }
        }
    }

    @Test
    public void wordsDraggedIntoOrderAreJudged() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "20-1");
        wrongThenRight(exercise, right -> sortByDragging(exercise, R.id.rv_sort_text_option, right));
    }

    @Test
    public void lettersDraggedIntoOrderAreJudged() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "28-1");
        wrongThenRight(exercise, right -> sortByDragging(exercise, R.id.rv_sort_text_option, right));
    }

    @Test
    public void picturesDraggedIntoOrderAreJudged() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "21-1");
        wrongThenRight(exercise, right -> sortByDragging(exercise, R.id.rv_audio_drag_option, right));
    }

    /** Drags a puzzle piece by the finger onto the board slot of the given number (2 by 2). */
    private static void placePiece(View board, View piece, int slot) {
        float x1 = piece.getX() + piece.getWidth() / 2f;
        float y1 = piece.getY() + piece.getHeight() / 2f;
        // Each slot is half the board dimensions read from qb_px_1200 and qb_px_800.
        float slotWidth = board.getResources().getDimension(R.dimen.qb_px_1200) / 2f;
        float slotHeight = board.getResources().getDimension(R.dimen.qb_px_800) / 2f;
        // Slots run row by row: slot 3 is column 3 % 2 = 1 and row 3 / 2 = 1, so the finger ends
        // at 1.5 slot widths and 1.5 slot heights.
        drag(board, x1, y1, slotWidth * (slot % 2) + slotWidth / 2, slotHeight * (slot / 2) + slotHeight / 2);
    }

    @Test
    @Config(qualifiers = "de-rDE-w1800dp-h1100dp-land")
    public void puzzlePiecesPlacedOnTheBoardAreJudgedAndAPieceKeepsItsOwnSlot() throws Exception {
        AssignmentActivity exercise = allTypes();
        AppTestSupport.jumpTo(exercise, "32-1");
        wrongThenRight(exercise, right -> {
            View board = current(exercise).getView().findViewById(R.id.puzzle_layout);
            try {
                // Pieces are looked up from the root view by the board's id, and the test waits
                // until there are four.
                AppTestSupport.idleUntil("the pieces", () -> children(board.getRootView(), R.id.puzzle_layout, com.raldadex.abc.view.DragImageView.class).size() == 4);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            List<View> pieces = children(board.getRootView(), R.id.puzzle_layout, com.raldadex.abc.view.DragImageView.class);
            for (View piece : pieces) {
                int index = ((com.raldadex.abc.view.DragImageView) piece).getIndex();
                // The wrong attempt swaps pieces 0 and 1 (1 − index), while pieces 2 and 3 go to
                // their own slots in both attempts.
                placePiece(board, piece, right || index > 1 ? index : 1 - index);
            }
            if (right) {
                // Dropping the first piece again on the slot it already holds must leave the
                // answer judged right.
                View first = pieces.get(0);
                placePiece(board, first, ((com.raldadex.abc.view.DragImageView) first).getIndex());
            }
        });
    }
}
