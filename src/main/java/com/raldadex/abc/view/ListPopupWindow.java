/*
 * Pop-up list of question types. Each row shows the type's 1-based position, a colon and its
 * custom sign, and tapping a row reports the row's index and label to a SelectListener.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.R;
import com.raldadex.abc.adapter.PopupItemAdapter;
import com.raldadex.abc.entity.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow extends PopupWindow {
    private RecyclerView rv_pop_list;
    private SelectListener selectListener;

    public ListPopupWindow(Context context, List<QuestionType> questionTypeList) {
        super(context);
        View view = View.inflate(context, R.layout.popup_list_adapter, null);
        // Fixed size in raw pixels, not dp.
        setWidth(300);
        setHeight(600);
        setContentView(view);
        setOutsideTouchable(true);
        rv_pop_list = (RecyclerView) view.findViewById(R.id.rv_pop_list);
        List<String> trueData = new ArrayList<>();
        for (int i = 0; i < questionTypeList.size(); i++) {
            // Example: signs "x" and "y" become "1:x" and "2:y", while the index passed back stays
            // 0-based.
            trueData.add((i + 1) + ":" + questionTypeList.get(i).getCustomSign());
        }
        PopupItemAdapter adapter = new PopupItemAdapter(context, trueData);
        rv_pop_list.setAdapter(adapter);
        // The listener is looked up when a row is tapped, so setItemOnclickListener may be called
        // after construction but must be called before any tap.
        adapter.setItemOnclickListener(position -> selectListener.onClick(position, trueData.get(position)));
    }

    public void setItemOnclickListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onClick(int position, String name);
    }
}
