/*
 * Shows a choice question whose topics mix a text tip with images, and whose answer options are
 * text. initData reads the question and the prior answer from the arguments. It splits the topics
 * into the tip and an image list, where a tap opens a dialog for that item. Choosing an option
 * builds an answer with AnswerUtil and hands it to the hosting AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.AudioTextAdapter;
import com.raldadex.abc.adapter.ImageSetAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.view.ImageTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片（多图）和文本的选择题
 */

public class ImageSetTextFragment extends BaseAssignFragment {


    TextView tv_image_text_tip;
    RecyclerView rv_image_image;
    RecyclerView rv_image_text;

    private QuestionType questionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_set_text;
    }

    @Override
    protected void initView (View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        AnswerSubject answerSubject = (AnswerSubject) getArguments().getSerializable("answerSubject");
        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null) {
            List<QuestionContent> textImageList = new ArrayList<>();
            // If several topics are text, the last one wins; with none, the tip stays empty.
            String tip = "";
            for (int i = 0; i < topics.size(); i++) {
                QuestionContent questionContent = topics.get(i);
                if (questionContent.getMediaType() == AssignmentPresenter.TYPE_TXT) {
                    tip = questionContent.getTxt();
                } else {
                    textImageList.add(questionContent);
                }
            }

            tv_image_text_tip.setText(tip);

            ImageSetAdapter imageSetAdapter = new ImageSetAdapter(getContext(), textImageList);
            rv_image_image.setAdapter(imageSetAdapter);
            // The position indexes textImageList, the filtered list, not topics.
            imageSetAdapter.setItemOnclickListener(potion -> {
                new ImageTextDialog(getContext(), textImageList.get(potion)).show();
            });
        }

        //选项（文本）
        List<QuestionContent> options = questionType.getOptions();
        // With no options, the text list gets no adapter.
        if (options != null && options.size() > 0) {
            AudioTextAdapter audioTextAdapter = new AudioTextAdapter(getContext(), options, answerSubject);
            rv_image_text.setAdapter(audioTextAdapter);
            audioTextAdapter.setItemOnclickListener(position -> {
                // The cast requires the fragment to be hosted by an AssignmentActivity.
                AnswerSubject answerSubjectTemp = AnswerUtil.answerWithSelect(position, questionType);
                ((AssignmentActivity) getActivity()).callCurrentAnswer(answerSubjectTemp);
            });
        }

    }

    /**
     * Unbinding nulls the three view fields after the base class has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
