/*
 * Shows a drag-to-fill question: option images sit at free positions in a top FrameLayout, and the
 * user drags them into blank slots in a bottom row. initData picks a header background from the
 * type argument and shows the first topic as audio or text. It lays the options out in one
 * centered row and builds the bottom row from the remaining topics, keeping only the blank slots
 * in frameList. Each slot's moveIndex is -1 when empty, the placed option's index when filled, or
 * 999 for a fixed picture. The release listener uses isContainsItem, movePosition and
 * resetPosition to place or return images, and sends an answer once isComplete sees every blank
 * filled, or null when a placement is undone.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.BlankImageView;
import com.raldadex.abc.view.ImageScaleDialog;
import com.raldadex.abc.view.MoveImageView;

import java.util.ArrayList;
import java.util.List;

public class DragFillBlankImageFragment extends BaseAssignFragment {

    private static final String TAG = "DragFillBlankImageFragment";

    AudioControlView av_audio_control;

    TextView tv_topic_info;

    ImageView iv_question_type;

    RelativeLayout rl_layout;

    FrameLayout fl_top;

    LinearLayout ll_bottom;

    private QuestionType questionType;
    private AssignmentActivity assignmentActivity;
    /**
     * Only selects which header background iv_question_type shows.
     */
    private int type;

    private List<QuestionContent> options, topics;
    private ExoPlayerHelper optionExoPlayerHelper;
    /**
     * maxDimension is the option size in the top row and mixDimension is the smaller slot size
     * that placed images shrink to; marginRight is the gap between items in both rows.
     */
    private int maxDimension,mixDimension,marginRight;
    /**
     * Holds only the blank slots, in bottom-row order. Its index is what isContainsItem returns
     * and what each placed image stores as containsItem.
     */
    private List<BlankImageView> frameList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_fill_blank_image;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        questionType = (QuestionType) bundle.getSerializable("questionType");
        type = bundle.getInt("type");
        assignmentActivity = (AssignmentActivity) getActivity();
        // Any other type leaves the header image without a background.
        if (type == AssignmentActivity.AUDIO_DRAG_IMAGE_FILL_TAG) {
            iv_question_type.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_assign_question_29));
        } else if (type == AssignmentActivity.AUDIO_DRAG_IMAGE_FILL_MUL_TAG) {
            iv_question_type.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_assign_question_33));
        } else if (type == AssignmentActivity.AUDIO_DRAG_IMAGE_FILL_ALL_TAG) {
            iv_question_type.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_assign_question_34));
        }

        options = questionType.getOptions();
        topics = questionType.getTopics();

        if (topics != null && topics.size() > 0) {
            QuestionContent topic = topics.get(0);
            int topicMedia = topic.getMediaType();
            if (2 == topicMedia) {
                av_audio_control.setVisibility(View.VISIBLE);
                ExoPlayerHelper exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
                av_audio_control.setPlayer(exoPlayerHelper.getSimpleExoPlayer());
                av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                exoPlayerHelper.playVoice(new String[]{topic.getAudio()}, false);
            } else if (0 == topicMedia) {
                tv_topic_info.setVisibility(View.VISIBLE);
                tv_topic_info.setText(topic.getTxt());
            }
        }

        // This list is created before the options loop because the listeners read it. It stays
        // empty when there are fewer than two topics, so no drop can find a slot.
        frameList = new ArrayList<>();

        if (options != null && options.size() > 0) {
            optionExoPlayerHelper = assignmentActivity.getOptionExoPlayerHelper();
            maxDimension = (int) getResources().getDimension(R.dimen.qb_px_350);
            int topMargin = (int) getResources().getDimension(R.dimen.qb_px_10);
            marginRight = (int) getResources().getDimension(R.dimen.qb_px_50);

            float screenWidth = DeviceUtil.getScreenWidth();
            int optionSize = options.size();

            // center the row of options horizontally
            float totalWidth = maxDimension * optionSize + marginRight * (optionSize - 1);
            // For example, if qb_px_350 is 350 px, qb_px_50 is 50 px and there are three options
            // on a 1920 px screen: total = 350*3 + 50*2 = 1150, leftMargin = (1920 - 1150) / 2 =
            // 385, and the lefts are 385, 785 and 1185. A row wider than the screen gives a
            // negative margin.
            int leftMargin = (int) ((screenWidth - totalWidth) / 2);
            for (int i = 0; i < optionSize; i++) {
                final MoveImageView image = new MoveImageView(getContext());

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(maxDimension,maxDimension);

                imageParams.leftMargin = leftMargin + (maxDimension + marginRight) * i;
                image.setLayoutParams(imageParams);

                // The starting left is saved so resetPosition can put the image back into its
                // place in the row.
                image.setOriginalLeft(leftMargin + (maxDimension + marginRight) * i);

                QuestionContent content = options.get(i);
                String txt = content.getImg();
                image.setIndex(content.getIndex());
                image.setPosition(i);
                image.setPadding(topMargin, topMargin, topMargin, topMargin);
                image.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                ImageLoader.load(getContext(), image, txt, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));

                fl_top.addView(image);

                // Runs on release; the slot under the image's center decides whether the image is
                // placed, kept where it is, or sent back.
                image.setUpListener((isLongPress) -> {
                    int pos = isContainsItem(image);
                    if (pos != -1) {
                        BlankImageView frameImage = frameList.get(pos);
                        // An image is placed only into an empty slot, and only if it is not
                        // already in a slot; the slot then records the option's index and the
                        // image records the slot.
                        if (frameImage.getMoveIndex() == -1 && !image.isMove()) {
                            Rect dirtyRect = new Rect();
                            frameImage.getGlobalVisibleRect(dirtyRect);
                            frameImage.setMoveIndex(image.getIndex());
                            movePosition(image,dirtyRect);
                            LogUtil.i(TAG,"空的添加了一个");
                            image.setContainsItem(pos);
                            // The answer goes out only when every blank is filled; placing into a
                            // partly filled row sends nothing here.
                            if(isComplete()){
                                assignmentActivity.callCurrentAnswer(AnswerUtil.answerWithFillBlankImage(questionType,frameList));
                            }
                        } else {
                            // When an image is released back over its own slot, it is re-aligned
                            // to that slot's top-left, with fl_top's top subtracted to move the y
                            // value from global coordinates into the frame's.
                            if (image.isMove() && image.getIndex() == frameImage.getMoveIndex()) {
                                Rect rect = new Rect();
                                frameImage.getGlobalVisibleRect(rect);
                                image.setX(rect.left);
                                image.setY(rect.top - fl_top.getTop());
                                LogUtil.i(TAG,"位置保持不变");
                            } else {
                                // A placed image frees the slot it held; the target keeps its own.
                                if (image.isMove()) {
                                    frameList.get(image.getContainsItem()).setMoveIndex(-1);
                                }
                                LogUtil.i(TAG,"到另外一个空回到复原");
                                // The answer is withdrawn because a previously full set of slots
                                // may now have a gap.
                                resetPosition(image);
                                assignmentActivity.callCurrentAnswer(null);
                            }
                        }
                    } else {
                        // When an image is dropped outside every slot, a placed image empties its
                        // slot and the answer is withdrawn. An unplaced image may show the
                        // enlarged view on a long press, and either way the image returns to its
                        // start.
                        if (image.isMove()) {
                            BlankImageView frameImage = frameList.get(image.getContainsItem());
                            frameImage.setMoveIndex(-1);
                            LogUtil.i(TAG,"从空里面移除");
                            assignmentActivity.callCurrentAnswer(null);
                        }else{
                            if(isLongPress){

                                int position = image.getPosition();
                                playAudio(position);

                                ImageScaleDialog dialog = new ImageScaleDialog(getContext(),image);
                                dialog.show();
                                dialog.setOnDismissListener(dialogInterface -> optionExoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false));
                            }
                            LogUtil.i(TAG,"不包含回到原位");
                        }
                        resetPosition(image);
                    }
                });
            }

            // Topic 0 is the prompt, so the bottom row needs at least two topics. Because this
            // check sits inside the options check, no options also means no bottom row.
            if(topics != null && topics.size() >= 2){
                mixDimension = (int) getResources().getDimension(R.dimen.qb_px_250);
                for(int i = 1;i < topics.size();i++){
                    BlankImageView frameImage = new BlankImageView(getContext());
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(mixDimension,mixDimension);
                    imageParams.rightMargin = marginRight;
                    frameImage.setLayoutParams(imageParams);
                    frameImage.setPadding(topMargin,topMargin,topMargin,topMargin);
                    frameImage.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.adapter_item_white_shape));
                    QuestionContent content = topics.get(i);
                    String txt = content.getImg();
                    // Status 1 marks a blank slot. Any other status loads the topic image as a
                    // fixed picture, which is kept out of frameList and so can never be hit by a
                    // drop.
                    if(content.getStatus() == 1){
                        // blank slot waiting for an option
                        frameImage.setImageResource(R.drawable.ic_img_fill_blank);
                        frameImage.setMoveIndex(-1);
                        frameImage.setIndex(content.getIndex());
                        frameList.add(frameImage);
                    }else{
                        // fixed image, never accepts a drop
                        frameImage.setMoveIndex(999);
                        ImageLoader.load(getContext(),frameImage,txt,ContextCompat.getDrawable(getContext(),R.drawable.ic_default_land));
                    }
                    ll_bottom.addView(frameImage);
                }

                // Positions count only the blanks. For example, with topics prompt, blank, fixed,
                // blank, the two blanks get 0 and 1.
                for(int i = 0;i < frameList.size();i++){
                    BlankImageView frameImage = frameList.get(i);
                    frameImage.setPosition(i);
                }
            }
        }
    }

    private void playAudio(int position) {
        String audioPath = options.get(position).getAudio();

        if (audioPath != null && !audioPath.equals("")) {
            MusicHelper.stopLastEffect();
            optionExoPlayerHelper.playVoice(new String[]{audioPath}, true);
        }
    }

    /**
     * Returns false on the first slot still holding -1; an empty frameList returns true.
     */
    private boolean isComplete(){
        for(int i = 0;i < frameList.size();i++){
            BlankImageView frameImage = frameList.get(i);
            if(frameImage.getMoveIndex() == -1){
                return false;
            }
        }
        return true;
    }

    // index of the blank slot under the image's center, or -1
    private int isContainsItem(MoveImageView image) {
        // Slots are checked in list order, and the first one whose visible rect holds the image's
        // center wins.
        for (int i = 0; i < frameList.size(); i++) {
            BlankImageView frameImage = frameList.get(i);
            Rect frameRect = new Rect();
            frameImage.getGlobalVisibleRect(frameRect);
            Rect imageRect = new Rect();
            image.getGlobalVisibleRect(imageRect);
            int centerX = imageRect.left + image.getWidth() / 2;
            int centerY = imageRect.top + image.getHeight() / 2;
            if (frameRect.contains(centerX, centerY)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Restores full size and the saved left margin, then zeroes the translation; this also undoes
     * movePosition's setX and setY, which act through translation. It never changes a slot's
     * moveIndex, so callers must free slots themselves.
     */
    private void resetPosition(MoveImageView image) {
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(maxDimension,maxDimension);
        imageParams.leftMargin = image.getOriginalLeft();
        image.setLayoutParams(imageParams);
        image.setTranslationX(0);
        image.setTranslationY(0);
        image.setMove(false);
    }

    /**
     * setX works through translation against the view's current left, which stays at originalLeft
     * until the next layout applies these margin-less params. Adding originalLeft here therefore
     * leaves the image at targetRect.left once laid out.
     */
    private void movePosition(MoveImageView image,Rect targetRect){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mixDimension,mixDimension);
        image.setLayoutParams(params);
        image.setX(targetRect.left + image.getOriginalLeft());
        image.setY(targetRect.top - fl_top.getTop());
        image.setMove(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is detached before unbind, while av_audio_control is still bound.
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }
}
