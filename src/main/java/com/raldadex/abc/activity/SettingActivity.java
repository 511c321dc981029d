/*
 * Shows the parent settings screen: a fixed title, a list of four setting entries, and a container
 * whose content is swapped for the fragment that matches the tapped entry. The adapter reports a
 * tapped index, and replaceFragment maps it to a fragment. The back button plays a click sound
 * before leaving.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.SettingItemAdapter;
import com.raldadex.abc.fragment.SettingAboutUsFragment;
import com.raldadex.abc.fragment.SettingFollowBabyFragment;
import com.raldadex.abc.fragment.SettingMyAccountFragment;
import com.raldadex.abc.fragment.SettingSystemVolumeFragment;
import com.raldadex.abc.presenter.MusicHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    TextView tool_bar_title;

    RecyclerView rv_setting_item;

    @Override
    protected void initView() {
        butterknife.ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tool_bar_title.setText("家长中心");
        tool_bar_title.setTextColor(ContextCompat.getColor(this, R.color.colorTopicText));
        // This order must match the case numbers in replaceFragment, since the adapter passes the
        // tapped position straight through as the index.
        List<String> itemNames = new ArrayList<>();
        itemNames.add("关注宝宝");
        itemNames.add("声音设置");
        itemNames.add("关于我们");
        itemNames.add("我的账号");

        SettingItemAdapter settingItemAdapter = new SettingItemAdapter(this, itemNames);
        rv_setting_item.setAdapter(settingItemAdapter);
        settingItemAdapter.setItemOnclickListener(index -> {
            replaceFragment(index);
        });
        settingItemAdapter.setCheckAdapter(0);
    }


    private void replaceFragment(int index) {
        // An index outside 0 to 3 leaves fragment null, and the method returns without touching
        // the container.
        BaseAssignFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new SettingFollowBabyFragment();
                break;
            case 1:
                fragment = new SettingSystemVolumeFragment();
                break;
            case 2:
                fragment = new SettingAboutUsFragment();
                break;
            case 3:
                fragment = new SettingMyAccountFragment();
                break;
        }
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of that change possibly being lost on restore. Each call replaces
        // whatever fragment is in fl_setting_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_setting_container, fragment).commitAllowingStateLoss();
    }


    public void deleteAccount() {  //删除账号

    }

    public void OnclickEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            // The sound effect is started before onBackPressed begins leaving the screen.
            MusicHelper.playButtonEffect();
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterknife.ButterKnife.unbind(this);
    }
}
