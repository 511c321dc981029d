/*
 * Shows the modules under one node as a horizontal list and keeps their completion state in step
 * with bus events. initData reads the node from the intent, builds the adapter over moduleList and
 * asks LessonUpPresenter for the node's modules, and callNodeModulesSuccess refills that same
 * list. The EventBus subscriber marks a finished module, and once every module carries the done
 * bit it asks NodeModulePresenter to update the node at nodePosition. Registering with EventBus in
 * initView is paired with unregistering in onDestroy.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.UpMenuAdapter;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.NodeModule;
import com.raldadex.abc.presenter.LessonUpPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SharedManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 上册菜单模块
 */
public class LessonUpActivity extends BaseActivity{

    private static final String TAG = "LessonUpActivity";
    TextView tool_bar_title;
    RecyclerView rv_up_menu;

    private UpMenuAdapter upMenuAdapter;
    /**
     * Shared by reference with upMenuAdapter, so it must be changed in place and never reassigned.
     */
    private List<NodeModule> moduleList;
    private String nodeId,nodePosition,levelId;
    private NodeModulePresenter nodeModulePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_up;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        nodeId = getIntent().getStringExtra("nodeId");
        nodePosition = getIntent().getStringExtra("position");
        String nodeTitle = getIntent().getStringExtra("nodeTitle");
        // Falls back to an empty string when no level has been stored.
        levelId = (String) SharedManager.getInstance().get("levelId","");
        LogUtil.i(TAG,"nodeId:"+nodeId+"position:"+nodePosition);

        tool_bar_title.setText(nodeTitle);
        tool_bar_title.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_node_info_title));
        nodeModulePresenter = new NodeModulePresenter(this);
        moduleList = new ArrayList<>();
        upMenuAdapter = new UpMenuAdapter(this,moduleList);
        rv_up_menu.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        rv_up_menu.setAdapter(upMenuAdapter);
        // The adapter reports the tapped index, which the presenter resolves against the same
        // moduleList.
        upMenuAdapter.setItemOnclickListener((position) -> {
            MusicHelper.playButtonEffect();
            nodeModulePresenter.intoNodeActivityByCode(position,levelId,nodeId,moduleList);
        });

        //获取节点下模块
        LessonUpPresenter lessonPresenter = new LessonUpPresenter(this);
        lessonPresenter.getNodeModules(nodeId);
    }

    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                onBackPressed();
                break;
            default:
                break;
        }
    }


    public void callNodeModulesSuccess(List<NodeModule> moduleListNew) {
        // Clearing and refilling keeps the adapter's list reference valid before
        // notifyDataSetChanged redraws.
        moduleList.clear();
        moduleList.addAll(moduleListNew);
        upMenuAdapter.notifyDataSetChanged();
    }


    //监听完成模块
    @Subscribe
    public void eventBus(EventLocal eventLocal){
        switch (eventLocal.getType()){
            case 1:
                // Expects str[0] to hold a decimal index into moduleList.
                String [] str = eventLocal.getValue();
                int p = Integer.parseInt(str[0]);
                LogUtil.i(TAG,"position："+p);
                NodeModule nodeModule = moduleList.get(p);
                // Status is a bit set: bit 4 triggers a type 2 event carrying the module id. For
                // example status 5 (4|1) posts the event, then setStatus(1) replaces every bit
                // with just 1.
                if ((nodeModule.getStatus() & 4) == 4 ){
                    EventBus.getDefault().post(new EventLocal(2, new String[]{nodeModule.getId()}));
                }
                nodeModule.setStatus(1);
                upMenuAdapter.notifyDataSetChanged();
                //判断本节点下模块是否全部为已完成状态
                boolean isComplete = true;
                // A module counts as done only when bit 1 is set; status 2 gives 2&1=0, which
                // clears isComplete and stops the scan.
                for (NodeModule module:moduleList) {
                    int status = module.getStatus();
                    if ((status & 1) != 1 ){
                        //存在新模块尚未学完
                        isComplete = false;
                        break;
                    }
                }
                if (isComplete){
                    //该节点下新模块已经全部学完.修改该节点状态
                    LogUtil.i(TAG,"该节点状态以完成");
                    nodeModulePresenter.updateLearningNodeStatus(nodePosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, and unregistering stops events from reaching a
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
