package com.raldadex.abc;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.raldadex.abc.utils.AppManagerUtil;
import com.raldadex.abc.utils.PermissionUtil;

/**
 * Base of the app's screens: sets the layout, then binds the views (initView), then loads the
 * data (initData). Keeps the activity stack in AppManagerUtil and hands permission results to
 * PermissionUtil.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManagerUtil.getAppManager().removeActivity(this);
    }
}
