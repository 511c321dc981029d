/*
 * Turns a learner's answer to each kind of question into an AnswerSubject record. Each answerWith
 * method compares what the user chose, typed, dragged, linked or placed with the QuestionType's
 * topics and options. It builds one AnswerOption per answered element and sets answerCorrect to 1
 * or 0. Every one of them copies the question's id, subject type and type code into the record.
 * The speaking and fun-zone variants always mark the answer correct. isErrorAnswer later reads a
 * finished record to test whether a given option was the wrong pick.
 */
package com.raldadex.abc.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldadex.abc.entity.AnswerOption;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.Line;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.view.BlankImageView;
import com.raldadex.abc.view.BlankTextView;
import com.raldadex.abc.view.DragTextView;
import com.raldadex.abc.view.FlowLayout;
import com.raldadex.abc.view.MoveImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds no state: each call builds and returns a new AnswerSubject. answerWithFillText is the only
 * method that changes its input, because it reorders the question's own option list.
 */
public class AnswerUtil {
    private static final String TAG = "AnswerUtil";

    /**
     * 答案记录 - 单选题/任务题
     */
    public static AnswerSubject answerWithSelect(int chooseIndex, QuestionType questionType) {
        AnswerSubject answerSubject = new AnswerSubject();
        // chooseIndex is a position in the options list, not an option's own index. The chosen
        // option's correct flag becomes the result, and its own index is what gets stored. For
        // example, chooseIndex 2 with a third option whose correct is 1 gives answerCorrect 1. A
        // position past the end throws.
        QuestionContent content = questionType.getOptions().get(chooseIndex);
        answerSubject.setAnswerCorrect(content.getCorrect());
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        AnswerOption answerOption = new AnswerOption();
        answerOption.setIndex(content.getIndex());
        answerOptions.add(answerOption);
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 判断题
     */
    public static AnswerSubject answerWithJudge(int chooseIndex, QuestionType questionType) {
        AnswerSubject answerSubject = new AnswerSubject();
        // A judge question keeps its expected verdict in the correct field of its first option,
        // and chooseIndex is compared with it directly. For example, correct 1 with chooseIndex 1
        // gives 1, and chooseIndex 0 gives 0.
        QuestionContent content = questionType.getOptions().get(0);
        answerSubject.setAnswerCorrect(content.getCorrect() == chooseIndex ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());

        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        AnswerOption answerOption = new AnswerOption();
        // The user's verdict is saved in the option's correct field, not in its index.
        answerOption.setCorrect(chooseIndex);
        answerOptions.add(answerOption);
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 判断题（题集）
     */
    public static AnswerSubject answerWithSetJudge(HashMap<Integer, Integer> judgeMap,
            QuestionType questionType) {
        AnswerSubject answerSubject = new AnswerSubject();
        // Starts true and &= can only clear it, so one mismatch fails the whole set. An empty
        // option list counts as correct.
        boolean result = true;
        List<QuestionContent> items = questionType.getOptions();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // judgeMap is keyed by option position, and a position with no entry yields null here.
            Integer chooseIndex = judgeMap.get(i);
            result &= (items.get(i).getCorrect() == chooseIndex);

            AnswerOption answerOption = new AnswerOption();
            answerOption.setCorrect(chooseIndex);
            answerOptions.add(answerOption);
        }

        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 跟读题
     */
    public static AnswerSubject answerWithSpeaking(int pronunciationScore,
            QuestionType questionType) {
        AnswerSubject answerSubject = new AnswerSubject();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        // The score carries the grading. The answer itself is always marked correct and the option
        // list stays empty.
        answerSubject.setScore(pronunciationScore);
        answerSubject.setAnswerCorrect(1);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 连线题（仅限点线）
     */
    public static AnswerSubject answerWithLine(List<Line> drawLines,
            QuestionType questionType) {
        List<QuestionContent> topics = questionType.getTopics();
        List<QuestionContent> items = questionType.getOptions();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;

        // The number of drawn lines is the boundary between topic positions and option positions.
        // Positions below it are topics, and positions at or above it are options shifted by that
        // count. So the view must number topics first, with one line per topic.
        int size = drawLines.size();
        for (int i = 0; i < size; i++) {
            Line line = drawLines.get(i);
            int startPosition = line.getStartPosition();
            int endPosition = line.getEndPosition();
            int index1, index2;
            if (startPosition < size) {
                index1 = topics.get(startPosition).getIndex();
                index2 = items.get(endPosition - size).getIndex();
                result &= (index1 == index2);
            } else {
                index1 = topics.get(endPosition).getIndex();
                index2 = items.get(startPosition - size).getIndex();
                result &= (index1 == index2);
            }
            LogUtil.i(TAG, "line index1:" + index1 + " index2:" + index2);

            AnswerOption answerOption = new AnswerOption();
            // The linked option's index is stored in drawing order.
            answerOption.setIndex(index2);
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 填空题（纯文字模式）
     */
    public static AnswerSubject answerWithFillItem(
            QuestionType questionType, List<QuestionContent> contents,
            List<String> texts) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Runs over the typed texts; contents is matched by position and must be at least as long.
        // equals is exact, so case and stray spaces make an answer wrong.
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            String content = contents.get(i).getTxt();
            LogUtil.i(TAG, "answer:" + text + " txt:" + content);
            result &= (text.equals(content));

            AnswerOption answerOption = new AnswerOption();
            answerOption.setTxt(text);
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 填空题（图片模式）
     */
    public static AnswerSubject answerWithFillBlankImage(
            QuestionType questionType, List<BlankImageView> blankViews) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Each blank knows its expected index and the index of the image dropped on it. The result
        // holds only if every blank has its own image, and the dropped index is what gets stored.
        for (int i = 0; i < blankViews.size(); i++) {
            BlankImageView blankImageView = blankViews.get(i);
            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(blankImageView.getMoveIndex());
            answerOptions.add(answerOption);

            result &= (blankImageView.getIndex() == blankImageView.getMoveIndex());
        }
        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 填空题（文字模式）
     */
    public static AnswerSubject answerWithFillBlankText(
            QuestionType questionType, List<BlankTextView> blankViews) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Same rule as the image mode: a blank is right only when its expected index equals the
        // index of the word moved onto it.
        for (int i = 0; i < blankViews.size(); i++) {
            BlankTextView blankTextView = blankViews.get(i);
            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(blankTextView.getMoveIndex());
            answerOptions.add(answerOption);

            result &= (blankTextView.getIndex() == blankTextView.getMoveIndex());
        }
        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 填空/组词题（文字模式）
     */
    public static AnswerSubject answerWithFillText(QuestionType questionType,
            FlowLayout flowLayout) {
        // Sorts the question's own option list in place by ascending index, so callers see the new
        // order afterwards. After this, position i holds the expected word for the i-th child. For
        // example, indexes 2, 0, 1 become 0, 1, 2.
        List<QuestionContent> items = questionType.getOptions();
        // 排序items
        Collections.sort(items, (p1, p2) -> {
            if (p1.getIndex() > p2.getIndex()) {
                return 1;
            }
            if (p1.getIndex() == p2.getIndex()) {
                return 0;
            }
            return -1;
        });
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        int childCount = flowLayout.getChildCount();
        boolean result = true;
        //填空题有几个空就循环几次
        for (int i = 0; i < childCount; i++) {
            QuestionContent item = items.get(i);
            // Every child must be a DragTextView, or the cast throws.
            DragTextView child = (DragTextView) flowLayout.getChildAt(i);
            String move = child.getText().toString();
            result &= (item.getTxt().equals(move));

            AnswerOption answerOption = new AnswerOption();
            // Stores the child's own index and the text it shows, so the record shows what was
            // placed where.
            answerOption.setIndex(child.getIndex());
            answerOption.setTxt(move);
            answerOptions.add(answerOption);
        }
        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 分类题（纯图片，2分类）
     */
    public static AnswerSubject answerWithImageClassifyTwo(QuestionType questionType,
            LinearLayout parent1, LinearLayout parent2) {
        List<QuestionContent> topics = questionType.getTopics();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        // Topics at positions 1 and 2 give the expected status of the first and second group;
        // position 0 is not read here.
        int correct1 = topics.get(1).getStatus();
        int correct2 = topics.get(2).getStatus();
        boolean result = true;
        //parent1内视图比对
        for (int i = 0; i < parent1.getChildCount(); i++) {
            MoveImageView moveImageView = (MoveImageView) parent1.getChildAt(i);
            result &= (correct1 == moveImageView.getStatus());

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(moveImageView.getIndex());
            answerOption.setStatus(moveImageView.getStatus());
            answerOptions.add(answerOption);
        }
        //parent2内视图比对
        for (int i = 0; i < parent2.getChildCount(); i++) {
            MoveImageView moveImageView = (MoveImageView) parent2.getChildAt(i);
            result &= (correct2 == moveImageView.getStatus());

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(moveImageView.getIndex());
            answerOption.setStatus(moveImageView.getStatus());
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 分类题（纯图片，1分类）
     */
    public static AnswerSubject answerWithImageClassifyOne(QuestionType questionType,
            LinearLayout flowLayout) {
        List<QuestionContent> topics = questionType.getTopics();
        List<QuestionContent> items = questionType.getOptions();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        // The single target group's expected status comes from the topic at position 1.
        int correct = topics.get(1).getStatus();

        // Counts how many options belong in the group, so the check can tell whether any are
        // missing.
        int correctCount = 0;
        for (int i = 0; i < items.size(); i++) {
            QuestionContent item = items.get(i);
            if (item.getStatus() == correct) {
                correctCount++;
            }
        }
        int childCount = flowLayout.getChildCount();
        // The result starts as whether the group holds exactly that many images. Example: with 3
        // matching options, 2 placed images fail even if both match.
        boolean result = (correctCount == childCount);
        for (int i = 0; i < childCount; i++) {
            MoveImageView moveImageView = (MoveImageView) flowLayout.getChildAt(i);
            result &= (correct == moveImageView.getStatus());

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(moveImageView.getIndex());
            answerOption.setStatus(moveImageView.getStatus());
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 拼图题
     */
    public static AnswerSubject answerWithPuzzleImage(QuestionType questionType,
            Map<Integer, Integer> puzzleMap) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;

        // Each entry pairs a slot key with a piece value, and the puzzle is solved only when every
        // key equals its value. Options follow the map's iteration order.
        Iterator<Entry<Integer, Integer>> iterator = puzzleMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Integer> entry = iterator.next();
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            result &= (key == value);

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(key);
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 多选题
     */
    public static AnswerSubject answerWithRadioCheck(QuestionType questionType,
            Map<Integer, Integer> checkMap) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Only entries in the map are checked, and each value must be 1 for the answer to count.
        // Options absent from the map affect neither the result nor the record.
        Iterator<Entry<Integer, Integer>> iterator = checkMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Integer> entry = iterator.next();
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            result &= (value == 1);

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(key);
            answerOption.setCorrect(value);
            answerOptions.add(answerOption);
        }
        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 排序题（纯图片）
     */
    public static AnswerSubject answerWithSortImage(QuestionType questionType,
            List<QuestionContent> items, List<QuestionContent> sortList) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // items and sortList are compared by index, position by position; sortList must be at
        // least as long as items.
        for (int i = 0; i < items.size(); i++) {
            QuestionContent item = items.get(i);
            int index1 = item.getIndex();
            int index2 = sortList.get(i).getIndex();
            LogUtil.i(TAG, "index1：" + index1 + " index2：" + index2);
            result &= (index1 == index2);

            AnswerOption answerOption = new AnswerOption();
            // Stores the index taken from items, not from sortList.
            answerOption.setIndex(index1);
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 排序题（文字）
     */
    public static AnswerSubject answerWithSortText(QuestionType questionType,
            List<QuestionContent> items, List<QuestionContent> sortList) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Same pairing as the image variant, but by text with exact equals.
        for (int i = 0; i < items.size(); i++) {
            QuestionContent item = items.get(i);
            String txt = item.getTxt();
            String text = sortList.get(i).getTxt();
            LogUtil.i(TAG, "txt1：" + txt + " txt2：" + text);
            result &= (txt.equals(text));

            AnswerOption answerOption = new AnswerOption();
            // Unlike the image variant, the value stored here comes from sortList.
            answerOption.setTxt(text);
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * Each string in list becomes one option's url, tagged with the given type. The answer is
     * always marked correct.
     */
    public static AnswerSubject answerWithFunZone(QuestionType questionType,
            List<String> list, int type) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AnswerOption answerOption = new AnswerOption();
            answerOption.setType(type);
            answerOption.setUrl(list.get(i));
            answerOptions.add(answerOption);
        }

        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(1);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 答案记录 - 找东西
     */
    public static AnswerSubject answerWithFindObject(QuestionType questionType,
            HashMap<Integer, ImageView> correctMap) {
        List<QuestionContent> items = questionType.getOptions();
        ArrayList<AnswerOption> answerOptions = new ArrayList<>();
        boolean result = true;
        // Keys are option positions; the image views themselves are not read. Every found option
        // must have correct 1, and a correct option that was never found does not fail the result.
        Iterator<Entry<Integer, ImageView>> iterator = correctMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, ImageView> entry = iterator.next();
            QuestionContent questionContent = items.get(entry.getKey());
            result &= (questionContent.getCorrect() == 1);

            AnswerOption answerOption = new AnswerOption();
            answerOption.setIndex(questionContent.getIndex());
            answerOptions.add(answerOption);
        }
        AnswerSubject answerSubject = new AnswerSubject();
        answerSubject.setAnswerCorrect(result ? 1 : 0);
        answerSubject.setId(questionType.getId());
        answerSubject.setSubjectType(questionType.getSubjecttype());
        answerSubject.setTypeCode(questionType.getTypeCode());
        answerSubject.setOptions(answerOptions);
        return answerSubject;
    }

    /**
     * 题目答错
     */
    public static boolean isErrorAnswer(AnswerSubject answerSubject, QuestionContent correct) {
        // True only when the record is wrong and its first stored option has the same index as the
        // given content. Example: answerCorrect 0, first index 3 and content index 3 give true. A
        // correct record or an empty option list gives false.
        if (answerSubject.getAnswerCorrect() == 0) {
            List<AnswerOption> options = answerSubject.getOptions();
            if (options.size() > 0 && options.get(0).getIndex() == correct.getIndex()) {
                return true;
            }
        }
        return false;
    }
}
