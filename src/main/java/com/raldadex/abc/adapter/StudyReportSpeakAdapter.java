/*
 * Shows a list of integer counts as rows, each pairing an icon with a label such as "x3". The list
 * passed in is kept as is, so getItemCount and onBindViewHolder read the caller's list at the time
 * of each call. Each row's icon is picked by its position in the list, not by its count value.
 */
package com.raldadex.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.R;

import java.util.List;

public class StudyReportSpeakAdapter extends RecyclerView.Adapter<StudyReportSpeakAdapter.MyViewHolder> {
    private static final String TAG = "StudyReportSpeakAdapter";

    private Context mContext;
    private List<Integer> mScoreList;
    private ItemOnclickListener itemOnclickListener;

    /**
     * Six icons in row order, so row 0 gets the first and row 5 the last; the score list must line
     * up with this order.
     */
    private int[] drawables = {R.drawable.ic_report_brilliant, R.drawable.ic_report_awesome,
    R.drawable.ic_report_cool, R.drawable.ic_report_good, R.drawable.ic_report_not_bad, R.drawable.ic_report_ugh};

    public StudyReportSpeakAdapter(Context context, List<Integer> scoreList) {
        mScoreList = scoreList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_study_report_speak, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Integer number = mScoreList.get(position);
        // String concatenation turns the count into the label, so 7 becomes "x7" and a null entry
        // becomes "xnull".
        holder.tv_report_speak_num.setText("x" + number);
        holder.iv_report_speak_icon.setImageDrawable(ContextCompat.getDrawable(mContext, drawables[position]));
    }

    @Override
    public int getItemCount() {
        return mScoreList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_report_speak_icon;

        TextView tv_report_speak_num;


        /**
         * ButterKnife.bind fills both view fields from itemView through the matching ViewBinder.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclickListener {
        void onClick(int position);
    }
}
