/*
 * Shows the settings "about us" list and opens the page for a tapped row. initData builds six
 * fixed titles, the last carrying the app version, hands them to the adapter, and routes item
 * clicks by position to changeIntoItem. Five rows open WebCommonActivity with a numeric type
 * extra; the version row runs an app update check instead.
 */
package com.raldadex.abc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.WebCommonActivity;
import com.raldadex.abc.adapter.SettingItemAboutUsAdapter;
import com.raldadex.abc.presenter.GamePresenter;
import com.raldadex.abc.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutUsFragment extends BaseAssignFragment {
    RecyclerView rv_about_us;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_about_us;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Row order here is the position order that changeIntoItem switches on, so reordering
        // titles means reordering its cases too.
        List<String> titleList = new ArrayList<>();
        titleList.add("使用条款");
        titleList.add("隐私策略");
        titleList.add("举报应用");
        titleList.add("星河学苑介绍");
        titleList.add("找到全国离您最近的学校");
        titleList.add("版本 " + DeviceUtil.getVersionName());
        SettingItemAboutUsAdapter settingItemAboutUsAdapter = new SettingItemAboutUsAdapter(getContext(), titleList);
        rv_about_us.setAdapter(settingItemAboutUsAdapter);
        settingItemAboutUsAdapter.setItemOnclickListener(this::changeIntoItem);
    }

    /**
     * Positions map to the type extra as 0→1, 1→2, 2→5, 3→3 and 4→4, so the type does not follow
     * row order. Any position without a case does nothing.
     */
    private void changeIntoItem(int position) {
        switch (position) {
            case 0:
                Intent intent1 = new Intent(getContext(), WebCommonActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case 1:
                Intent intent2 = new Intent(getContext(), WebCommonActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(getContext(), WebCommonActivity.class);
                intent3.putExtra("type", 5);
                startActivity(intent3);
                break;
            case 3:
                Intent intent4 = new Intent(getContext(), WebCommonActivity.class);
                intent4.putExtra("type", 3);
                startActivity(intent4);
                break;
            case 4:
                Intent intent5 = new Intent(getContext(), WebCommonActivity.class);
                intent5.putExtra("type", 4);
                startActivity(intent5);
                break;
            case 5:
                // The version row starts an update check with the same version name its title
                // shows, passing 2 as the last argument.
                new GamePresenter().checkUpdateApp(getContext(), DeviceUtil.getVersionName(), 2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
