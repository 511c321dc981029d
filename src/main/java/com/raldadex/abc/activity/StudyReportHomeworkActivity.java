/*
 * Displays the homework accuracy report passed in the "homework" extra. Own accuracy, class
 * average and class maximum each appear as a progress bar and a two-decimal percentage. Correct,
 * wrong and total exercise counts are summed from the report's situation map, and own accuracy is
 * compared against last week's report. All the work happens once in initData: when the extras or
 * the report are missing, only the title is set. Back simply calls onBackPressed.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.ReportHomework;

import java.util.Map;

/**
 * @Description 作业正确率
 */
public class StudyReportHomeworkActivity extends BaseActivity {

    TextView tool_bar_title;


    ProgressBar pb_my_work_progress;
    TextView tv_my_work_progress;

    ProgressBar pb_classroom_work_progress;
    TextView tv_classroom_work_progress;


    ProgressBar pb_max_work_progress;
    TextView tv_max_work_progress;

    TextView tv_homework_sum;
    TextView tv_homework_correct;

    TextView tv_homework_error;
    TextView tv_homework_last;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report_homework;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is set before the extras are checked, so it shows even when there is no
        // report.
        tool_bar_title.setText("作业正确率");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            ReportHomework homework = (ReportHomework) bundle.get("homework");

            if(homework != null) {

                //自己的正确率

                double myAccuracy = 0;
                // A null accuracy shows as 0. Otherwise the fraction is scaled to percent: 0.8567
                // becomes 85.67, which is drawn as progress 85 because the cast truncates, and
                // printed as "85.67%".
                if(homework.getSelfAccuracy() == null) {
                    myAccuracy = 0;
                } else {
                    myAccuracy = homework.getSelfAccuracy() * 100;
                }
                //正确率显示
                pb_my_work_progress.setProgress((int) myAccuracy);
                tv_my_work_progress.setText(String.format("%.2f", myAccuracy) + "%");

                double otherAccuracy = 0;
                if(homework.getClassAccuracyAvg() == null) {
                    otherAccuracy = 0;
                } else {
                    otherAccuracy = homework.getClassAccuracyAvg() * 100;
                }
                //班级平均正确率
                pb_classroom_work_progress.setProgress((int) otherAccuracy);
                tv_classroom_work_progress.setText(String.format("%.2f", otherAccuracy) + "%");

                double maxAccuracy = 0;
                if(homework.getClassAccuracyMax() == null) {
                    maxAccuracy = 0;
                } else {
                    maxAccuracy = homework.getClassAccuracyMax() * 100;
                }
                //班级最高正确率
                pb_max_work_progress.setMax(100);
                pb_max_work_progress.setProgress((int) maxAccuracy);
                tv_max_work_progress.setText(String.format("%.2f", maxAccuracy) + "%");

                // Group keys "0" to "3" are read from the situation map, and each inner map's "0"
                // entry adds to wrong and its "1" entry adds to correct; other keys are ignored.
                // Example: {"0":{"0":2,"1":5},"2":{"1":3}} gives 8 correct, 2 wrong and a total of
                // 10.
                Map<String, Map<String, Integer>> situation = homework.getSituation();

                int correct = 0;
                int error =0;
                if(situation != null && situation.containsKey("0")) {
                    Map<String,Integer> temp = situation.get("0");
                    if(temp != null && temp.containsKey("0")) {
                        error += temp.get("0");
                    }
                    if(temp != null && temp.containsKey("1")) {
                        correct += temp.get("1");
                    }
                }

                if(situation != null && situation.containsKey("1")) {
                    Map<String,Integer> temp = situation.get("1");
                    if(temp != null && temp.containsKey("0")) {
                        error += temp.get("0");
                    }
                    if(temp != null && temp.containsKey("1")) {
                        correct += temp.get("1");
                    }
                }

                if(situation != null && situation.containsKey("2")) {
                    Map<String,Integer> temp = situation.get("2");
                    if(temp != null && temp.containsKey("0")) {
                        error += temp.get("0");
                    }
                    if(temp != null && temp.containsKey("1")) {
                        correct += temp.get("1");
                    }
                }

                if(situation != null && situation.containsKey("3")) {
                    Map<String,Integer> temp = situation.get("3");
                    if(temp != null && temp.containsKey("0")) {
                        error += temp.get("0");
                    }
                    if(temp != null && temp.containsKey("1")) {
                        correct += temp.get("1");
                    }
                }
                tv_homework_correct.setText("做对的习题数：" + correct);
                tv_homework_error.setText("做错的习题数：" + error);

                // The total is derived from the two sums rather than read from the report.
                tv_homework_sum.setText("总习题数：" + String.valueOf(correct + error));

                //与上周对比
                ReportHomework temp = homework.getLastWeek();

                // A missing last-week report or accuracy counts as 0, so the change then equals
                // this week's percentage.
                double last = 0;
                if( temp != null && temp.getSelfAccuracy() != null) {
                    last = temp.getSelfAccuracy() * 100;
                }


                // The sign is written by hand and the size comes from Math.abs. Example: 85.67
                // against 90.00 gives "-4.33%" in red; no change or a gain shows "+" in green.
                final double result = myAccuracy - last;
                if(result>=0){
                    tv_homework_last.setText("+" + String.format("%.2f", Math.abs(result)) + "%");
                    tv_homework_last.setTextColor(ContextCompat.getColor(this,R.color.colorPointGreen));
                } else {
                    tv_homework_last.setText("-" + String.format("%.2f", Math.abs(result)) + "%");
                    tv_homework_last.setTextColor(ContextCompat.getColor(this,R.color.colorTextRed));
                }
            }
        }
    }

    public void OnclickEvent(View v){
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
