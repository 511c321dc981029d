/*
 * Drives the test centre under Robolectric against a stub server. Each test logs in, waits for the
 * cached level data and opens the centre by sending the game a type 21 event. A placement test is
 * run in AssignmentActivity by tapping list answers batch by batch. The tests then check the level
 * dialog, the stored history with its answer sheet, and the stage tab's level and node lists. The
 * shown and answer helpers read the current question from the fragment in fl_assign_container, so
 * they work only while a list-type question is on screen.
 */
package com.raldadex.abc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.AssignmentHistoryActivity;
import com.raldadex.abc.activity.EntranceTestActivity;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test centre, opened from game event 21 after Lily logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class EntranceTestTest {
    /**
     * Stub server returned by AppTestSupport.setUp; the history test takes it down or makes one
     * path fail, to reach the failure toast.
     */
    private AppServer server;
    /**
     * Centre opened from the game in setUp; every test starts from it, and the intents it launches
     * are read with nextStarted.
     */
    private EntranceTestActivity centre;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestSupport.ALL_PERMISSIONS);
        GameActivity game = AppTestSupport.loginToGame("13800000000", "abc123");
        // The centre is opened only after level_data appears in the cache, so its lists are built
        // from levels that are already stored.
        AppTestSupport.idleUntil("the cached levels", () -> CacheHelper.readObject(SampleApplicationContext.context, "level_data") != null);
        // Type 21 is the game event that starts EntranceTestActivity, as GameMapTest also checks.
        centre = AppTestSupport.fromGame(game, "{\"type\":21,\"data\":{}}");
    }

    private RecyclerView list(int id) {
        return centre.findViewById(id);
    }

    /**
     * Returns the QuestionType stored under questionType in the arguments of the fragment now in
     * fl_assign_container; with no fragment there this throws a NullPointerException.
     */
    private static QuestionType shown(AssignmentActivity test) {
        Fragment question = test.getSupportFragmentManager().findFragmentById(R.id.fl_assign_container);
        return (QuestionType) question.getArguments().getSerializable("questionType");
    }

    /** Answers the shown list question, right or wrong, and taps next. */
    private static void answer(AssignmentActivity test, boolean right) {
        // Options are in display order, so option i is taken to be child i of the list on screen.
        List<QuestionContent> options = shown(test).getOptions();
        // Only the first of these lists found in the activity is used; each id belongs to one list
        // question layout.
        int[] lists = {R.id.rv_audio_image, R.id.rv_text_text, R.id.rv_audio_text, R.id.rv_image_text};
        for (int id : lists) {
            RecyclerView rows = test.findViewById(id);
            if (rows != null) {
                for (int i = 0; i < options.size(); i++) {
                    // Picks the first option whose correctness matches the wanted outcome: with
                    // options marked [0,1,0], right=true taps child 1 and right=false taps child
                    // 0.
                    if ((options.get(i).getCorrect() == 1) == right) {
                        AppTestSupport.click(rows.getChildAt(i));
                        // Next is tapped at once after the choice, which moves on to the following
                        // question or batch.
                        AppTestSupport.click(test.findViewById(R.id.iv_assign_next));
                        return;
                    }
                }
            }
        }
        // Reached when none of the lists exists, or when no option matches, e.g. a wrong answer
        // asked for when every option is correct.
        throw new AssertionError("no list question shown");
    }

    /** Runs the first placement test: three of its four answers right. */
    private AssignmentActivity runPlacementTest() throws Exception {
        // The stub server supplies two placement tests; the first one is run.
        RecyclerView tests = list(R.id.rv_video_entrance);
        AppTestSupport.idleUntil("the placement tests", () -> tests.getChildCount() == 2);
        AppTestSupport.click(tests.getChildAt(0));
        // The start intent carries node et1, activity ea1 and from=3. In these tests from is 1 for
        // a map node, 2 for a lesson module, 3 here and 4 for a history answer sheet.
        Intent start = AppTestSupport.nextStarted(centre);
        assertEquals("et1", start.getStringExtra("nodeId"));
        assertEquals("ea1", start.getStringExtra("activityId"));
        assertEquals(3, start.getIntExtra("from", 0));
        // Robolectric records the started intent without launching it, so the test builds
        // AssignmentActivity itself from that intent.
        AssignmentActivity test = Robolectric.buildActivity(AssignmentActivity.class, start).setup().get();
        // The first batch is ready once its audio-image list exists; two questions are answered
        // from it.
        AppTestSupport.idleUntil("the first batch", () -> test.findViewById(R.id.rv_audio_image) != null);
        answer(test, true);
        answer(test, true);
        // The second batch shows an audio-text list, and by then the progress text must read 1/2.
        AppTestSupport.idleUntil("the second batch", () -> test.findViewById(R.id.rv_audio_text) != null);
        assertEquals("1/2", ((TextView) test.findViewById(R.id.tv_assign_progress)).getText().toString());
        answer(test, true);
        // The last answer is wrong, so three of four are right, which the callers expect to yield
        // Level 2.
        answer(test, false);
        return test;
    }

    @Test
    public void aPlacementTestRunsBatchByBatchAndGivesTheLevelOfTheAnswers() throws Exception {
        AssignmentActivity test = runPlacementTest();
        // The result comes as a CommonDialog only after the answers are handled, so the test waits
        // rather than checking at once.
        AppTestSupport.idleUntil("the level", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog level = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您", ((TextView) level.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals("您的等级结果是: Level 2", ((TextView) level.findViewById(R.id.tv_tip_content)).getText().toString());
        AppTestSupport.click(level.findViewById(R.id.btn_tip_confirm));
        // Confirming the result dialog finishes the test screen.
        assertTrue(test.isFinishing());
    }

    @Test
    public void theHistoryListsTheResultsAndOpensAnAnswerSheetInOrder() throws Exception {
        runPlacementTest();
        // The result dialog marks that the run is over before the history is opened.
        AppTestSupport.idleUntil("the stored result", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // The history icon on the first placement row opens AssignmentHistoryActivity.
        AppTestSupport.click(list(R.id.rv_video_entrance).getChildAt(0).findViewById(R.id.iv_history_item));
        AssignmentHistoryActivity history = AppTestSupport.open(centre);
        RecyclerView rows = history.findViewById(R.id.rv_test_history);
        // Exactly one stored result is expected: the one from the run above.
        AppTestSupport.idleUntil("the results", () -> rows.getChildCount() == 1);
        assertEquals("英语水平测试", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("Level 2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_level)).getText().toString());

        AppTestSupport.click(rows.getChildAt(0));
        Intent sheet = AppTestSupport.nextStarted(history);
        // A history row opens the answer sheet with from=4.
        assertEquals(4, sheet.getIntExtra("from", 0));
        AssignmentActivity review = Robolectric.buildActivity(AssignmentActivity.class, sheet).setup().get();
        // One step per answered question. On each page the answerSubject id must equal the shown
        // questionType id, so answers stay paired with their questions in order. After the fourth
        // next, the sheet finishes.
        for (int i = 0; i < 4; i++) {
            Fragment question = review.getSupportFragmentManager().findFragmentById(R.id.fl_assign_container);
            AnswerSubject answer = (AnswerSubject) question.getArguments().getSerializable("answerSubject");
            assertEquals(shown(review).getId(), answer.getId());
            AppTestSupport.click(review.findViewById(R.id.iv_assign_next));
        }
        assertTrue(review.isFinishing());

        // With the server down, a fresh history screen for test et1 must show the network toast
        // instead of a list.
        server.setDown(true);
        Robolectric.buildActivity(AssignmentHistoryActivity.class, new Intent(centre, AssignmentHistoryActivity.class).putExtra("testId", "et1")).setup();
        AppTestSupport.idleUntil("the failure message", () -> "网络有点慢哦".equals(ShadowToast.getTextOfLatestToast()));

        // An error envelope without data is a failure too.
        server.setDown(false);
        // Cleared so the earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        // HTTP 200 with status 500 and null data must still count as a failure and show the same
        // toast.
        server.fail("/api-neoabc-study/entrance/test/result/page", 200, "{\"status\":500,\"msg\":\"error\",\"data\":null}");
        Robolectric.buildActivity(AssignmentHistoryActivity.class, new Intent(centre, AssignmentHistoryActivity.class).putExtra("testId", "et1")).setup();
        AppTestSupport.idleUntil("the failure message", () -> "网络有点慢哦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStageTabListsTheNodesOfALevelAndOpensThem() throws Exception {
        // Selecting the rb_sentence tab shows the level menu and the node list.
        AppTestSupport.click(centre.findViewById(R.id.rb_sentence));
        RecyclerView levels = list(R.id.rv_video_menu);
        RecyclerView nodes = list(R.id.rv_video_main);
        assertEquals(View.VISIBLE, levels.getVisibility());
        // Level 1 is loaded first with eight nodes, while the menu holds three levels.
        AppTestSupport.idleUntil("the nodes of Level 1", () -> nodes.getChildCount() == 8);
        assertEquals(3, levels.getChildCount());

        // The second level row loads Level 2, which has two nodes.
        AppTestSupport.click(levels.getChildAt(1));
        AppTestSupport.idleUntil("the nodes of Level 2", () -> nodes.getChildCount() == 2);
        // Node 1 opens the test screen with nodeId n202, position "1" as a string and from=1; node
        // 0 then opens the lesson menu with position "0".
        AppTestSupport.click(nodes.getChildAt(1));
        Intent test = AppTestSupport.nextStarted(centre);
        assertEquals(AssignmentActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("n202", test.getStringExtra("nodeId"));
        assertEquals("1", test.getStringExtra("position"));
        assertEquals(1, test.getIntExtra("from", 0));
        AppTestSupport.click(nodes.getChildAt(0));
        Intent lesson = AppTestSupport.nextStarted(centre);
        assertEquals(LessonUpActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("0", lesson.getStringExtra("position"));

        // Opening these screens leaves the sentence tab selected.
        assertTrue(((RadioButton) centre.findViewById(R.id.rb_sentence)).isChecked());
    }
}
