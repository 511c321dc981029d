/*
 * Lists study progress in a RecyclerView, one row per StudyProgress. Each row shows the entry's
 * label, the single labelEn text given to the constructor, and a progress bar whose maximum is the
 * entry's total and whose progress is its completed count. Binding reads the list entry at each
 * position, and the row count is the list size.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.StudyProgress;

import java.util.List;

public class StudyReportProgressAdapter extends RecyclerView.Adapter<StudyReportProgressAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Set once in the constructor and shown on every row alike.
     */
    private String labelEn;
    private List<StudyProgress> mProgressList;
    private static final String TAG = "StudyReportProgressAdapter";
    private ItemOnclickListener itemOnclickListener;

    //监听
    public interface  ItemOnclickListener{
        void onClick(int item);
    }


    public StudyReportProgressAdapter(Context mContext, List<StudyProgress> mProgressList,String labelEn) {
        this.mProgressList = mProgressList;
        this.mContext=mContext;
        this.labelEn=labelEn;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_study_report_progress,parent,false);
        MyViewHolder holder=new MyViewHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StudyProgress studyProgress=mProgressList.get(position);
        int completeNum=studyProgress.getCompleteNum();
        // Both counts come from the entity as they are. For example, 3 of 10 fills the bar to 30
        // percent.
        int totalNum=studyProgress.getTotal();
        holder.tv_lesson_node.setText(studyProgress.getLabel());
        holder.tv_lesson_level.setText(labelEn);
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum. For example, a recycled bar with maximum 5 given progress 8 first would
        // stay at 5 after the maximum became 10.
        holder.pb_lesson_progress.setMax(totalNum);
        holder.pb_lesson_progress.setProgress(completeNum);
    }

    @Override
    public int getItemCount() {
        return mProgressList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the three fields, so every holder is complete
     * before onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lesson_node;
        TextView tv_lesson_level;
        ProgressBar pb_lesson_progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    //set方法

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
