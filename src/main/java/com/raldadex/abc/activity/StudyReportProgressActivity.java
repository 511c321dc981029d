/*
 * Lists course study progress. initData copies the StudyProgress entries from the "progress" extra
 * into a fresh list and hands it, together with the logged-in user's English level label, to a
 * StudyReportProgressAdapter on the RecyclerView. Back calls onBackPressed, and onDestroy unbinds
 * the views.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.StudyReportProgressAdapter;
import com.raldadex.abc.entity.ReportProgress;
import com.raldadex.abc.entity.StudyProgress;
import com.raldadex.abc.presenter.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 课程进度
 */
public class StudyReportProgressActivity extends BaseActivity {
    private static final String TAG = "StudyReportProgressActivity";
    TextView tool_bar_title;

    RecyclerView rv_study_progress;

    private List<StudyProgress> progressList;

    private StudyReportProgressAdapter studyReportProgressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report_progress;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("学习进度统计");

        Bundle bundle = getIntent().getExtras();
        // The list is created before any extras are checked, so the adapter always receives a
        // list. It is empty when the extras, the report or its progress list are missing.
        progressList = new ArrayList<>();

        if (bundle != null) {
            ReportProgress progress = (ReportProgress) bundle.get("progress");
            if (progress != null) {
                List<StudyProgress> tempTasks = progress.getProgress();

                if (tempTasks != null) {
                    // Entries are copied into the activity's own list rather than the report's
                    // list being shared.
                    progressList.addAll(tempTasks);
                }
            }
        }

        // These chained calls expect a logged-in user whose level is set; the label is passed on
        // to the adapter.
        String labelEN = LoginManager.getUserInfo().getLevel().getLabelEn();

        studyReportProgressAdapter = new StudyReportProgressAdapter(this,progressList,labelEN);
        rv_study_progress.setAdapter(studyReportProgressAdapter);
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
