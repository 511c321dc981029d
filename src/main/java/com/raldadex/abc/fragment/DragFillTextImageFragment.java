/*
 * Runs a drag-and-drop fill exercise with a topic image. initData loads the first topic's image
 * into iv_drag_text_image, then turns each option into a chip in flow_layout_topic and makes
 * rl_bottom the drop target. Touching a chip starts a drag and stores the chip in dragView. onDrag
 * uses that field and isFill to move chips between flow_layout_topic and flow_layout_option. After
 * each drag the hosting AssignmentActivity gets the built answer once every chip is placed, or
 * null otherwise.
 */
package com.raldadex.abc.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.DragTextView;
import com.raldadex.abc.view.FlowLayout;

import java.util.List;

//拖拽填空+题目图片
public class DragFillTextImageFragment extends BaseAssignFragment implements View.OnDragListener, View.OnTouchListener {

    private QuestionType questionType;
    private List<QuestionContent> topics;
    private List<QuestionContent> options;
    private View dragView;
    /**
     * Becomes true on a drop and false when the drag leaves rl_bottom. At drag end it decides
     * whether a placed chip stays in flow_layout_option or goes back.
     */
    boolean isFill = false;

    /**
     * Made visible only when topics is non-empty; otherwise its visibility stays as the layout set
     * it.
     */
    ImageView iv_drag_text_image;

    FlowLayout flow_layout_topic;

    FlowLayout flow_layout_option;

    RelativeLayout rl_bottom;

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        ButterKnife.bind(this, mainView);
    }

    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        getArguments().getInt("type");
        topics = questionType.getTopics();
        // Only the first entry's image is shown, and the image view is made visible only when there
        // is one.
        if (topics != null && !topics.isEmpty()) {
            iv_drag_text_image.setVisibility(View.VISIBLE);
            String imgUrl = topics.get(0).getImg();
            // A null URL is swapped for an empty string before being handed to ImageLoader
            // together with the default drawable.
            if (imgUrl == null) {
                imgUrl = "";
            }

            ImageLoader.load(getContext(), iv_drag_text_image, imgUrl, ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
        }

        options = questionType.getOptions();
        if (options != null && options.size() > 0) {
            float textSize = getResources().getDimension(R.dimen.qb_px_25);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All chips share this one params object, so they all get the same margins.
            params.setMargins(10, 5, 10, 5);

            for (int i = 0; i < options.size(); i++) {
                String text = options.get(i).getTxt();
                DragTextView view = new DragTextView(getContext());
                view.setPadding(30, 15, 30, 15);
                view.setText(text);
                view.setTextSize(textSize);
                view.setMaxEms(10);
                view.setSingleLine();
                view.setLayoutParams(params);
                // Type 1 means the chip is still in flow_layout_topic; it becomes 2 once dropped
                // into flow_layout_option.
                view.setType(1);
                view.setOnTouchListener(this);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_text_yellow_bg));
                flow_layout_topic.addView(view, params);
            }

            // rl_bottom is the only view with a drag listener, so drops land only there and only
            // it receives the drag-end event.
            rl_bottom.setOnDragListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fires for each touch event on a chip and returns false, so the event is not consumed.
        startDrag(view);
        return false;
    }

    public void startDrag(View view) {
        dragView = view;
        ClipData.Item item = new ClipData.Item("text");
        ClipData dragData = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

        // The single plain-text clip item is what the start case in onDrag checks for. The dragged
        // chip travels through dragView because no local state is attached to the drag.
        view.startDrag(dragData, new View.DragShadowBuilder(view), null, 0);
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        boolean result = false;
        int type = dragEvent.getAction();
        DragTextView dragTextView = (DragTextView) dragView;
        switch (type) {
            case DragEvent.ACTION_DRAG_STARTED:
                LogUtil.i("拖拽事件", "拖拽开始");
                // Returning true only for plain-text clips keeps rl_bottom subscribed to the
                // remaining events of this drag.
                result = dragEvent.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                LogUtil.i("拖拽事件", "被拖拽View进入目标区域");
                result = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                LogUtil.i("拖拽事件", "被拖拽View在目标区域移动___X：" + dragEvent.getX() + "___Y：" + dragEvent.getY());
                result = true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                LogUtil.i("拖拽事件", "被拖拽View离开目标区域");
                result = true;
                isFill = false;
                break;
            case DragEvent.ACTION_DROP:
                LogUtil.i("拖拽事件", "放开被拖拽View");
                // An unplaced chip moves into flow_layout_option. A chip already placed stays put,
                // but isFill is still set.
                if (dragTextView.getType() == 1) {
                    flow_layout_topic.removeView(dragView);
                    dragTextView.setType(2);
                    flow_layout_option.addView(dragTextView);
                }
                result = true;
                isFill = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // A placed chip released anywhere other than rl_bottom has isFill false and is
                // moved back into flow_layout_topic as type 1.
                if (dragTextView.getType() == 2) {
                    if (!isFill) {
                        flow_layout_option.removeView(dragView);
                        dragTextView.setType(1);
                        flow_layout_topic.addView(dragTextView);
                    }
                }
                // The answer is reported only when the count of placed chips equals the option
                // count. For example, four options with three placed sends null, so the activity
                // clears any earlier answer.
                if (flow_layout_option.getChildCount() == options.size()) {
                    AnswerSubject answerSubject = AnswerUtil.answerWithFillText(questionType, flow_layout_option);
                    ((AssignmentActivity) getActivity()).callCurrentAnswer(answerSubject);
                } else {
                    ((AssignmentActivity) getActivity()).callCurrentAnswer(null);
                }
                LogUtil.i("拖拽事件", "拖拽完成");
                result = true;
                break;
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_fill_image_text;
    }

}
