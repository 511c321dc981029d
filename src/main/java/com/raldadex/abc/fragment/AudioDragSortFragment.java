/*
 * Shows a question that is answered by dragging tiles into order. The first topic item's audio
 * plays on the activity's topic player through the control view, and the options appear as image
 * tiles in a grid. After each drag, AnswerUtil compares the adapter's new order with the options
 * sorted by their index field, and the result goes to AssignmentActivity as the current answer.
 * The adapter works on its own copy of the options.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.DragSortImageAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioDragSortFragment extends BaseAssignFragment {

    private static final String TAG = "AudioDragSortFragment";

    AudioControlView av_audio_control;
    RecyclerView rv_audio_drag_sort;

    private QuestionType questionType;
    private AssignmentActivity assignmentActivity;
    private List<QuestionContent> options;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        questionType = (QuestionType) bundle.getSerializable("questionType");

        assignmentActivity = (AssignmentActivity) getActivity();
        List<QuestionContent> topics = questionType.getTopics();

        // Only the first topic item is read, and its audio decides whether the control view is
        // shown.
        if (topics != null) {
            String voice = topics.get(0).getAudio();
            if (voice != null) {
                av_audio_control.setVisibility(View.VISIBLE);
                ExoPlayerHelper topicPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();

                av_audio_control.setPlayer(topicPlayerHelper.getSimpleExoPlayer());
                av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());

                topicPlayerHelper.playVoice(new String[]{voice}, false);
            }
        }

                options = questionType.getOptions();
                if (options != null) {
                    if (options.size() > 0) {

                        // Long-press drag is switched off because the adapter's drag-start
                        // listener below starts drags explicitly.
                        ItemDragHelperCallback callback = new ItemDragHelperCallback() {

                            @Override
                            public boolean isLongPressDragEnabled() {
                                return false;
                            }
                        };

                        // Column count: 5 or 6 options use 3 columns, so 6 options fill two rows
                        // of 3. Counts of 1 to 4, and 7 or more, use 4 columns, so 8 options give
                        // two rows of 4.
                        int span = 4;
                        if (options.size() > 4 && options.size() <= 6) {
                            span = 3;
                        }

                        // The adapter gets its own copy in the order received, so reordering it
                        // does not touch the options list inside questionType.
                        List<QuestionContent> oldList = new ArrayList<>();
                        oldList.addAll(options);

                        List<QuestionContent> normalList = new ArrayList<>();
                        normalList.addAll(options);
                        // normalList is the reference order, ascending by getIndex; for example,
                        // indexes 3, 1, 2 sort to 1, 2, 3. Equal indexes compare as 0 and keep
                        // their relative order, because Collections.sort is stable.
                        Collections.sort(normalList, (o1, o2) -> {
                            if (o1.getIndex() > o2.getIndex()) {
                                return 1;
                            } else if (o1.getIndex() == o2.getIndex()) {
                                return 0;
                            }
                            return -1;
                        });

                        GridLayoutManager manager = new GridLayoutManager(getContext(), span);
                        // The drag-start listener below captures this helper and calls startDrag
                        // on the view holder the adapter hands it.
                        ItemTouchHelper helper = new ItemTouchHelper(callback);
                        helper.attachToRecyclerView(rv_audio_drag_sort);
                        rv_audio_drag_sort.setLayoutManager(manager);

                        DragSortImageAdapter adapter = new DragSortImageAdapter(getContext(), oldList);
                        rv_audio_drag_sort.setAdapter(adapter);

                        adapter.setOnDragStartListener(viewHolder -> {
                            helper.startDrag(viewHolder);
                        });

                        // Runs after each finished drag, so the answer is rebuilt and reported
                        // again on every reorder.
                        adapter.setOnDragFinishListener(newList -> {
                            AnswerSubject answerSubject = AnswerUtil.answerWithSortImage(questionType, normalList, newList);
                            assignmentActivity.callCurrentAnswer(answerSubject);
                        });

                    }
                }
            }


    @Override
    public void onDestroy() {
        super.onDestroy();
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_drag_sort;
    }
}
