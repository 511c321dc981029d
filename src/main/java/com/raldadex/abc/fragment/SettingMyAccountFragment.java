/*
 * Shows the logged-in account's details and handles logout and account deletion. initView fills
 * four text views from the stored user info and creates the presenter, so it must run before any
 * click reaches OnclickEvent. The exit icon logs out at once, while the delete text asks for
 * confirmation first.
 */
package com.raldadex.abc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.entity.UserInfo;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.SettingAccountPresenter;
import com.raldadex.abc.view.CommonDialog;

public class SettingMyAccountFragment extends BaseAssignFragment {
    TextView tv_phone_number;
    TextView tv_account_type;
    TextView tv_login_type;
    TextView tv_access_permission;

    private SettingAccountPresenter settingAccountPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_my_account;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        UserInfo user = LoginManager.getUserInfo();
        settingAccountPresenter = new SettingAccountPresenter(this);
        // With no stored user, the text views keep their layout defaults, though the presenter is
        // still created.
        if (user != null) {
            tv_phone_number.setText(user.getUserCode());
            String accountType;
            String loginType;
            String accessPermission;
            // Source 1 selects the first set of labels; every other value, 0 included, gets the
            // second set.
            if (user.getSource() == 1) {
                accountType = "校管家用户";
                loginType = "校管家账号登录";
                accessPermission = "低于等于当前校管家等级的内容";
            } else {
                accountType = "游客用户";
                loginType = "手机验证码登录";
                accessPermission = "预习级，1，4，7，7级内容";
            }
            tv_account_type.setText(accountType);
            tv_login_type.setText(loginType);
            tv_access_permission.setText(accessPermission);
        }
    }

    @Override
    protected void initData() {
    }

    public void OnclickEvent(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting_exit) {
            // Both branches play the button sound before acting.
            MusicHelper.playButtonEffect();
            LoginManager.loginOut();
        } else if (id == R.id.tv_delete_type) {
            MusicHelper.playButtonEffect();
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void yes() {
                    deleteAccount();
                    LoginManager.loginOut();
                }
            });
            commonDialog.setTipContent("是否删除账号");
            commonDialog.show();
        }
    }

    private void deleteAccount() {
        settingAccountPresenter.deleteAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
