/*
 * Shows a dialog of share buttons. showShare stores the link as a web page with a title and
 * description, keeps the callback and opens the dialog. A click on a platform button closes the
 * dialog and shares that page to the chosen platform with the stored callback, while the cancel
 * button only closes it. showShare has to come before any click, since onClick reads the stored
 * page and callback.
 */
package com.raldadex.abc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raldadex.abc.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Lets the user pick a platform (WeChat, Moments, QQ, QZone) and shares the link there.
 */
public class SharePlatformDialog extends BaseDialog implements View.OnClickListener {
    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;

    public SharePlatformDialog(Context context) {
        super(context);
        // The context must be an Activity, since ShareAction is built from one; any other context
        // throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_platform);
        findViewById(R.id.btn_share_weixin).setOnClickListener(this);
        findViewById(R.id.btn_share_circle).setOnClickListener(this);
        findViewById(R.id.btn_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_share_qzone).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    public void showShare(String url, String title, String description, UMShareListener listener) {
        this.listener = listener;
        web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        show();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cancel button, so only dismiss runs.
        SHARE_MEDIA platform = null;
        int id = v.getId();
        if (id == R.id.btn_share_weixin) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.btn_share_circle) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.btn_share_qq) {
            platform = SHARE_MEDIA.QQ;
        } else if (id == R.id.btn_share_qzone) {
            platform = SHARE_MEDIA.QZONE;
        }
        // The dialog is closed before the share starts, whichever button was pressed.
        dismiss();
        if (platform != null) {
            new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
        }
    }
}
