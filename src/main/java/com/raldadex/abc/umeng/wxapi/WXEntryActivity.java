/*
 * Receives callbacks from the WeChat Open SDK. On creation it passes the launching intent to a new
 * API object, which calls back onReq or onResp on this activity.
 */
package com.raldadex.abc.umeng.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Success, user cancel and every other error code all end in finish(), so the screen
        // always closes once a response arrives; handling for a single outcome belongs in its own
        // case.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消分享
                finish();
                break;
            default:
                //分享失败
                finish();
                break;
        }
    }

}
