/*
 * Runs a find-the-object question: tapping regions of a picture selects or deselects options. Text
 * and image come from the topics. The image is loaded as a bitmap, scaled to a fixed height, and
 * that scale is passed to every option's frame. A tap on the image looks for the first option
 * frame containing the point and toggles it. Selecting adds a marker ImageView over the frame in
 * rl_layout and records it in answerMap under the option index. After every toggle,
 * AssignmentActivity receives an AnswerSubject built from the selections, or null once nothing is
 * selected.
 */
package com.raldadex.abc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.Frame;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class FindObjectFragment extends BaseAssignFragment {

    private static final String TAG = "FindObjectFragment";

    TextView tv_question_tip;
    ImageView iv_source_image;
    RelativeLayout rl_layout;

    private AssignmentActivity assignmentActivity;

    private List<QuestionContent> options; //所有热区的坐标标志
    /** 记录选择的热区 */
    private HashMap<Integer, ImageView> answerMap; //选中答案的标识
    private QuestionType questionType;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        List<QuestionContent> topics = questionType.getTopics();
        // Empty defaults stand in when no topic of that media type exists. If several topics share
        // a type, the last one wins.
        String imgUrl = "", text = "";
        if (topics != null) {
            for (QuestionContent item : topics) {
                int mediaType = item.getMediaType();
                if (mediaType == AssignmentPresenter.TYPE_TXT) {
                    text = item.getTxt();
                } else if (mediaType == AssignmentPresenter.TYPE_IMG) {
                    imgUrl = item.getImg();
                }
            }
        }
        tv_question_tip.setText(text);

        options = questionType.getOptions();
        // With no options the picture is not loaded and no touch listener is installed. Because of
        // this, options and answerMap are set whenever a touch is handled.
        if (options == null || options.size() <= 0) {
            return;
        }

        // getDimension returns pixels, so finalHeight is the on-screen height in pixels that the
        // picture is fitted to.
        float finalHeight = getResources().getDimension(R.dimen.qb_px_750);
        float marginTop = getResources().getDimension(R.dimen.qb_px_50);

        Glide.with(getContext())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        LogUtil.i(TAG, "width:" + width + " height:" + height);
                        //更新热区坐标
                        float scale = finalHeight / height;
                        for (int i = 0; i < options.size(); i++) {
                            QuestionContent item = options.get(i);
                            Frame frame = item.getFrame();
                            frame.setScale(scale);
                        }

                        // Width follows the same scale, so the aspect ratio is kept. The view is
                        // centred horizontally, placed below the tip text, and offset by the top
                        // margin.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(width * scale), (int)finalHeight);
                        params.topMargin = (int) marginTop;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.BELOW, R.id.tv_question_tip);
                        iv_source_image.setLayoutParams(params);
                        iv_source_image.setImageBitmap(resource);
                    }
                });

        /** 记录选择的热区 */
        answerMap = new HashMap<>();

        iv_source_image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();
                int containIndex = isContainsItem(x, y);
                if (containIndex != -1) {
                    // A tap on an already selected region deselects it. Any other hit selects it.
                    if (answerMap.containsKey(containIndex)) {
                        uncheckItem(containIndex);
                    } else {
                        checkItem(containIndex);
                    }
                    if (answerMap.size() > 0) {
                        AnswerUtil.answerWithFindObject(questionType, answerMap);
                    }
                }
                LogUtil.i(TAG, "x:" + x + " y:" + y + "rawX:" + event.getRawX() + " rawY:" + event.getRawY()+ " containsItem:" + containIndex);
            }
            // Returning true consumes every event, including ACTION_DOWN, which Android requires
            // before it delivers the later ACTION_UP to this listener.
            return true;
        });
    }

    /**
     * Returns the index of the first option whose frame strictly contains the point, or -1 if none
     * does. Edges do not count: a frame with x 10 and width 20 matches x 15 but not x 10 or x 30.
     */
    private int isContainsItem(float x, float y) {
        for (int i = 0; i < options.size(); i++) {
            QuestionContent item = options.get(i);
            Frame frame = item.getFrame();
            float left = frame.getX();
            float right = left + frame.getWidth();
            float top = frame.getY();
            float bottom = top + frame.getHeight();
            if (x > left && x < right && y > top && y < bottom) {
                return i;
            }
        }
        return -1;
    }

    private void checkItem(int index) {
        Frame checkFrame = options.get(index).getFrame();
        ImageView tipView = new ImageView(getContext());
        tipView.setLayoutParams(new RelativeLayout.LayoutParams((int) checkFrame.getWidth(), (int)checkFrame.getHeight()));
        // Frame coordinates are relative to the image, so the image view's position inside
        // rl_layout is added to place the marker exactly over the region.
        tipView.setX(checkFrame.getX() + iv_source_image.getX());
        tipView.setY(checkFrame.getY() + iv_source_image.getY());
        tipView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_find_object_frame));
        rl_layout.addView(tipView);
        answerMap.put(index, tipView);
        getCurrentResult();
    }

    /**
     * Removes the marker view from the layout and the map entry, so the next tap on this region
     * selects it again.
     */
    private void uncheckItem(int index) {
        ImageView unCheckView = answerMap.get(index);
        rl_layout.removeView(unCheckView);
        answerMap.remove(index);
        getCurrentResult();
    }

    /**
     * A null answer tells the activity that no region is currently selected.
     */
    private void getCurrentResult() {
        if (answerMap.size() > 0) {
            AnswerSubject subject = AnswerUtil.answerWithFindObject(questionType, answerMap);
            assignmentActivity.callCurrentAnswer(subject);
        } else {
            assignmentActivity.callCurrentAnswer(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_object;
    }
}
