/*
 * Builds a drag-and-drop matching question: option images in a centred row in fl_top, blank slots
 * in rl_bottom, and an audio button under each blank in rl_bottom_audio. When an image is
 * released, its up listener uses isContainsItem to find the blank under the image's centre. It
 * then snaps the image there with movePosition, holds it in place, or sends it home with
 * resetPosition. Each BlankImageView's moveIndex holds the index of the image placed on it, or -1
 * when empty, and each MoveImageView's position and move flag record which blank it occupies. The
 * answer is sent once isComplete sees every blank filled, and null is sent whenever a placement is
 * undone.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.BlankImageView;
import com.raldadex.abc.view.ImageScaleDialog;
import com.raldadex.abc.view.MoveImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片音频
 */
public class DragImageFillAudioFragment extends BaseAssignFragment {

    private static final String TAG = "DragImageFillAudioFragment";

    private AssignmentActivity assignmentActivity;
    private List<QuestionContent> options;
    private List<QuestionContent> topics;
    /**
     * Borrowed from the activity's topic player and used for the audio buttons under the blanks.
     */
    private ExoPlayerHelper optionPlayerHelper;
    private QuestionType questionType;

    //保存底部空位Imageview的集合
    private List<BlankImageView> frameList;

    /**
     * Side length in pixels of every option image and blank; set in initData and reused by
     * resetPosition and movePosition to rebuild layout params.
     */
    private int dimension;

    FrameLayout fl_top;

    FrameLayout rl_bottom;

    FrameLayout rl_bottom_audio;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_drag_audio_fill;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Requires a QuestionType under "questionType" in the arguments.
        questionType = (QuestionType) bundle.getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        optionPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
        topics = questionType.getTopics();
        options = questionType.getOptions();
        //两个都是集合，这边就直接添加就好。
        if (topics != null && options != null) {
            // frameList exists only when both topics and options are non-null; otherwise no views
            // are built.
            frameList = new ArrayList<>();
            dimension = (int) getResources().getDimension(R.dimen.qb_px_350);
            int bottomAudioDimension = (int) getResources().getDimension(R.dimen.qb_px_150);
            int margin = (int) getResources().getDimension(R.dimen.qb_px_100);
            int padding = (int) getResources().getDimension(R.dimen.qb_px_10);
            // leftWidth centres the option row. Example: screenWidth 1920, dimension 350, margin
            // 100 and 3 options give a row 3*350+2*100 = 1250 wide, so leftWidth = (1920-1250)/2 =
            // 335 and columns start at 335, 785 and 1235. The blank row reuses this leftWidth, so
            // blank i sits under option i.
            float screenWidth = DeviceUtil.getScreenWidth();
            //稍微计算一下位置，居中显示，通过选项的向左边距离和围空之间的margin距离
            int size = options.size();
            //整体要然外框居中就得保证左右都有相同的间隙margin；
            int leftWidth = (int) ((screenWidth - (dimension * size + (size - 1) * margin)) / 2);

            //来明确一一对应的关系
            for (int i = 0; i < options.size(); i++) {
                MoveImageView moveImageView = new MoveImageView(getContext());
                FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(dimension, dimension);
                layoutParams.leftMargin = (dimension + margin) * i + leftWidth;
                moveImageView.setLayoutParams(layoutParams);
                //记录选项的原始左边距，方便复原
                moveImageView.setOriginalLeft((dimension + margin) * i + leftWidth);
                moveImageView.setPadding(padding, padding, padding, padding);
                moveImageView.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                QuestionContent questionContent = options.get(i);
                String imageUrl = questionContent.getImg();
                // The question index stored here is what a blank's moveIndex records when this
                // image is dropped on it.
                moveImageView.setIndex(questionContent.getIndex());
                ImageLoader.load(getContext(), moveImageView, imageUrl,
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
                fl_top.addView(moveImageView);
                // Called when the drag ends; isLongZoom comes from MoveImageView and is used only
                // for an unplaced image released outside every blank.
                moveImageView.setUpListener(isLongZoom -> {
                    // Position in frameList of the blank under the image's centre, or -1.
                    int position = isContainsItem(moveImageView);
                    if (position != -1) {
                        BlankImageView blankImageView = frameList.get(position);
                        //如果能拖动到空位子就做处理
                        if (blankImageView.getMoveIndex() == -1
                            && !moveImageView.isMove()) {
                            // The blank is empty and this image is not placed yet, so the image is
                            // snapped onto the blank and both sides remember the pairing.
                            int containPosition = blankImageView.getPosition();
                            Rect rect = new Rect();
                            blankImageView.getGlobalVisibleRect(rect);
                            moveImageView.setPosition(containPosition);
                            blankImageView.setMoveIndex(moveImageView.getIndex());

                            movePosition(moveImageView, rect);
                            LogUtil.i(TAG, "空的添加了一个");

                            // The answer is reported only when no blank is left at -1.
                            if (isComplete()) {
                                assignmentActivity.callCurrentAnswer(
                                    AnswerUtil.answerWithFillBlankImage(questionType, frameList));
                            }
                        } else {
                            //刚从底部拖上去的话，设置的是moveIndex，原位置的index没有添加
                            int currentPosition = moveImageView.getPosition();
                            BlankImageView currentBlankImageView = frameList.get(currentPosition);
                            // The image was already placed and is released over the blank holding
                            // its own index, so it is snapped back onto its current blank. Its
                            // layout params already have no left margin from movePosition, so setX
                            // takes the blank's left directly.
                            if (moveImageView.isMove()
                                && moveImageView.getIndex() == blankImageView.getMoveIndex()) {
                                Rect rect = new Rect();
                                currentBlankImageView.getGlobalVisibleRect(rect);
                                moveImageView.setX(rect.left);
                                //TODO 减去的是可能偏移的距离。
                                moveImageView.setY(rect.top - fl_top.getTop());
                                LogUtil.i(TAG, "位置保持不变");
                            } else {
                                // Freeing its old blank (only a placed image has one) keeps
                                // isComplete false until it is filled again.
                                if (moveImageView.isMove()) {
                                    currentBlankImageView.setMoveIndex(-1);
                                }
                                LogUtil.i(TAG, "到另外一个空回到复原");
                                resetPosition(moveImageView);
                                // The question is now incomplete, so any earlier answer is
                                // withdrawn.
                                assignmentActivity.callCurrentAnswer(null);
                            }
                        }
                    } else {
                        //没有拖到任何空位上，这边让他复原。
                        if (moveImageView.isMove()) {
                            // A placed image dropped outside all blanks frees the blank it
                            // occupied.
                            int currentPosition = moveImageView.getPosition();
                            BlankImageView blankImageView = frameList.get(currentPosition);
                            blankImageView.setMoveIndex(-1);
                            LogUtil.i(TAG, "从空里面移除");
                            assignmentActivity.callCurrentAnswer(null);
                        } else {
                            // A long press on an unplaced image outside the blanks opens an
                            // enlarged view instead of a plain return.
                            if (isLongZoom) {
                                ImageScaleDialog imageScaleDialog =
                                    new ImageScaleDialog(getContext(), moveImageView);
                                imageScaleDialog.show();
                            }
                            LogUtil.i(TAG, "不包含回到原位");
                        }
                        // Both branches send the image back to its starting column.
                        resetPosition(moveImageView);

                    }
                });
            }
            //底部空位和音频按钮
            for (int i = 0; i < topics.size(); i++) {
                QuestionContent questionContent = topics.get(i);
                BlankImageView blankImageView = new BlankImageView(getContext());
                FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(dimension, dimension);
                layoutParams.leftMargin = (dimension + margin) * i + leftWidth;
                blankImageView.setLayoutParams(layoutParams);
                blankImageView.setPadding(padding, padding, padding, padding);
                blankImageView.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                blankImageView.setImageResource(R.drawable.ic_img_fill_blank);
                // Index comes from the topic, while position is the blank's slot in frameList;
                // moveImageView.getPosition refers to this slot.
                blankImageView.setIndex(questionContent.getIndex());
                blankImageView.setPosition(i);
                // -1 marks the blank as empty, which isComplete and the drop logic rely on.
                blankImageView.setMoveIndex(-1);
                rl_bottom.addView(blankImageView);
                frameList.add(blankImageView);

                //设置空底下的Imageview
                FrameLayout.LayoutParams audioLayoutParams =
                    new FrameLayout.LayoutParams(bottomAudioDimension, bottomAudioDimension);
                // Centres the smaller button under its blank: with dimension 350 and a 150 button,
                // the offset is (350-150)/2 = 100.
                audioLayoutParams.leftMargin =
                    (dimension + margin) * i + leftWidth + (dimension - bottomAudioDimension) / 2;
                BlankImageView bottomAudioImageView = new BlankImageView(getContext());
                bottomAudioImageView.setImageResource(R.drawable.ic_assign_paly_36);
                bottomAudioImageView.setLayoutParams(audioLayoutParams);
                // Here the index is the loop position, not a topic index, so the click handler can
                // look up topics.get(i) for the audio URL.
                bottomAudioImageView.setIndex(i);
                bottomAudioImageView.setOnClickListener(view -> {
                    BlankImageView audioButton = (BlankImageView) view;
                    String audioUrl = topics.get(audioButton.getIndex()).getAudio();
                    MusicHelper.stopLastEffect();
                    optionPlayerHelper.playVoice(new String[] {audioUrl}, true);
                });
                rl_bottom_audio.addView(bottomAudioImageView);
            }
        }
    }

    /**
     * 是否完整
     */
    private boolean isComplete() {
        // Returns false at the first empty blank; an empty frameList counts as complete.
        for (int i = 0; i < frameList.size(); i++) {
            BlankImageView blankImageView = frameList.get(i);
            int k = blankImageView.getMoveIndex();
            if (k == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否包含对应的blankImageView。
     */

    private int isContainsItem(MoveImageView movingImageView) {
        // The first blank whose global rectangle contains the moving image's centre wins. Example:
        // an image with a global left of 400 and width 350 has centreX 575.
        for (int i = 0; i < frameList.size(); i++) {
            BlankImageView blankImageView = frameList.get(i);
            Rect blankImageViewRect = new Rect();
            blankImageView.getGlobalVisibleRect(blankImageViewRect);
            Rect movingImageViewRect = new Rect();
            movingImageView.getGlobalVisibleRect(movingImageViewRect);
            //判断的是item的center坐标的是否在这个blankImage里面
            int centerX = movingImageViewRect.left + movingImageView.getWidth() / 2;
            int centerY = movingImageViewRect.top + movingImageView.getHeight() / 2;
            if (blankImageViewRect.contains(centerX, centerY)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 恢复原始位置
     */
    private void resetPosition(MoveImageView moveImageView) {
        // Setting translation to zero cancels any earlier setX/setY, so the view returns to its
        // originalLeft margin and move is cleared.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension);
        layoutParams.leftMargin = moveImageView.getOriginalLeft();
        moveImageView.setLayoutParams(layoutParams);
        //复原时把平移量置为0
        moveImageView.setTranslationX(0);
        moveImageView.setTranslationY(0);
        moveImageView.setMove(false);
    }

    /**
     * 移动需要变化的位置。
     */

    private void movePosition(MoveImageView moveImageView, Rect rect) {
        // The new params have no left margin, but setX computes the translation from the current,
        // not yet re-laid-out left, which is still originalLeft. Adding originalLeft therefore
        // leaves a translation of rect.left, and after layout the image sits at the blank's left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension);
        moveImageView.setLayoutParams(layoutParams);
        moveImageView.setX(rect.left + moveImageView.getOriginalLeft());
        //TODO 减去的是可能偏移的距离。
        moveImageView.setY(rect.top - fl_top.getTop());
        moveImageView.setMove(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the three bound layouts.
        ButterKnife.unbind(this);
    }

}
