/*
 * Shows a fill-in-the-blank question taken from the "questionType" argument. It loads the first
 * topic's image into the tip view and turns the first topic's text into blanks. Each "<*>" becomes
 * five underscores, and each blank's character range is handed with the text to FillBlankView.
 * Options with status 1 are sorted by index. When no blank is empty, the entered answers and those
 * options become an AnswerSubject that is sent to AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerRange;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.FillBlankView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FillInTheBlankFragment extends BaseAssignFragment{

    FillBlankView fbv_content;
    ImageView iv_image_blank_tip;

    private QuestionType questionType;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // Assumes the arguments hold a Serializable QuestionType under "questionType". The views
        // used below must already be bound by initView.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        List<QuestionContent> topics = questionType.getTopics();
        String imgUrl = null, content = null;
        if (topics != null && !topics.isEmpty()) {
            QuestionContent item = topics.get(0);
            imgUrl = item.getImg();
            content = item.getTxt();
        }
        if (imgUrl != null) {
            ImageLoader.load(getContext(), iv_image_blank_tip, imgUrl, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
        }
        // Without topic text there are no blanks, so the method stops here, though the image may
        // already be loading.
        if (content == null) {
            return;
        }
        content = content.replace("<*>", "_____");
        List<AnswerRange> answerRanges = new ArrayList<>();
        // The limit of -1 keeps trailing empty strings, so a blank at the very end still yields a
        // final piece, and split.length - 1 always equals the number of blanks.
        String[] split = content.split("_____", -1);
        int startIndex = 0, endIndex;
        // Each range starts after the text before it and spans the five underscores. For "I _____
        // a _____." the pieces are "I ", " a " and ".", giving ranges (2,7) and (10,15).
        for (int i = 0; i < split.length - 1; i++) {
            startIndex += split[i].length();
            endIndex = startIndex + 5;
            answerRanges.add(new AnswerRange(startIndex, endIndex));
            startIndex = endIndex;
        }
        List<QuestionContent> options = questionType.getOptions();
        // With no options the text is never given to the view and no fill listener is set.
        if (options == null || options.size() <= 0) {
            return;
        }

        List<QuestionContent> answerItems = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            QuestionContent item = options.get(i);
            // Only options with status 1 are kept for building the answer.
            if (item.getStatus() == 1) {
                answerItems.add(item);
            }
        }

        //按照空位顺序进行排序
        Collections.sort(answerItems, (o1, o2) -> {
            // Sorts by index in ascending order. Collections.sort is stable, so options with an
            // equal index keep their original order.
            if (o1.getIndex() > o2.getIndex()) {
                return 1;
            } else if (o1.getIndex() == o2.getIndex()){
                return 0;
            } else {
                return -1;
            }
        });

        fbv_content.setData(content, answerRanges);
        fbv_content.setFillAnswerListener(() -> {
            List<String> strings = fbv_content.getAnswerList();
            // An empty string in the list marks a blank that is still unfilled, so nothing is
            // reported until every blank has text.
            if (!strings.contains("")) {
                AnswerSubject subject = AnswerUtil.answerWithFillItem(questionType, answerItems, strings);
                ((AssignmentActivity) getActivity()).callCurrentAnswer(subject);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the view binder after the fragment is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fill_in_the_blank;
    }
}
