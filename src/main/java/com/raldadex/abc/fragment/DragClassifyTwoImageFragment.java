/*
 * Shows a question where each option image is sorted into one of two groups: the images start in a
 * top row, and the user drags each one into a left or right area. initData reads the QuestionType
 * from the fragment arguments, then shows the first topic as text or starts its audio. It labels
 * the two areas with the second and third topics and builds one MoveImageView per option with a
 * release listener. That listener uses isContainsItem to find the area under the image's center
 * and moves the view between the three LinearLayouts. It then calls updateNext, which sends a
 * built answer to AssignmentActivity once the top row is empty, and null otherwise.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.AudioControlView;
import com.raldadex.abc.view.ImageScaleDialog;
import com.raldadex.abc.view.MoveImageView;

import java.util.List;

public class DragClassifyTwoImageFragment extends BaseAssignFragment {

    private static final String TAG = "DragClassifyTwoImageFragment";

    AudioControlView av_audio_control;

    TextView tv_topic_info;

    LinearLayout ll_layout_topic;

    LinearLayout ll_layout_left;

    LinearLayout ll_layout_right;

    TextView tv_left_tip;

    TextView tv_right_tip;

    private QuestionType questionType;
    private AssignmentActivity assignmentActivity;
    /**
     * Read from the arguments but not used for layout here; the release listener declares its own
     * local named type.
     */
    private int type;

    /**
     * options fills the top row in list order, and playAudio finds an option's audio through the
     * position stored on each image.
     */
    private List<QuestionContent> options, topics;
    /**
     * One params object is shared by every image in the top row; placing an image in an area
     * switches it to minLayoutParams, and returning it switches it back.
     */
    private LinearLayout.LayoutParams maxLayoutParams;
    private LinearLayout.LayoutParams minLayoutParams;
    private ExoPlayerHelper optionExoPlayerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_classify_image_two;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The arguments must carry a QuestionType under "questionType"; a missing bundle or key
        // ends in a NullPointerException at the topics read below.
        questionType = (QuestionType) bundle.getSerializable("questionType");
        type = bundle.getInt("type");
        // The hosting activity must be an AssignmentActivity, because it supplies both audio
        // players and receives the answers.
        assignmentActivity = (AssignmentActivity) getActivity();

        topics = questionType.getTopics();
        if (topics != null && !topics.isEmpty()) {
            QuestionContent topic = topics.get(0);
            int topicMedia = topic.getMediaType();
            // Media type 0 shows the topic's text and 2 plays its audio through the activity's
            // topic player; any other value shows neither.
            if (0 == topicMedia) {
                tv_topic_info.setVisibility(View.VISIBLE);
                tv_topic_info.setText(topic.getTxt());
            } else if (2 == topicMedia) {
                av_audio_control.setVisibility(View.VISIBLE);
                String voiceJson = topic.getAudio();
                ExoPlayerHelper exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
                av_audio_control.setPlayer(exoPlayerHelper.getSimpleExoPlayer());
                av_audio_control.setPlayNum(assignmentActivity.isTest, questionType.getTimes());
                exoPlayerHelper.playVoice(new String[]{voiceJson}, false);
            }

            // The area labels come from topics 1 and 2. With fewer than three topics the method
            // returns here, so no option images are built at all.
            if (topics.size() < 3) {
                return;
            }
            String leftTip = topics.get(1).getTxt();
            tv_left_tip.setText(leftTip);
            String rightTip = topics.get(2).getTxt();
            tv_right_tip.setText(rightTip);
        }

        options = questionType.getOptions();
        if (options != null && options.size() > 0) {

            optionExoPlayerHelper = assignmentActivity.getOptionExoPlayerHelper();
            // Top-row images are qb_px_300 squares and area images are qb_px_200 squares; qb_px_10
            // becomes inner padding, while the margins are raw pixels.
            int topDimension = (int) getResources().getDimension(R.dimen.qb_px_300);
            maxLayoutParams = new LinearLayout.LayoutParams(topDimension, topDimension);
            int topMargin = (int) getResources().getDimension(R.dimen.qb_px_10);
            maxLayoutParams.setMargins(10, 5, 10, 5);

            int downDimension = (int) getResources().getDimension(R.dimen.qb_px_200);
            minLayoutParams = new LinearLayout.LayoutParams(downDimension, downDimension);
            minLayoutParams.setMargins(5, 5, 5, 5);

            for (int i = 0; i < options.size(); i++) {
                QuestionContent content = options.get(i);
                String txt = content.getImg();
                final MoveImageView image = new MoveImageView(getContext());
                ImageLoader.load(getContext(), image, txt, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
                // false marks the image as still in the top row; the listener relies on isMove to
                // tell placed images from unplaced ones.
                image.setMove(false);
                image.setIndex(content.getIndex());
                image.setStatus(content.getStatus());
                // The loop index links the view back to its entry in options for playAudio.
                image.setPosition(i);
                image.setPadding(topMargin, topMargin, topMargin, topMargin);
                image.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
                ll_layout_topic.addView(image, maxLayoutParams);

                // Runs when the user releases the image. The area test comes before the
                // translation reset so that it sees where the image was dropped; the reset then
                // undoes the drag offset whatever happens next.
                image.setUpListener((isLongPress) -> {
                    int type = isContainsItem(image);
                    image.setTranslationX(0);
                    image.setTranslationY(0);
                    if (type != -1) {
                        // An image that is already in an area is not moved to the other area; with
                        // its translation cleared, it snaps back into its current layout.
                        if(image.isMove()){
                            return;
                        }

                        // 1 is the left area, so the only other value reaching here is 2, the
                        // right area. The stored type later tells which layout to remove the image
                        // from.
                        if(type == 1){
                            ll_layout_topic.removeView(image);
                            image.setMove(true);
                            image.setType(type);
                            ll_layout_left.addView(image,minLayoutParams);
                            LogUtil.i(TAG,"add to left bottom");
                        }else{
                            ll_layout_topic.removeView(image);
                            image.setMove(true);
                            image.setType(type);
                            ll_layout_right.addView(image,minLayoutParams);
                            LogUtil.i(TAG,"add to right bottom");
                        }
                        // Called after every move so the activity's answer always matches the
                        // current layout.
                        updateNext();
                    } else {
                        if (image.isMove()) {
                            // dropped outside both areas: return it to the top row
                            int frontType = image.getType();
                            if(frontType == 1){
                                ll_layout_left.removeView(image);
                                image.setMove(false);
                                image.setType(0);
                                ll_layout_topic.addView(image, maxLayoutParams);
                                LogUtil.i(TAG,"left add to top");
                            }else if(frontType == 2){
                                ll_layout_right.removeView(image);
                                image.setMove(false);
                                image.setType(0);
                                ll_layout_topic.addView(image, maxLayoutParams);
                                LogUtil.i(TAG,"right add to top");
                            }
                            updateNext();
                        }else{
                            // An unplaced image released outside both areas plays its option audio
                            // and opens an enlarged view only on a long press; a short release
                            // just snaps it back.
                            if(isLongPress){

                                int position = image.getPosition();
                                playAudio(position);

                                ImageScaleDialog scaleDialog = new ImageScaleDialog(getContext(),image);
                                scaleDialog.show();
                                // Closing the enlarged view pauses the option player, so the clip
                                // does not keep playing behind the question.
                                scaleDialog.setOnDismissListener(dialog -> optionExoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The answer is built only when every option has left the top row. For example, with four
     * options and one still on top, childCount is 1 and null is sent instead.
     */
    private void updateNext(){
        if(ll_layout_topic.getChildCount() <= 0){
            AnswerSubject answer = AnswerUtil.answerWithImageClassifyTwo(questionType,ll_layout_left,ll_layout_right);
            assignmentActivity.callCurrentAnswer(answer);
        }else{
            assignmentActivity.callCurrentAnswer(null);
        }
    }

    /**
     * A null or empty audio path plays nothing. Otherwise MusicHelper's last effect is stopped
     * first, so the two sounds do not overlap.
     */
    private void playAudio(int position) {
        String audioPath = options.get(position).getAudio();

        if (audioPath != null && !audioPath.equals("")) {
            MusicHelper.stopLastEffect();
            optionExoPlayerHelper.playVoice(new String[]{audioPath}, true);
        }
    }

    // 1 = center of the image is over the left area, 2 = over the right area, -1 = neither
    private int isContainsItem(MoveImageView image) {
        // The center uses the view's own width and height added to its global visible top-left.
        // For example, a 300 px image at global (100, 400) has its center at (250, 550).
        Rect imageRect = new Rect();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        image.getGlobalVisibleRect(imageRect);
        int rectLeft = imageRect.left;
        int rectTop = imageRect.top;

        int imageCenterX = rectLeft + imageWidth / 2;
        int imageCenterY = rectTop + imageHeight / 2;

        // The left area is checked first, so a point inside both areas counts as left.
        Rect leftRect = new Rect();
        ll_layout_left.getGlobalVisibleRect(leftRect);
        if(leftRect.contains(imageCenterX,imageCenterY)){
            return 1;
        }

        Rect rightRect = new Rect();
        ll_layout_right.getGlobalVisibleRect(rightRect);
        if(rightRect.contains(imageCenterX,imageCenterY)){
            return 2;
        }

        return -1;
    }

    @Override
    public void onDestroy() {
        // The player is detached while av_audio_control is still bound, because ButterKnife.unbind
        // sets that field to null.
        super.onDestroy();
        av_audio_control.setPlayer(null);
        ButterKnife.unbind(this);
    }

}
