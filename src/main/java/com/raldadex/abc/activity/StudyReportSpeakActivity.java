/*
 * Shows a speaking-practice score report built from a ReportSpeak passed in the intent extras
 * under "reportSpeak". initView binds the views, and initData, which depends on those bindings,
 * fills three progress bars and their labels with the learner's average, the class average and the
 * class maximum. It also shows word and sentence practice counts and the change in word and
 * sentence averages against the previous values. It then turns the word and sentence score maps
 * into six-element lists and hands each to a StudyReportSpeakAdapter for its RecyclerView.
 * onDestroy unbinds the views.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.StudyReportSpeakAdapter;
import com.raldadex.abc.entity.ReportSpeak;
import com.raldadex.abc.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyReportSpeakActivity extends BaseActivity {

    private static final String TAG = "StudyReportSpeakActivity";

    TextView tool_bar_title;
    RecyclerView rv_study_word;
    RecyclerView rv_study_sentence;

    ProgressBar pb_my_progress;
    ProgressBar pb_classroom_progress;
    ProgressBar pb_class_max_progress;

    TextView tv_my_avg;
    TextView tv_class_avg;
    TextView tv_class_max_avg;

    TextView tv_word_count;
    TextView tv_sentence_count;

    TextView tv_word_my_avg;
    TextView tv_word_avg;

    TextView tv_sentence_my_avg;
    TextView tv_sentence_avg;


    /**
     * Report read from the extras; it stays null when there are no extras or no such key, and then
     * only the title is set.
     */
    private ReportSpeak reportSpeak;

    /**
     * Six counts each, ordered from key "6" down to "1"; built in initData and passed to the
     * adapters.
     */
    private List<Integer> wordList;
    private List<Integer> sentenceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_report_speak;
    }

    @Override
    protected void initView() {
        // Must run before initData, which writes to every bound view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("口语练习评分");

        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            reportSpeak = (ReportSpeak) bundle.get("reportSpeak");
        }

        // Without a report every other view keeps its layout default.
        if (null != reportSpeak) {

            // Each nullable value from the report is read as 0 when absent, so every bar and label
            // gets a number.
            double my = 0.0;
            if (reportSpeak.getAvg() == null) {
                my = (double) 0.0;
            } else {
                my = reportSpeak.getAvg();
            }
            // The bar takes an int, so the score is truncated: 87.68 gives progress 87 while the
            // label shows "87.68".
            pb_my_progress.setProgress((int) my);
            tv_my_avg.setText(String.format("%.2f", my));


            double avg = 0.0;
            if (reportSpeak.getClassAvg() == null) {
                avg = (double) 0.0;
            } else {
                avg = reportSpeak.getClassAvg();
            }
            pb_classroom_progress.setProgress((int) avg);
            tv_class_avg.setText(String.format("%.2f", avg));


            double max = 0.0;
            if (reportSpeak.getClassMax() == null) {
                max = (double) 0.0;
            } else {
                max = reportSpeak.getClassMax();
            }
            pb_class_max_progress.setProgress((int) max);
            tv_class_max_avg.setText(String.format("%.2f", max));


            int wordSum = 0;
            if (reportSpeak.getWordSum() == null) {
                wordSum = 0;
            } else {
                wordSum = reportSpeak.getWordSum().intValue();
            }
            tv_word_count.setText("单词练习量：" + wordSum);

            int sentenceSum = 0;
            if (reportSpeak.getSentenceSum() == null) {
                sentenceSum = 0;
            } else {
                sentenceSum = reportSpeak.getSentenceSum().intValue();
            }
            tv_sentence_count.setText("句子练习量：" + sentenceSum);


            double lastWordAvg = 0.0;
            if (reportSpeak.getLastWordAvg() == null) {
                lastWordAvg = (double) 0.0;
            } else {
                lastWordAvg = reportSpeak.getLastWordAvg();
            }

            double wordAvg = 0.0;
            if (reportSpeak.getWordAvg() == null) {
                wordAvg = (double) 0.0;
            } else {
                wordAvg = reportSpeak.getWordAvg();
            }

            // Change against the previous average: 80.5 now and 78.25 before gives 2.25, shown as
            // "+2.25" in green; 70 now and 75 before gives -5.0, shown as "-5.00" in red.
            double wordDiff = wordAvg - lastWordAvg;

            LogUtil.i(TAG, "lastWordAvg" + lastWordAvg + "wordAvg" + wordAvg + "wordDiff" + wordDiff);

            tv_word_my_avg.setText("单词平均分：" + String.format("%.2f", wordAvg));
            // A difference of exactly zero falls in this branch and shows "+0.00" in green; the
            // sign is written by hand because the digits come from Math.abs.
            if (wordDiff >= 0) {
                tv_word_avg.setText("+" + String.format("%.2f", Math.abs(wordDiff)));
                tv_word_avg.setTextColor(ContextCompat.getColor(this, R.color.colorPointGreen));
            } else {
                tv_word_avg.setText("-" + String.format("%.2f", Math.abs(wordDiff)));
                tv_word_avg.setTextColor(ContextCompat.getColor(this, R.color.colorTextRed));
            }


            double lastSentenceAvg = 0.0;
            if (reportSpeak.getLastSentenceAvg() == null) {
                lastSentenceAvg = (double) 0.0;
            } else {
                lastSentenceAvg = reportSpeak.getLastSentenceAvg();
            }

            double sentenceAvg = 0.0;
            if (reportSpeak.getSentenceAvg() == null) {
                sentenceAvg = (double) 0.0;
            } else {
                sentenceAvg = reportSpeak.getSentenceAvg();
            }

            // Same rule as the word change: sign and colour come from the comparison, the digits
            // from the absolute value.
            double sentenceDiff = sentenceAvg - lastSentenceAvg;

            LogUtil.i(TAG, "lastSentenceAvg" + lastSentenceAvg + "sentenceAvg" + sentenceAvg + "sentenceDiff" + sentenceDiff);

            tv_sentence_my_avg.setText("句子平均分：" + String.format("%.2f", sentenceAvg));
            if (sentenceDiff >= 0) {
                tv_sentence_avg.setText("+" + String.format("%.2f", Math.abs(sentenceDiff)));
                tv_sentence_avg.setTextColor(ContextCompat.getColor(this, R.color.colorPointGreen));
            } else {
                tv_sentence_avg.setText("-" + String.format("%.2f", Math.abs(sentenceDiff)));
                tv_sentence_avg.setTextColor(ContextCompat.getColor(this, R.color.colorTextRed));
            }

            //单词分数列表，键从6到1，缺失的记为0
            Map<String, Double> wordMap = reportSpeak.getWordMap();
            // Index 0 holds key "6" and index 5 key "1"; scores are truncated by intValue, so 3.9
            // becomes 3, and a null map yields six zeros.
            wordList = new ArrayList<>();
            for (int i = 6; i > 0; i--) {
                String key = String.valueOf(i);
                if (wordMap != null && wordMap.containsKey(key)) {
                    Integer val = wordMap.get(key).intValue();
                    wordList.add(val);
                } else {
                    wordList.add(0);
                }
            }

            //句子分数列表，键从6到1，缺失的记为0
            sentenceList = new ArrayList<>();
            Map<String, Double> sentenceMap = reportSpeak.getSentenceMap();
            for (int i = 6; i > 0; i--) {
                String key = String.valueOf(i);
                if (sentenceMap != null && sentenceMap.containsKey(key)) {
                    Integer val = sentenceMap.get(key).intValue();
                    sentenceList.add(val);
                } else {
                    sentenceList.add(0);
                }
            }


            // Each list goes to its own adapter; neither list is changed after this in the
            // activity.
            StudyReportSpeakAdapter wordAdapter = new StudyReportSpeakAdapter(this, wordList);
            rv_study_word.setAdapter(wordAdapter);

            StudyReportSpeakAdapter sentenceAdapter = new StudyReportSpeakAdapter(this, sentenceList);
            rv_study_sentence.setAdapter(sentenceAdapter);

        }

    }

    /**
     * Reached through the view binder's back-arrow listener; any other id is ignored.
     */
    public void OnclickEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        ButterKnife.unbind(this);
    }
}
