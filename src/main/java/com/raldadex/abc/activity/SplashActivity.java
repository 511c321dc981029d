/*
 * Shows the launch screen: plays a bundled video into a SurfaceView, turns off system sound
 * effects, and routes on after six seconds. If the stored agreement flag is set, the SDKs start at
 * once. The user then goes to the game or login screen according to the isLogin flag. Otherwise a
 * protocol dialog must be accepted first, and declining ends the process. The Cocos2dx listener
 * methods do nothing here.
 */
package com.raldadex.abc.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.SurfaceView;

import butterknife.ButterKnife;

import com.meituan.android.walle.WalleChannelReader;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.AgreeProtocolDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SplashActivity extends BaseActivity implements Cocos2dxHelper.Cocos2dxHelperListener {
    private static final String TAG = "SplashActivity";
    /**
     * Carries the delayed routing; onDestroy clears it.
     */
    private final Handler handler = new Handler();
    SurfaceView surface_view_video;
    private ExoPlayerHelper exoPlayerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        exoPlayerHelper = new ExoPlayerHelper(this);
        // The asset scheme makes the player read the video packaged in the app's assets.
        String[] videoUrlList = new String[]{"asset:///media/video/launch.mp4"};
        exoPlayerHelper.playVideo(videoUrlList,surface_view_video);
        //设置音量类型
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //屏蔽系统声音
        setBrightnessMode(SplashActivity.this);
        // Read once before the delay, so the lambda uses the startup value; it is false when never
        // stored.
        Boolean isAgreeProtocol = (Boolean)SharedManager.getInstance().get("isAgreeProtocol",false);
        if (isAgreeProtocol){initThirdSDK();}
        // Routing runs 6000 ms after initData, while the launch video plays.
        handler.postDelayed(() -> {
            if (isAgreeProtocol){               //同意协议
                startMainGame();
            } else {                            //首次登录显示协议窗
                AgreeProtocolDialog protocolDialog = new AgreeProtocolDialog(SplashActivity.this);
                // Outside taps cannot dismiss the dialog, so the user must pick yes or no.
                protocolDialog.setCanceledOnTouchOutside(false);
                protocolDialog.show();
                protocolDialog.setConfirmListener(new AgreeProtocolDialog.ConfirmListener() {
                    @Override
                    public void yes() {
                        // Saving the flag means the next launch skips the dialog and starts the
                        // SDKs immediately.
                        SharedManager.getInstance().put("isAgreeProtocol",true);
                        protocolDialog.dismiss();
                        initThirdSDK();
                        startMainGame();
                    }

                    @Override
                    public void no() {
                        // Declining ends the whole process, not just this activity.
                        System.exit(0);//退出程序
                    }
                });
            }
        },6000);
        MusicHelper.updateVolume(this);
    }

    final void startMainGame(){
        Intent startGame;
        // Login state is a stored flag that defaults to false; finish removes the splash so back
        // does not return to it.
        boolean isLogin = (boolean) SharedManager.getInstance().get("isLogin",false);
        if(isLogin){
            //自动登录
            startGame = new Intent(this, GameActivity.class);
        }else{
            startGame = new Intent(this, LoginActivity.class);
        }
        startActivity(startGame);
        finish();
    }

    final void initThirdSDK(){
        // The SDKs receive the application context, which outlives this activity.
        Application thisApplication = this.getApplication();
        Context context = thisApplication.getApplicationContext();
        initUmeng(context);
        initX5(context);
    }

    private void initX5(Context context){
        // The callback only logs whether view initialization finished.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplication(),cb);
    }

    private void initUmeng(Context context) {
        // Logs the channel read from the installed package, then registers the share platform
        // credentials.
        LogUtil.i(TAG,"channel:" + WalleChannelReader.getChannel(context));

        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /*
    * 屏蔽系统声音
    * */
    private void setBrightnessMode(Context context) {
        // Writing this system setting can throw; the error is only printed, so start-up continues.
        try {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED , 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both Cocos2dx listener callbacks are empty, so dialogs and GL-thread work requested through
     * them are ignored.
     */
    @Override
    public void showDialog(String pTitle, String pMessage) {

    }

    @Override
    public void runOnGLThread(Runnable pRunnable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its time routes nowhere.
        handler.removeCallbacksAndMessages(null);
        // Releases the player only if initData created it.
        if(exoPlayerHelper != null){
            exoPlayerHelper.releasePlayer();
        }
    }
}
