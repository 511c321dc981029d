/*
 * Lets the user pick a lesson from the shared GamePresenter.mNodeInfoList, shown as a four-column
 * grid, then reports the choice and closes. A tapped cell becomes a Router whose data map holds
 * the item's id and index. GsonUtil turns the Router into JSON, which is handed to
 * NDKProvider.dealEventFromNative before the screen backs out. Views are bound in initView and
 * unbound in onDestroy, and background music is resumed and paused with the activity's visibility.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.ChangeUpAdapter;
import com.raldadex.abc.entity.Router;
import com.raldadex.abc.presenter.GamePresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.NDKProvider;

import java.util.HashMap;
import java.util.Map;

public class ChangeLessonUpActivity extends BaseActivity {

    TextView tool_bar_title;
    RecyclerView rv_lesson_up;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_lesson_up;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on initView having bound the fields already; otherwise tool_bar_title is null
        // here.
        tool_bar_title.setText("切换课程");
        // The adapter and the click handler both index the same static list, so a clicked position
        // is only valid while that list is unchanged.
        final ChangeUpAdapter adapter = new ChangeUpAdapter(this, GamePresenter.mNodeInfoList);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv_lesson_up.setLayoutManager(manager);
        rv_lesson_up.setAdapter(adapter);

        adapter.setItemOnclickListener(position -> {
            MusicHelper.playButtonEffect();
            //把所选课程的 id 和位置作为类型 9 的路由事件交给 NDKProvider
            NDKProvider provider = new NDKProvider();
            Router router = new Router();
            router.setType(Router.TYPE_LESSON_CHANGE_UP);
            Map<String, String> map = new HashMap<>();
            map.put("id", GamePresenter.mNodeInfoList.get(position).getId());
            // The index travels as decimal text because the map holds only strings, e.g. position
            // 3 becomes "3".
            map.put("position", String.valueOf(position));
            router.setData(map);
            provider.dealEventFromNative(GsonUtil.parseJson(router));
            // onBackPressed runs only after dealEventFromNative has returned.
            onBackPressed();
        });
    }

    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                onBackPressed();
                break;
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
