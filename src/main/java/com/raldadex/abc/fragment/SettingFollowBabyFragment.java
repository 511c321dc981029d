/*
 * Manages the people following this account: it shows a QR code, lists the followers, unbinds a
 * follower after confirmation, and saves a shareable image. initData creates the presenter with
 * this fragment and requests the QR info and the list. The public callFollow* methods take those
 * results and update the views. The adapter and the list callback share one list instance. A
 * single confirm dialog serves every unbind and reads whichever follower the last item click
 * stored.
 */
package com.raldadex.abc.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.SettingFollowListAdapter;
import com.raldadex.abc.entity.FollowInfo;
import com.raldadex.abc.entity.FollowPerson;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.SettingFollowBabyPresenter;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.ImageSplitter;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.AuthorizationSpecificationDialog;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.FollowBabyView;

import java.util.ArrayList;
import java.util.List;

public class SettingFollowBabyFragment extends BaseAssignFragment {

    ImageView iv_qr_content;
    RecyclerView rv_follow_list;
    TextView tv_not_follow;
    private SettingFollowBabyPresenter followBabyPresenter;
    private SettingFollowListAdapter settingFollowListAdapter;
    /**
     * This is the same instance the adapter holds, so it must be refilled in place rather than
     * replaced.
     */
    private List<FollowPerson> followList;
    private Context mContext;
    /**
     * Holds the follower chosen by the last item click, which the dialog's confirm action reads.
     */
    private FollowPerson followPerson;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_follow_baby;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        mContext = getContext();

        followBabyPresenter = new SettingFollowBabyPresenter(this);
        followList = new ArrayList<>();
        settingFollowListAdapter = new SettingFollowListAdapter(mContext, followList);
        rv_follow_list.setAdapter(settingFollowListAdapter);
        //解绑弹窗
        CommonDialog commonDialog = new CommonDialog(mContext);
        // Confirm reads followPerson when pressed, not when the dialog is created, so it targets
        // the row that last opened the dialog.
        commonDialog.setConfirmListener(() -> {
            commonDialog.dismiss();
            String wxOpenId = followPerson.getWxOpenId();
            followBabyPresenter.unbindFollow(wxOpenId);
        });
        commonDialog.setTipContent(getResources().getString(R.string.unbing_follow_person));
        settingFollowListAdapter.setItemOnclickListener(
                position -> {
                    followPerson = followList.get(position);
                    commonDialog.show();
                }

        );
        // Both requests go out only after the adapter and dialog exist, so the results land on
        // ready views.
        followBabyPresenter.getFollowInfo();
        followBabyPresenter.getFollowList();
    }

    /**
     * Refresh only asks for the list again; it does not reload the QR info.
     */
    public void OnclickEvent(View view) {
        int id = view.getId();
        if (id == R.id.btn_refresh_follow) {
            followBabyPresenter.getFollowList();
        } else if (id == R.id.btn_start_chat) {
            AuthorizationSpecificationDialog dialog = new AuthorizationSpecificationDialog(getContext());
            // The share image is built only after the authorization dialog reports success, and
            // its title uses the logged-in user's nickname.
            dialog.setAuthorizationListener(() -> createShareImage("关注  " + LoginManager.getUserInfo().getNickname()));
            dialog.requestCameraPermissions();
        }
    }

    /**
     * Draws the title and the drawable currently in iv_qr_content into a bitmap through
     * FollowBabyView, saves it to the gallery, and opens the external app only if the save
     * succeeded. If the QR info never loaded, whatever drawable the view holds is used.
     */
    private void createShareImage(String title) {
        Drawable shareContent = iv_qr_content.getDrawable();
        FollowBabyView followBabyView = new FollowBabyView(getContext());
        followBabyView.setInfo(title, shareContent);
        Bitmap bitmap = followBabyView.createImage();
        // The millisecond prefix gives each saved file a distinct name unless two saves happen in
        // the same millisecond.
        String fileName = System.currentTimeMillis() + "follow_baby.png";
        boolean isSaveSuccess = ImageSplitter.saveImageToGallery(getContext(), bitmap, fileName);
        if (isSaveSuccess) {
            ToastUtil.showShort("保存图片成功");
            openWeChat();
        }
        // The bitmap is recycled whether or not the save worked, to free its pixel memory once the
        // gallery copy is done.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

    /**
     * Starts the external app's launcher activity by explicit component in a new task. Any
     * exception, such as the activity not being found, becomes a not-installed toast.
     */
    private void openWeChat() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShort("未安装微信");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void callFollowInfoSuccess(FollowInfo followInfo) {
        String url = followInfo.getUrl();
        // A null URL leaves the QR view as it is; otherwise ic_default_land is passed to the
        // loader as the fallback drawable.
        if (url != null) {
            ImageLoader.load(mContext, iv_qr_content, url, ContextCompat.getDrawable(mContext, R.drawable.ic_default_land));
        }
    }

    public void callFollowInfoFailure() {

    }

    public void callFollowListSuccess(List<FollowPerson> followList) {
        // The empty-state text shows only when the new list is empty; the shared list is then
        // refilled in place and the adapter notified.
        if (followList.size() > 0) {
            tv_not_follow.setVisibility(View.GONE);
        } else {
            tv_not_follow.setVisibility(View.VISIBLE);
        }
        this.followList.clear();
        this.followList.addAll(followList);
        settingFollowListAdapter.notifyDataSetChanged();
    }

    private void startOtherProcess() {
        ToastUtil.showShort("开始执行应用功能");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
