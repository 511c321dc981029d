/*
 * Builds a drag-to-fill exercise: the first topic supplies the prompt, each later topic becomes a
 * column of image, caption and empty blank, and each option becomes a draggable label in a row
 * below. initData creates all views and attaches a release listener to each label. On release the
 * listener finds the blank under the label's center with isContainsItem, then snaps the label
 * there with movePosition or sends it home with resetPosition. Blanks record the index of the
 * option they hold in moveIndex. Once isComplete sees every blank filled, the activity receives
 * the built answer, and emptying a blank sends it null.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.BlankTextView;
import com.raldadex.abc.view.MoveTextView;
import com.raldadex.abc.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个题目由图片、文字和空格上下排列组成; 拖拽文字到空格上作为答案
 */
public class DragTextFillImageTextFragment extends BaseAssignFragment {

    private static final String TAG = "DragTextFillImageTextFragment";
    TextView tv_text_image_tip;

    LinearLayout ll_topic;

    FrameLayout fl_option;

    /**
     * Read from the fragment arguments; its topics build the blanks and its options build the
     * draggable labels.
     */
    private QuestionType questionType;
    private List<QuestionContent> topics;
    private List<QuestionContent> options;
    /**
     * Blanks in creation order, so a blank's position equals its index here, which the listener
     * uses to find the blank a placed label came from; stays null when there are no topics.
     */
    private List<BlankTextView> frameList;
    private AssignmentActivity assignmentActivity;
    /**
     * Size shared by every blank and option label and reused by resetPosition and movePosition;
     * inside initData a local itemWidth, the wider column width, shadows this field.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Vertical offset of the option row inside fl_option; every label returns to it on reset.
     */
    private int topMargin;

    public DragTextFillImageTextFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // Needs a questionType argument and an AssignmentActivity host; without either the method
        // fails here or on the next lines.
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        topics = questionType.getTopics();
        options = questionType.getOptions();
        // With no topics nothing is built, frameList stays null and no option gets a listener.
        if(topics == null || topics.size() <=0){
            return;
        }
        // The first topic only supplies the prompt text; blanks start from the second topic.
        String title = topics.get(0).getTxt();
        tv_text_image_tip.setText(title == null ? "" : title);

        frameList = new ArrayList<>();
        int imageWidth = (int) getResources().getDimension(R.dimen.qb_px_350);
        int fillMarginLeft = (int) getResources().getDimension(R.dimen.qb_px_200);
        // Column width for each topic column; from here on, plain itemWidth means this local,
        // while blanks and labels use this.itemWidth.
        int itemWidth = (int) getResources().getDimension(R.dimen.qb_px_650);
        int imageTxtWidth = (int) getResources().getDimension(R.dimen.qb_px_450);
        int imageTxtHeight = (int) getResources().getDimension(R.dimen.qb_px_180);

        this.itemWidth = (int) getResources().getDimension(R.dimen.qb_px_450);
        this.itemHeight = (int) getResources().getDimension(R.dimen.qb_px_120);
        topMargin = (int) getResources().getDimension(R.dimen.qb_px_300);
        int padding = (int) getResources().getDimension(R.dimen.qb_px_10);
        float textSize = getResources().getDimension(R.dimen.qb_px_18);
        // Starting at 1 skips the prompt topic, so topic pos pairs with blank position pos - 1;
        // three topics give two blanks at positions 0 and 1.
        for (int pos = 1; pos < topics.size(); pos++) {
            QuestionContent topic = topics.get(pos);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            String url = topic.getImg();
            ImageView imageView = new ZoomImageView(getContext());
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
            ImageLoader.load(getContext(), imageView, url, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
            linearLayout.addView(imageView);

            TextView text = new TextView(getContext());
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(imageTxtWidth, imageTxtHeight);
            text.setLayoutParams(textParams);
            text.setMaxLines(2);
            text.setText(topic.getTxt());
            text.setTextSize(textSize);
            text.setPadding(5, 10, 5, 10);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.colorQuestionText));
            linearLayout.addView(text);


            BlankTextView answer = new BlankTextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            answer.setLayoutParams(params);
            answer.setText("          ");
            answer.setTextSize(textSize);
            answer.setPadding(5, 10, 5, 10);
            answer.setIndex(topic.getIndex());
            answer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            answer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_text_grey_bg));
            //这里是对应topic的index,不是pos - 1
            answer.setIndex(topic.getIndex());
            //这里是在frameList中的位置
            answer.setPosition(pos - 1);
            //这里是option的index
            answer.setMoveIndex(-1);
            linearLayout.addView(answer);
            // Adding in column order keeps each blank's position equal to its index in frameList.
            frameList.add(answer);

            ll_topic.addView(linearLayout);
        }


        // Options are laid out left to right with a stride of label width plus gap; with a start
        // of 150, a label width of 450 and a gap of 200, the label at pos 2 starts at 150 + 650 ×
        // 2 = 1450.
        if (options != null && options.size() > 0) {
            int width = DeviceUtil.getScreenWidth() - (itemWidth + fillMarginLeft) * options.size();
            int startLeft = (int) getResources().getDimension(R.dimen.qb_px_150);
            for (int pos = 0; pos < options.size(); pos++) {
                MoveTextView textView = new MoveTextView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
                int left = startLeft + (this.itemWidth + fillMarginLeft) * pos;
                params.leftMargin = left;
                params.topMargin = topMargin;
                textView.setLayoutParams(params);
                // Kept on the label so resetPosition can put it back at this left margin.
                textView.setOriginalLeft(left);
                textView.setPadding(0, 10, 0, 10);
                QuestionContent question = options.get(pos);
                String content = question.getTxt();
                // This index is what a blank stores in moveIndex once the label fills it.
                textView.setIndex(question.getIndex());
                textView.setText(content);
                textView.setTextSize(textSize);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_text_yellow_bg));
                textView.setMaxLines(1);
                fl_option.addView(textView);
                // Runs when the label is released; x and y go unused, because the drop target is
                // found from the label's own on-screen rect.
                textView.setUpListener((x, y) -> {
                    int position = isContainsItem(textView);
                    if (position != -1) {
                        BlankTextView targetImg = frameList.get(position);

                        // Only an unplaced label may fill an empty blank; the label remembers the
                        // blank's position and the blank remembers the label's index.
                        if (targetImg.getMoveIndex() == -1 && !textView.isMove()) {
                            int answerPosition = targetImg.getPosition();
                            Rect rect = new Rect();
                            targetImg.getGlobalVisibleRect(rect);
                            textView.setPosition(answerPosition);
                            targetImg.setMoveIndex(textView.getIndex());
                            movePosition(textView, rect);
                            LogUtil.i(TAG, "空的添加了一个");

                            // The answer is sent only when this fill leaves no blank empty;
                            // partial fills send nothing.
                            if (isComplete()) {
                                assignmentActivity.callCurrentAnswer(AnswerUtil.answerWithFillBlankText(questionType, frameList));
                            }
                        } else {
                            // Here the target is already full or the label already sits in a
                            // blank; text is the blank the label last filled.
                            int dragPosition = textView.getPosition();
                            BlankTextView text = frameList.get(dragPosition);
                            if (!textView.isMove()) {
                                //从外面到已填的空，只回到原位
                                LogUtil.i(TAG, "到另外一个空回到复原");
                                resetPosition(textView);
                            } else if (textView.getIndex() == targetImg.getMoveIndex()) {
                                Rect rect = new Rect();
                                text.getGlobalVisibleRect(rect);
                                movePosition(textView, rect);
                                LogUtil.i(TAG, "位置保持不变");
                            } else {
                                // A placed label dropped on another blank, whether empty or
                                // holding a different option, frees its old blank and goes home,
                                // so the answer is cleared.
                                text.setMoveIndex(-1);
                                LogUtil.i(TAG, "到另外一个空回到复原");
                                resetPosition(textView);
                                assignmentActivity.callCurrentAnswer(null);

                            }
                        }
                    } else {
                        // Dropped outside every blank: a placed label frees its blank and clears
                        // the answer, while an unplaced one just goes home.
                        if (textView.isMove()) {
                            int dragPosition = textView.getPosition();
                            BlankTextView text = frameList.get(dragPosition);
                            text.setMoveIndex(-1);
                            LogUtil.i(TAG, "从空里面移除");
                            assignmentActivity.callCurrentAnswer(null);
                        } else {
                            LogUtil.i(TAG, "不包含回到原位");
                        }
                        resetPosition(textView);
                    }

                });
            }
        }
    }

    /**
     * True when no blank holds -1 in moveIndex, stopping at the first empty blank; it is called
     * only after a blank is filled, so frameList is set by then.
     */
    private boolean isComplete() {
        boolean isComplete = true;
        for (int i = 0; i < frameList.size(); i++) {
            if (frameList.get(i).getMoveIndex() == -1) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }


    /**
     * Undoes movePosition: restores the original left margin and the top margin, zeroes any
     * translation left by the drag or by setX, and clears the placed flag so the label counts as
     * unplaced again.
     */
    private void resetPosition(MoveTextView textView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
        int left = textView.getOriginalLeft();
        params.leftMargin = left;
        params.topMargin = topMargin;
        textView.setLayoutParams(params);
        textView.setTranslationX(0);
        textView.setTranslationY(0);
        textView.setMove(false);
    }


    /**
     * Places the label over a blank's rect and marks it placed. The new params drop the left
     * margin to 0, but setX works against the view's current left, which still holds the old
     * margin until the next layout. An unplaced label therefore adds originalLeft to land at
     * rect.left, while a placed label already sits at margin 0. The y is taken relative to
     * fl_option by subtracting its top.
     */
    private void movePosition(MoveTextView textView, Rect rect) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
        params.topMargin = topMargin;
        textView.setLayoutParams(params);
        if (textView.isMove()) {
            textView.setX(rect.left);
        } else {
            textView.setX(rect.left + textView.getOriginalLeft());
        }
        textView.setY(rect.top - fl_option.getTop());
        textView.setMove(true);
    }

    /**
     * Tests the center of the dragged label, taken from its global rect and its size, against each
     * blank's global rect and returns the first blank index that contains it, or -1; a label lying
     * over two blanks goes to the one holding its center.
     */
    private int isContainsItem(MoveTextView textView) {
        int result = -1;
        for (int i = 0; i < frameList.size(); i++) {
            BlankTextView imageTextView = frameList.get(i);
            Rect imgRect = new Rect();
            imageTextView.getGlobalVisibleRect(imgRect);
            Rect textViewRect = new Rect();
            textView.getGlobalVisibleRect(textViewRect);
            if (imgRect.contains(textViewRect.left + textView.getWidth() / 2, textViewRect.top + textView.getHeight() / 2)) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the three bound view fields through the binder.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout has to provide tv_text_image_tip, ll_topic and fl_option for the binder.
        return R.layout.fragment_text_drag_fill_image_text;
    }
}
