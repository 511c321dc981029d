/*
 * Shows a sentence-ordering exercise in which the question's options appear as draggable text
 * items in a wrapping RecyclerView. initData reads the QuestionType from the arguments. It keeps
 * one copy of the options in their received order for display and another copy sorted by index as
 * the reference order, and it wires an ItemTouchHelper that starts drags only when the adapter
 * asks. When the adapter reports a finished drag, the reference list and the adapter's result go
 * to AnswerUtil, and the resulting answer is passed to the hosting AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.DragSortTextAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.view.AutoLineFeedLayoutManager;
import com.raldadex.abc.view.RecycleViewDivider;
import com.raldadex.abc.view.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//拖拽句子排序
public class DragFillSentenceSortFragment extends BaseAssignFragment {

    private QuestionType questionType;
    private AssignmentActivity assignmentActivity;
    private List<QuestionContent> options;

    RecyclerView rv_sort_text_option;

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        ButterKnife.bind(this, mainView);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        options = questionType.getOptions();
        // With a null or empty option list nothing is laid out or wired, so no answer is ever
        // reported.
        if (options != null && options.size() > 0) {
            ArrayList<QuestionContent> dataList = new ArrayList<>();
            dataList.addAll(options);

            // Sorted ascending by getIndex, so options with indices 3, 1, 2 end up as 1, 2, 3.
            // Equal indices keep their relative order because Collections.sort is stable.
            ArrayList<QuestionContent> sortList = new ArrayList<>();
            sortList.addAll(options);
            Collections.sort(sortList, (o1, o2) -> {
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                } else if (o1.getIndex() == o2.getIndex()) {
                    return 0;
                }
                return -1;
            });

            // Long-press dragging is turned off, so a drag begins only through the startDrag call
            // in the drag-start listener below.
            ItemDragHelperCallback callback = new ItemDragHelperCallback() {
                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }
            };

            AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();

            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(rv_sort_text_option);

            rv_sort_text_option.setLayoutManager(layoutManager);
            rv_sort_text_option.addItemDecoration(new RecycleViewDivider(getContext(), 0));

            DragSortTextAdapter dragSortTextAdapter = new DragSortTextAdapter(getContext(), dataList);
            rv_sort_text_option.setAdapter(dragSortTextAdapter);

            dragSortTextAdapter.setOnDragStartListener(viewHolder -> touchHelper.startDrag(viewHolder));
            dragSortTextAdapter.setOnDragFinishListener(result -> {
                AnswerSubject answerSubject = AnswerUtil.answerWithSortText(questionType, sortList, result);
                assignmentActivity.callCurrentAnswer(answerSubject);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_fill_sentence_sort;
    }

}
