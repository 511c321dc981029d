/*
 * Shows the first page of earlier results for the test id in the intent. initView binds the list
 * and the back button. initData ties the adapter and the row click handler to the same
 * historyList, then asks AssignmentHistoryPresenter for page 1. callEntranceTestHistorySuccess and
 * callNetWorkFailure take the answer to that request.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.AssignmentHistoryItemAdapter;
import com.raldadex.abc.entity.EntranceTestResultHistory;
import com.raldadex.abc.presenter.AssignmentHistoryPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The learner's earlier results of one placement test (extra "testId"); a row opens its answer
 * sheet in review.
 */
public class AssignmentHistoryActivity extends BaseActivity {
    /**
     * Page size of the only request made. Just page 1 is asked for, so results past the first 50
     * are not listed.
     */
    private static final int ROWS = 50;
    RecyclerView rv_test_history;
    /**
     * Shared by the adapter and the click handler. It is cleared and refilled in place rather than
     * replaced, so the adapter and the positions it reports keep pointing at the same list.
     */
    private final List<EntranceTestResultHistory> historyList = new ArrayList<>();
    private AssignmentHistoryItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assignment_history;
    }

    @Override
    protected void initView() {
        rv_test_history = findViewById(R.id.rv_test_history);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            MusicHelper.playButtonEffect();
            onBackPressed();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new AssignmentHistoryItemAdapter(this, historyList);
        // A row opens its stored answer sheet in review.
        adapter.setItemOnclickListener(position -> {
            MusicHelper.playButtonEffect();
            Intent intent = new Intent(this, AssignmentActivity.class);
            // Mode 4, plus the stored answer sheet JSON as "content", is what AssignmentActivity
            // gets for the tapped row.
            intent.putExtra("from", 4);
            intent.putExtra("content", historyList.get(position).getContent());
            startActivity(intent);
        });
        rv_test_history.setLayoutManager(new LinearLayoutManager(this));
        rv_test_history.setAdapter(adapter);
        // Page 1 with ROWS rows. A missing "testId" extra is passed on as null.
        new AssignmentHistoryPresenter(this).getEntranceTestHistory(getIntent().getStringExtra("testId"), 1, ROWS);
    }

    public void callEntranceTestHistorySuccess(ArrayList<EntranceTestResultHistory> list) {
        // Clearing first makes a repeated callback replace the rows instead of appending them. A
        // null list leaves the screen empty.
        historyList.clear();
        if (list != null) {
            historyList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void callNetWorkFailure() {
        ToastUtil.showShort("网络有点慢哦");
    }
}
