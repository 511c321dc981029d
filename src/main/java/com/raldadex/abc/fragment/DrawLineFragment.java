/*
 * Runs a matching exercise in which lines are drawn from items in a top row of topics to items in
 * a bottom row of options. Both rows are RecyclerViews fed by DrawLineAdapter, and a DrawLineView
 * overlay receives every touch. Half a second after initData, item bounds are copied into
 * topRectList and bottomRectList. isContainsItem maps a touch point to a position, numbering top
 * items from 0 to amount - 1 and offsetting bottom items by amount. A touch down on an item fixes
 * the start anchor, moves draw a rubber-band line, and release on an item in the other row records
 * a Line; release on the start item instead plays its audio.
 */
package com.raldadex.abc.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.DrawLineAdapter;
import com.raldadex.abc.entity.AnswerSubject;
import com.raldadex.abc.entity.Line;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.AnswerUtil;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.view.DrawLineView;
import com.raldadex.abc.view.ImageScaleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 画线题的fragment,核心在于坐标位置的定位，绘图由DrawLineView负责。
 * 思路 主要是按下的时候，获取是连线数据的位置,移动的时候通过itemview的位置来确定一条参考线。
 */
public class DrawLineFragment extends BaseAssignFragment {

    RelativeLayout ll_layout;

    DrawLineView draw_line;

    RecyclerView rv_line_top;

    RecyclerView rv_line_bottom;

    private static final String TAG = "DrawLineFragment";

    /**
     * Set on touch down only when the touch started on an item; move and up ignore the gesture
     * otherwise.
     */
    private boolean drawLine = false;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Number of matchable pairs, the smaller of the two row sizes; it is both the line count that
     * completes the answer and the offset separating bottom positions from top ones.
     */
    private int amount = 0;
    private QuestionType questionType;
    private ExoPlayerHelper exoPlayerHelper;
    private AssignmentActivity assignmentActivity;
    /**
     * Start and end of the current gesture, in isContainsItem's position numbering.
     */
    private int startPosition;
    private int endPosition;

    List<Rect> topRectList;
    List<Rect> bottomRectList;
    /**
     * Every committed Line, passed whole to draw_line so it redraws them together with the
     * rubber-band line.
     */
    List<Line> lines;

    Map<Integer, Integer> answerMap;

    public DrawLineFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    /**
     * 初始化数据，这些数据将会被记录在topRectList，bottomRectList中，随后有可以通过这个位置范围来确认坐标的处理。
     */
    @Override
    protected void initData() {
        questionType = (QuestionType) getArguments().getSerializable("questionType");
        assignmentActivity = (AssignmentActivity) getActivity();
        topRectList = new ArrayList<>();
        bottomRectList = new ArrayList<>();
        lines = new ArrayList<>();
        answerMap = new HashMap<>();
        // Item audio plays through the activity's shared topic player.
        exoPlayerHelper = assignmentActivity.getTopicExoPlayerHelper();
        List<QuestionContent> topics = questionType.getTopics();
        if (topics != null) {
            DrawLineAdapter topAdapter = new DrawLineAdapter(getContext(), topics);
            rv_line_top.setAdapter(topAdapter);
        }
        List<QuestionContent> options = questionType.getOptions();
        if (options != null) {
            DrawLineAdapter bottomAdapter = new DrawLineAdapter(getContext(), options);
            rv_line_bottom.setAdapter(bottomAdapter);
        }

        if (topics != null && options != null) {
            // If either list is missing, amount stays 0 and no rects are captured, so no touch
            // ever finds an item.
            amount = Math.min(topics.size(), options.size());
        }
        // Anchors sit this far left of an item's right edge, on the bottom edge for top items and
        // on the top edge for bottom items, so lines run between the rows.
        float offset = getResources().getDimension(R.dimen.qb_px_250);
        draw_line.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch coordinates are in draw_line's space and are compared with the rects
                    // captured by the delayed task.
                    startPosition = isContainsItem((int) event.getX(), (int) event.getY());
                    LogUtil.i(TAG, "action down: x=" + event.getX() + " y=" + event.getY() + " startPosition:" + startPosition);
                    if (startPosition != -1) {
                        if (startPosition < amount) {
                            Rect rect = topRectList.get(startPosition);
                            startX = rect.right - offset;
                            startY = rect.bottom;
                        } else {
                            // Bottom positions carry the amount offset, so it is subtracted to
                            // index bottomRectList; with amount 4, position 6 is bottom item 2.
                            Rect rect = bottomRectList.get((startPosition - amount));
                            startX = rect.right - offset;
                            startY = rect.top;
                        }
                        drawLine = true;
                    } else {
                        drawLine = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (drawLine) {
                        // Redraws the committed lines plus a temporary line to the finger.
                        draw_line.startLine(startX, startY, event.getX(), event.getY(),lines);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (drawLine) {
                        endPosition = isContainsItem((int) event.getX(), (int) event.getY());
                        // Releasing on the start item counts as a tap: its audio plays, an image
                        // item opens zoomed, and no line is kept.
                        if (startPosition == endPosition) {
                            playItemAudio(startPosition);
                            draw_line.stopLine();
                            LogUtil.i(TAG, "action up audio: x=" + event.getX() + " y=" + event.getY() + " startPosition:" + startPosition + " endPosition：" + endPosition + " lineSize" + lines.size());
                        } else if (endPosition == -1) {
                            //不处理
                            LogUtil.i(TAG, "action up endPosition is -1");
                            draw_line.stopLine();
                        } else {
                            boolean sameType = false;
                            // Both ends in the same row; such a drag draws nothing.
                            if ((startPosition < amount && endPosition < amount) || (startPosition >= amount && endPosition >= amount)) {
                                sameType = true;
                            }
                            if (!sameType) {
                                // The end anchor follows the same edge rules as the start anchor.
                                if (endPosition < amount) {
                                    Rect rect = topRectList.get(endPosition);
                                    endX = rect.right - offset;
                                    endY = rect.bottom;
                                } else {
                                    Rect rect = bottomRectList.get(endPosition - amount);
                                    endX = rect.right - offset;
                                    endY = rect.top;
                                }
                                //清理掉上一一个线
                                draw_line.clearLastLine(startPosition, endPosition);
                                //上下不同才画线
                                Line line = new Line(startX, startY, endX, endY, startPosition, endPosition);
                                // The line keeps both positions, so the two items it joins stay
                                // known.
                                lines.add(line);
                                draw_line.startLine(startX, startY, endX, endY,lines);
                            } else {
                                LogUtil.i(TAG, "action up line position is same type");
                                draw_line.stopLine();
                            }
                            //每次结束都判断是否划线完毕，根据划线完毕的情况判断是否调用提交答案
                            if (lines.size() == amount) {
                                AnswerSubject subjectsBean = AnswerUtil.answerWithLine(lines, questionType);
                                assignmentActivity.callCurrentAnswer(subjectsBean);
                            } else {
                                assignmentActivity.callCurrentAnswer(null);
                            }
                            LogUtil.i(TAG, "action up end:" + startPosition + " endPosition：" + endPosition + " lineSize" + lines.size());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets draw_line's own onTouchEvent receive each event as well.
            return false;
        });
        float deviation = getResources().getDimension(R.dimen.qb_px_150);
        //考虑初始化的时候需要一定时间，所以这里做延迟处理
        new Handler().postDelayed(() -> {
            // The delay can outlast the view: after onDestroy the binder has nulled these fields,
            // so the task stops here.
            if (rv_line_top == null || rv_line_bottom == null) {
                return;
            }
            // Row i is captured only when its top item view is laid out, and its bottom rect only
            // when the bottom view is too; top rects use each item's bounds within rv_line_top.
            for (int i = 0; i < amount; i++) {
                View view = rv_line_top.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    topRectList.add(rect);
                    LogUtil.i(TAG, "left：" + view.getLeft() + " top：" + rv_line_top.getY() + " right:" + view.getRight() + " bottom：" + rv_line_top.getY());
                    // Bottom rects start deviation above rv_line_bottom's y; with y 900 and
                    // deviation 150, an item with bottom 200 gets the vertical range 750 to 950.
                    int topY = (int) (rv_line_bottom.getY() - deviation);
                    View v = rv_line_bottom.getLayoutManager().findViewByPosition(i);
                    if (v != null) {
                        Rect r = new Rect(v.getLeft(), topY, v.getRight(), v.getBottom() + topY);
                        bottomRectList.add(r);
                        LogUtil.i(TAG, "left：" + v.getLeft() + " top：" + topY + " right:" + v.getRight() + " bottom：" + rv_line_bottom.getY());
                    }
                }
            }
        }, 500L);
    }


    /**
     * Resolves the position to a topic or an option the same way the rects are numbered, opens a
     * zoomed view when the item is an image, then plays its audio if it has any.
     */
    private void playItemAudio(int position) {
        if (position < amount) {
            QuestionContent content = questionType.getTopics().get(position);
            if (content.getMediaType() == AssignmentPresenter.TYPE_IMG) {
                zoomImage(rv_line_top, position);
            }
            playAudio(content);
        } else {
            QuestionContent content = questionType.getOptions().get(position - amount);
            if (content.getMediaType() == AssignmentPresenter.TYPE_IMG) {
                zoomImage(rv_line_bottom, position - amount);
            }
            playAudio(content);
        }
    }

    /**
     * Does nothing when the item has no audio; otherwise it stops the last effect sound before
     * playing the clip through the shared player.
     */
    private void playAudio(QuestionContent content) {
        String audio = content.getAudio();
        if (audio != null && !audio.equals("")) {
            MusicHelper.stopLastEffect();
            exoPlayerHelper.playVoice(new String[]{audio}, true);
        }
    }

    /**
     * Shows the item's image in an ImageScaleDialog, returning quietly when the list has no layout
     * manager or the item view is not laid out.
     */
    private void zoomImage(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_line_content);
        new ImageScaleDialog(getContext(), imageView).show();
    }

    /**
     * 判断上下两个rect是否包含了x,y，如果包含了代表有连接，否则没有
     *
     * @param x x坐标
     * @param y y坐标
     * @return 找到的position，下面一排的position会加上amount；没有找到返回-1。
     */
    public int isContainsItem(int x, int y) {
        // The top row is searched first, so where rects overlap a top item wins.
        for (int i = 0; i < topRectList.size(); i++) {
            Rect rect = topRectList.get(i);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        for (int i = 0; i < bottomRectList.size(); i++) {
            Rect rect = bottomRectList.get(i);
            if (rect.contains(x, y)) {
                return i + amount;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields, which makes the delayed capture task return early if it has
        // not run yet.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout has to provide the four views the binder looks up.
        return R.layout.fragment_draw_line;
    }

}
