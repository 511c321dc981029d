/*
 * Shows a drag-fill sentence exercise built from fixed sample content rather than from the
 * fragment's arguments. initView binds the layout. initData builds six answer words and six ranges
 * over a sentence of underscore blanks, then hands all three to the bound view.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.AnswerRange;
import com.raldadex.abc.view.DragFillBlankView;

import java.util.ArrayList;
import java.util.List;

//拖拽填空题
public class DragFillInTheBlankFragment extends BaseAssignFragment {

    DragFillBlankView dfbv_content;

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        // dfbv_content stays null until this bind runs, and initData dereferences it.
        ButterKnife.bind(this, mainView);
    }

    @Override
    protected void initData() {
        List<String> stringList = new ArrayList<>();
        stringList.add("are");
        stringList.add("you");
        stringList.add("ready");
        stringList.add("for");
        stringList.add("the");
        stringList.add("future");

        // Each range is a pair of offsets into source. The pairs ascend, do not overlap, and there
        // is one for each word in stringList.
        List<AnswerRange> rangeList = new ArrayList<>();
        rangeList.add(new AnswerRange(1, 4));
        rangeList.add(new AnswerRange(5, 13));
        rangeList.add(new AnswerRange(14, 22));
        rangeList.add(new AnswerRange(23, 31));

        rangeList.add(new AnswerRange(34, 42));
        rangeList.add(new AnswerRange(43, 48));

        String source = " ____ ________ ________ ________   ________ _____.";

        dfbv_content.setData(source, stringList, rangeList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view field once the fragment is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drag_fill_in_the_blank;
    }
    
}
