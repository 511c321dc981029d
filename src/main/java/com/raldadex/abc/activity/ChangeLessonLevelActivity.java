/*
 * Lists levels horizontally from the cache that ChangeLessonLevelPresenter reads, and marks the
 * row whose id matches LoginManager's saved level. A tap the adapter reports with changeStatus
 * other than 1 only shows a dialog. Any other tap saves that level, asks GamePresenter for its
 * node info and closes the screen. Background music follows the screen's resume and pause.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.ChangeLevelAdapter;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.presenter.ChangeLessonLevelPresenter;
import com.raldadex.abc.presenter.GamePresenter;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached learning levels; picking an unlocked one makes it the level of the map, which is
 * reloaded, and closes the screen.
 */
public class ChangeLessonLevelActivity extends BaseActivity {

    TextView tool_bar_title;
    RecyclerView rv_lesson_level;
    private final List<LevelInfo> levelList = new ArrayList<>();
    private ChangeLevelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_lesson_level;
    }

    @Override
    protected void initView() {
        tool_bar_title = findViewById(R.id.tool_bar_title);
        rv_lesson_level = findViewById(R.id.rv_lesson_level);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            MusicHelper.playButtonEffect();
            onBackPressed();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("切换等级");
        adapter = new ChangeLevelAdapter(this, levelList);
        rv_lesson_level.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_lesson_level.setAdapter(adapter);
        adapter.setItemOnclickListener((position, changeStatus) -> {
            // Any changeStatus except 1 counts as locked. The unlock sound plays, the dialog
            // explains, and nothing is saved.
            if (changeStatus != 1) {
                MusicHelper.playUnlockNodeEffect();
                CommonDialog dialog = new CommonDialog(this);
                dialog.setType(1);
                dialog.setTipContent("这个等级还没有解锁哦");
                dialog.show();
                dialog.setConfirmListener(dialog::dismiss);
                return;
            }
            MusicHelper.playButtonEffect();
            LevelInfo level = levelList.get(position);
            // The level is saved first. Its node info is then requested with its id, its userLevel
            // (an empty string when null) and its sort.
            LoginManager.saveTempLevelInfo(level);
            new GamePresenter().getNodeInfo(level.getId(), level.getUserLevel() == null ? "" : level.getUserLevel(), level.getSort());
            // The screen closes at once, without waiting for the node request to finish.
            onBackPressed();
        });
        new ChangeLessonLevelPresenter(this).getCacheLeanLevelInfo();
    }

    public void callLevelInfoSuccess(List<LevelInfo> levels) {
        // A null result keeps whatever list is already showing.
        if (levels == null) {
            return;
        }
        levelList.clear();
        levelList.addAll(levels);
        // Selects the row whose id equals the saved level's id. Rows with a null id are skipped,
        // and if several rows match, the last one stays selected.
        String currentId = LoginManager.getTempLevelInfo().getId();
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getId() != null && levelList.get(i).getId().equals(currentId)) {
                adapter.setSelectPosition(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicHelper.resumeBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicHelper.pauseBackgroundMusic();
    }
}
