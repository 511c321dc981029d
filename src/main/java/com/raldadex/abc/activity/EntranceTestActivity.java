/*
 * Shows two kinds of tests behind a two-button radio group. The first button lists entrance tests
 * in a four-column grid; the second lists the nodes of a chosen level in a three-column grid
 * beside a vertical level menu. initData builds the level menu around the logged-in user's level,
 * creates the presenter and then checks the first button, which triggers the first load. Each
 * switch rebuilds that mode's list and adapter, shows the loading dialog and asks the presenter
 * for data. The public call methods take results back, refill the lists, dismiss the dialog and
 * toggle the empty-state image.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.ChangeUpAdapter;
import com.raldadex.abc.adapter.EntranceTestAdapter;
import com.raldadex.abc.adapter.LevelAdapter;
import com.raldadex.abc.entity.EntranceTest;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.NodeInfo;
import com.raldadex.abc.presenter.EntranceTestPresenter;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.PermissionUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class EntranceTestActivity extends BaseActivity {
    private static final String TAG = "CinemaActivity";
    TextView tv_title;
    private List<LevelInfo> levelInfoList;
    RecyclerView rv_video_entrance;
    RecyclerView rv_video_main;
    RecyclerView rv_video_menu;
    RadioGroup rg_layout;
    RadioButton rb_word;
    RadioButton rb_sentence;
    ImageView iv_empty_item;
    private LevelAdapter levelAdapter;
    private List<NodeInfo> nodeInfoList;
    private EntranceTestAdapter entranceTestAdapter;
    private List<EntranceTest> entranceTestList;
    private ChangeUpAdapter nodeInfoAdapter;
    /**
     * Level whose nodes the stage-test tab loads; it starts at the user's level and follows taps
     * in the level menu.
     */
    private String levelId;
    private String levelSign;
    private int page = 1;
    private int row = 999;
    private int type;
    private EntranceTestPresenter mPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The type extra defaults to 0 and is only logged here.
        type = getIntent().getIntExtra("type", 0);
        LogUtil.i(TAG, "当前跳转的Activity：" + type);
        // 初始化默认等级界面
        LevelInfo level = LoginManager.getUserInfo().getLevel();
        // These defaults come from the logged-in user's level, so the stage-test tab opens on that
        // level until the menu is used.
        levelId = level.getId();
        levelSign = level.getSign();
        // 初始化等级
        levelInfoList = new ArrayList<>();
        levelAdapter = new LevelAdapter(this, levelInfoList);
        // The selection is preset by sort value and id before the list has any items;
        // callLevelInfoSuccess scrolls to the adapter's selected item once data arrives.
        levelAdapter.setSelectItem(level.getSort());
        levelAdapter.setSelectId(level.getId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_video_menu.setLayoutManager(layoutManager);
        rv_video_menu.setAdapter(levelAdapter);

        loadingDialog = new LoadingDialog(this);
        //设置显示信息
        loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));
        // 获取关卡列表
        mPresenter = new EntranceTestPresenter(this);
        // The level list comes back through callLevelInfoSuccess, the only place that fills
        // levelInfoList, so the menu is empty until then.
        mPresenter.getCacheMainLevelInfo();

        rg_layout.setVisibility(View.VISIBLE);
        rb_word.setText("入学测试");
        rb_sentence.setText("阶段测试");
        // The branch is chosen from rb_word.isChecked() rather than the id argument; each branch
        // rebuilds its adapter before requesting data, so the callback writes into the list now
        // bound to the grid. The dialog shown here is dismissed by the matching success or failure
        // callback.
        rg_layout.setOnCheckedChangeListener((radioGroup, id) -> {
            loadingDialog.show();
            MusicHelper.playSwitchEffect();
            boolean rb = rb_word.isChecked();
            LogUtil.i(TAG, "rb:" + rb);
            if (rb) {
                rv_video_menu.setVisibility(View.GONE);
                initEntranceTestView();
                mPresenter.getEntranceTests();
            } else {
                rv_video_menu.setVisibility(View.VISIBLE);
                initLevelTestView();
                mPresenter.getNodeInfo(levelId);
            }
        });
        // A tap in the level menu records the new level, so a later switch back to stage tests
        // reloads it, and then refreshes the node grid at once.
        levelAdapter.setItemOnclickListener(index -> {
            loadingDialog.show();
            MusicHelper.playButtonEffect();
            levelId = levelInfoList.get(index).getId();
            levelSign = levelInfoList.get(index).getSign();
            mPresenter.getNodeInfo(levelId);
        });
        // Checked only after the listener is attached, so the change runs the entrance-test branch
        // and starts the first load.
        rb_word.setChecked(true);
    }

    /**
     * Each call replaces entranceTestList and its adapter, discarding earlier results; the level
     * menu is hidden because getEntranceTests takes no level.
     */
    private void initEntranceTestView() {
        rv_video_entrance.setVisibility(View.VISIBLE);
        rv_video_main.setVisibility(View.GONE);
        rv_video_menu.setVisibility(View.GONE);
        entranceTestList = new ArrayList<>();
        entranceTestAdapter = new EntranceTestAdapter(this, entranceTestList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_video_entrance.setLayoutManager(gridLayoutManager);
        rv_video_entrance.setAdapter(entranceTestAdapter);
        entranceTestAdapter.setItemOnclickListener(index -> {
            EntranceTest item = entranceTestList.get(index);
            String id = item.getId();
            String activityId = item.getActivityId();
            // The test opens only after the permission dialog reports success; from=3 marks the
            // entrance-test path, while stage tests below send 1.
            PermissionUtil.showAllPermissionDialog(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    Intent intent = new Intent(EntranceTestActivity.this, AssignmentActivity.class);
                    intent.putExtra("nodeId", id);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("from", 3);
                    startActivity(intent);
                }
            });
        });
        // Opening the history needs no permission check and passes the test id as testId.
        entranceTestAdapter.setItemHistoryOnclickListener(i -> {
            String testId = entranceTestList.get(i).getId();
            Intent intent = new Intent(this, AssignmentHistoryActivity.class);
            intent.putExtra("testId", testId);
            startActivity(intent);
        });
    }

    /**
     * Counterpart of initEntranceTestView for stage tests: it builds a fresh nodeInfoList and
     * adapter and keeps the level menu visible beside the grid.
     */
    private void initLevelTestView() {
        rv_video_entrance.setVisibility(View.GONE);
        rv_video_main.setVisibility(View.VISIBLE);
        rv_video_menu.setVisibility(View.VISIBLE);
        nodeInfoList = new ArrayList<>();
        nodeInfoAdapter = new ChangeUpAdapter(this, nodeInfoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_video_main.setLayoutManager(gridLayoutManager);
        rv_video_main.setAdapter(nodeInfoAdapter);
        nodeInfoAdapter.setItemOnclickListener(index -> {
            // 获取关卡信息。
            NodeInfo info = nodeInfoList.get(index);
            MusicHelper.playButtonEffect();
            // 获取类型
            String sign = String.valueOf(info.getSign());
            // 获取标题
            String title = info.getTitle();
            // 获取状态
            int status = info.getStatus() & 2;
            // 获取id
            String id = info.getId();
            // sign is compared as text, so a sign of 1 becomes "1" and opens a test after the
            // permission check. A sign of 2 opens LessonUpActivity with the title, and any other
            // value does nothing.
            if (sign.equals("1")) {
                // sign==1是测试
                PermissionUtil.showAllPermissionDialog(this, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        Intent intent = new Intent(EntranceTestActivity.this, AssignmentActivity.class);
                        intent.putExtra("nodeId", id);
                        // position is sent as a string; for example, index 4 becomes "4".
                        intent.putExtra("position", String.valueOf(index));
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                });
            } else if (sign.equals("2")) {
                Intent intent = new Intent(this, LessonUpActivity.class);
                intent.putExtra("nodeId", id);
                intent.putExtra("nodeTitle", title);
                intent.putExtra("position", String.valueOf(index));
                startActivity(intent);
            }
        });
    }

    /**
     * The view binder attaches this to iv_back; the id check keeps any other view from triggering
     * back navigation.
     */
    public void OnclickEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            MusicHelper.playButtonEffect();
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance_test;
    }

    /**
     * 关卡列表获取成功的回调。
     *
     * @param list
     */
    public void callLevelInfoSuccess(List<LevelInfo> list) {
        // A null or empty result leaves the current menu as it is. Otherwise the contents are
        // replaced in place rather than reassigned, because levelInfoList is the list handed to
        // levelAdapter.
        if (null != list && list.size() > 0) {
            levelInfoList.clear();
            levelInfoList.addAll(list);
            levelAdapter.notifyDataSetChanged();
            rv_video_menu.scrollToPosition(levelAdapter.getSelectItem());
        }
    }

    public void callNodeInfoSuccess(List<NodeInfo> list) {
        // An empty result shows iv_empty_item and still clears the grid; a non-empty one hides the
        // image, and the grid scrolls back to the top.
        loadingDialog.dismiss();
        if (list.size() <= 0) {
            iv_empty_item.setVisibility(View.VISIBLE);
        } else {
            iv_empty_item.setVisibility(View.GONE);
        }
        nodeInfoList.clear();
        nodeInfoList.addAll(list);
        nodeInfoAdapter.notifyDataSetChanged();
        rv_video_main.scrollToPosition(0);
    }

    public void callEntranceTestInfoSuccess(List<EntranceTest> list) {
        // Same pattern as callNodeInfoSuccess, applied to the entrance-test list and grid.
        loadingDialog.dismiss();
        if (list.size() <= 0) {
            iv_empty_item.setVisibility(View.VISIBLE);
        } else {
            iv_empty_item.setVisibility(View.GONE);
        }
        entranceTestList.clear();
        entranceTestList.addAll(list);
        entranceTestAdapter.notifyDataSetChanged();
        rv_video_entrance.scrollToPosition(0);
    }

    public void callNetWorkFailure() {
        // Only closes the loading dialog and shows a short toast; the lists keep whatever they
        // held before.
        loadingDialog.dismiss();
        ToastUtil.showShort("网络有点慢哦");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields through the view binder's
        // unbind.
        ButterKnife.unbind(this);
    }
}
