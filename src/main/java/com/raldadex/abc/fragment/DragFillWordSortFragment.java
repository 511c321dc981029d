/*
 * Shows a sentence-ordering question: a tappable image that can play the topic audio, and a
 * horizontal row of option pieces the learner reorders by dragging. initView binds the views, and
 * initData then reads the "questionType" argument and takes the image and audio URLs from the
 * topics. It builds two independent copies of the options: one in delivered order for the adapter,
 * and one sorted by index as the reference order. After every finished drag, AnswerUtil compares
 * the adapter's current order with the reference, and the result goes to the hosting
 * AssignmentActivity.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.DragSortTextAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.view.ZoomImageView;
import com.raldadex.abc.view.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：拖拽填空(句子排序)
 */
public class DragFillWordSortFragment extends BaseAssignFragment {

    /**
     * Host activity, obtained in initData; it supplies the shared audio player and receives every
     * answer this fragment builds.
     */
    private AssignmentActivity assignmentActivity;

    /**
     * Options in the order the question delivers them; when null or empty, initData builds no list
     * and no answer is ever reported.
     */
    private List<QuestionContent> options;

    private QuestionType questionType;

    ZoomImageView iv_drag_text_image;
    RecyclerView  rv_sort_text_option;


    /**
     * 题目音频
     */
    private String       audioUrl;
    /**
     * Player is borrowed from the activity, not created here, so playback is shared with the rest
     * of the assignment.
     */
    private ExoPlayerHelper exoPlayerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_fill_word_sort;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding has to happen here because initData uses iv_drag_text_image and
        // rv_sort_text_option directly.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Arguments must carry a serialized QuestionType under "questionType"; nothing here guards
        // against a missing bundle or key.
        questionType = (QuestionType) bundle.getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        List<QuestionContent> topics = questionType.getTopics();
        String imageUrl = "";
        exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
        // Later topics overwrite earlier ones, so with two image topics the last image URL is the
        // one loaded.
        if (topics != null) {
            for (QuestionContent topic : topics) {
                int mediaType = topic.getMediaType();
                if (mediaType == AssignmentPresenter.TYPE_IMG) {
                    imageUrl = topic.getImg();
                } else if (mediaType == AssignmentPresenter.TYPE_AUDIO) {
                    audioUrl = topic.getAudio();
                }
            }
        }
        ImageLoader.load(getContext(), iv_drag_text_image, imageUrl,
            ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
        // A tap plays audio only when an audio topic supplied a non-empty URL;
        // MusicHelper.stopLastEffect runs first, before the topic audio starts.
        iv_drag_text_image.setItemOnclickListener(() -> {
            if (audioUrl != null && !audioUrl.equals("")) {
                MusicHelper.stopLastEffect();
                exoPlayerHelper.playVoice(new String[] {audioUrl}, true);
            }
        });
         options = questionType.getOptions();
        //这边要根据option的值来写逻辑
        if (options != null && options.size() > 0) {
            //传给适配器的一个是要变序的，一个是不变序的。
            ArrayList<QuestionContent> notSortedlist =
                new ArrayList<>();
            // Separate copies, so sorting sortedlist below leaves the displayed order untouched.
            notSortedlist.addAll(options);
            ArrayList<QuestionContent> sortedlist =
                new ArrayList<>();
            // sortedlist is then ordered ascending by getIndex: indexes 3, 1, 2 become 1, 2, 3.
            // Collections.sort is stable, so equal indexes keep their delivered order.
            sortedlist.addAll(options);
            //按index从小到大排序
            Collections.sort(sortedlist, (lhs, rhs) -> {
                // 如果需要从大到小排序，则将此处的“>”改成“<”
                if (lhs.getIndex() > rhs.getIndex()) {
                    return 1;
                } else if (lhs.getIndex() == rhs.getIndex()) {
                    return 0;
                } else {
                    return -1;
                }
            });
            // Long-press dragging is turned off, so a drag only begins when the adapter's
            // drag-start listener calls startDrag.
            ItemDragHelperCallback itemDragHelperCallback = new ItemDragHelperCallback() {
                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }
            };
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Pieces sit in a single horizontal row, matching a sentence read left to right.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragHelperCallback);
            itemTouchHelper.attachToRecyclerView(rv_sort_text_option);
            rv_sort_text_option.setLayoutManager(layoutManager);
            final DragSortTextAdapter dragSortTextAdapter =
                new DragSortTextAdapter(getContext(), notSortedlist);
            rv_sort_text_option.setAdapter(dragSortTextAdapter);
            // The adapter hands over the view holder to drag, and ItemTouchHelper takes over the
            // touch from there.
            dragSortTextAdapter.setOnDragStartListener(
                viewHolder -> itemTouchHelper.startDrag(viewHolder));
            // Runs after every drag, not just once; each call builds a fresh answer from the
            // adapter's current order and the sorted reference.
            dragSortTextAdapter.setOnDragFinishListener(objects -> {
                AnswerSubject answerSubject =
                    AnswerUtil.answerWithSortText(questionType, sortedlist, objects);
                assignmentActivity.callCurrentAnswer(answerSubject);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

}
