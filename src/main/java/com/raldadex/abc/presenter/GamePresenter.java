/*
 * Issues asynchronous Retrofit requests for game-map nodes, reminder messages, the gold balance
 * and app updates, and hands each result to the game screen or the native layer. Node data is
 * cached in the static mNodeInfoList and packed into a Router JSON sent through NDKProvider.
 * Messages and gold reach static GameActivity methods only when GameActivity is the current
 * activity at response time. Update checks pick a full-install flow (updateApp) or a patch flow
 * (patchApp) from the server's code, and updateApp keeps its arguments in fields so againUpdateApp
 * can replay the last prompt. Every result arrives in a callback after enqueue, so callers get no
 * return value.
 */
package com.raldadex.abc.presenter;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.raldadex.abc.AppConstant;
import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.GoldInfo;
import com.raldadex.abc.entity.NodeInfo;
import com.raldadex.abc.entity.NodeMessage;
import com.raldadex.abc.entity.Router;
import com.raldadex.abc.entity.UpdateInfo;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.service.UpdateAppIntentService;
import com.raldadex.abc.utils.AppManagerUtil;
import com.raldadex.abc.utils.ClickUtil;
import com.raldadex.abc.utils.ConfigUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.NDKProvider;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GamePresenter {

    private static final String TAG = "GamePresenter";
    private Retrofit retrofit;
    /**
     * Shared by all instances and replaced wholesale on each successful node response, so readers
     * see only the last level loaded, never a merge.
     */
    public static List<NodeInfo> mNodeInfoList = new ArrayList<>();

    public GamePresenter() {
        retrofit = HttpClient.getInstance();
    }

    /**
     * Nothing is stored or sent unless the response is HTTP 200 with a non-null data list; other
     * status codes and transport failures only show a short toast.
     */
    public void getNodeInfo(final String levelId, final String levelLabel, final int sort) {
        Call<ApiResponse<List<NodeInfo>>> response = retrofit.create(GameApi.class).getNodeInfo(levelId);
        response.enqueue(new Callback<ApiResponse<List<NodeInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<NodeInfo>>> call, Response<ApiResponse<List<NodeInfo>>> response) {
                if(response.code()!= 200){
                    ToastUtil.showShort("网络有点慢哦");
                    return;
                }
                // Uses the last decimal digit of sort, or the tens digit when the last digit is
                // zero: sort 23 gives 3, sort 20 gives 2, sort -7 gives 7.
                int sortNum = Math.abs(sort%10)==0?sort/10:Math.abs(sort%10);

                List<NodeInfo> mData = response.body().getData();
                if (mData != null) {
                    // Clearing before addAll keeps the list equal to this response alone, and
                    // levelId is saved at the same point so both describe the same level.
                    mNodeInfoList.clear();
                    mNodeInfoList.addAll(mData);
                    SharedManager.getInstance().put("levelId", levelId);
                    NDKProvider ndkProvider = new NDKProvider();
                    Router router = new Router();
                    router.setType(Router.TYPE_NODE_INFO);
                    // The node list is serialized to a JSON string and nested as a map value, then
                    // the whole Router is serialized again, so the native handler receives
                    // nodeList as an embedded JSON string.
                    String data = GsonUtil.parseJson(mData);
                    Map<String,String> mMap = new HashMap<>();
                    mMap.put("nodeList",data);
                    mMap.put("level",levelLabel);
                    mMap.put("sort", String.valueOf(sortNum));
                    router.setData(mMap);
                    ndkProvider.dealEventFromNative(GsonUtil.parseJson(router));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<NodeInfo>>> call, Throwable t) {
                ToastUtil.showShort("网络有点慢哦");
            }
        });
    }

    public void getNotifyMessage() {

        // Returns without any request when ClickUtil.isGetMessage() reports true; the decision
        // rests entirely with that helper.
        if(ClickUtil.isGetMessage()){
            return;
        }
        Call<ApiResponse<List<NodeMessage>>> response = retrofit.create(GameApi.class).getNotifyMessage();
        response.enqueue(new Callback<ApiResponse<List<NodeMessage>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<NodeMessage>>> call, Response<ApiResponse<List<NodeMessage>>> response) {
                // The activity is checked when the response arrives, not when the request was
                // made, so nothing is delivered if the user has left the game screen meanwhile.
                Activity activity = AppManagerUtil.getAppManager().currentActivity();
                boolean isGamePage = activity.getClass().equals(GameActivity.class);
                LogUtil.i(TAG, "is GameActivity:" + isGamePage);
                if(response.code()== 200){
                    if(isGamePage){
                        List<NodeMessage> mData = response.body().getData();
                        if(mData !=null){
                            GameActivity.callNotifyMessage(mData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<NodeMessage>>> call, Throwable t) {

            }
        });
    }

    /**
     * 获取金币信息
     */
    public void getUserGoldInfo(){

        Call<ApiResponse<GoldInfo>> response = retrofit.create(GameApi.class).getUserGoldInfo();
        response.enqueue(new Callback<ApiResponse<GoldInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<GoldInfo>> call, Response<ApiResponse<GoldInfo>> response) {

                Activity activity = AppManagerUtil.getAppManager().currentActivity();
                boolean isGamePage = activity.getClass().equals(GameActivity.class);
                LogUtil.i(TAG, "is GameActivity:" + isGamePage);
                if(response.code()== 200){
                    if(isGamePage){
                        GoldInfo mData = response.body().getData();
                        if(mData !=null){
                            GameActivity.updateMainViewGold(mData.getCount());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GoldInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * For type 1, AppConstant.isTip makes the check one-shot: once any check has set the flag,
     * later type 1 calls return at once, while other types always query. The flag is set before
     * the request, so even a failed type 1 request blocks later ones.
     */
    public void checkUpdateApp(final Context mContext, String versionCode, final int type) {

        if(AppConstant.isTip&&type==1){
            return;
        }
        AppConstant.isTip = true;
        String channelId = WalleChannelReader.getChannel(mContext);
        // When no channel can be read from the APK, a fixed default channel name is sent instead.
        if(channelId==null){
            channelId="RaldaDex";
        }
        Call<ApiResponse<UpdateInfo>> response = retrofit.create(GameApi.class).checkUpdateApp("1",versionCode,channelId);
        response.enqueue(new Callback<ApiResponse<UpdateInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<UpdateInfo>> call, Response<ApiResponse<UpdateInfo>> response) {
                if(response.code() != 200){
                    return;
                }
                UpdateInfo mUpdateInfo = response.body().getData();
                if(mUpdateInfo!=null){

                    int code = mUpdateInfo.getCode();
                    // Code 0 returns without action; 1 and 2 go to the full-install prompt, 3 to
                    // the patch download, and any other code is ignored.
                    if(code==0){
                        return;
                    }
                    String content = mUpdateInfo.getContent();
                    String version = mUpdateInfo.getVersion();
                    int versionNum = mUpdateInfo.getVersionNum();
                    String fileUrl = mUpdateInfo.getFileUrl();

                    if(code==1||code==2){
                        updateApp(mContext,code,content,version,versionNum,fileUrl,type);
                    }else if(code==3){
                        patchApp(mContext,code,content,version,versionNum,fileUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UpdateInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * Downloads a patch only when aVersionCode exceeds the patchVersion in SharedManager, which
     * defaults to 0, so any positive code downloads on first run. Otherwise a leftover patch file
     * with the same version name is deleted. Mode 3 is passed to the service here, while full
     * installs use 1.
     */
    private void patchApp(Context mContext, int code, String content, String aVersionName, int aVersionCode, String aFileUrl) {

        int localPatchVersionCode = (int) SharedManager.getInstance().get("patchVersion", 0);

        String rootPath = ConfigUtil.createRootFile();
        String filePath = rootPath + File.separator + "NeoABC_Patch_" + aVersionName+".apk";

        if(aVersionCode<=localPatchVersionCode){
            LogUtil.i(TAG,"version is not support update servicePatchVersion："+aVersionCode+" localPatchVersion："+localPatchVersionCode+" code："+code);

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        UpdateAppIntentService.startUpdateApp(mContext,aFileUrl,filePath,3);
    }

    /**
     * Last arguments given to updateApp, kept so againUpdateApp can show the same prompt again;
     * they stay null until a code 1 or 2 response arrives.
     */
    private Context aContext;
    private int aCode;
    private String aContent;
    private String aVersionName;
    private int aVersionCode;
    private String aFileUrl;
    private int aType;
    /**
     * Does nothing until updateApp has run once, which the null checks on the saved fields detect.
     */
    public void againUpdateApp(){
        if(aContext==null||aContent==null||aVersionName==null||aFileUrl==null){
            return;
        }
        updateApp(aContext, aCode, aContent,aVersionName,aVersionCode,aFileUrl,aType);
    }
    /**
     * Compares the server version code with the installed one from DeviceUtil. When the server
     * version is not newer, any stale download is removed, and only for type 2 a dialog reports
     * that the app is already up to date.
     */
    private void updateApp(final Context mContext, int aCode, String aContent, String aVersionName, int aVersionCode, String aFileUrl, int type) {

        this.aContext = mContext;
        this.aCode = aCode;
        this.aContent = aContent;
        this.aVersionName = aVersionName;
        this.aVersionCode = aVersionCode;
        this.aFileUrl = aFileUrl;
        this.aType = type;

        int localVersionCode = DeviceUtil.getVersionCode();

        String rootPath = ConfigUtil.createRootFile();
        // The file name depends only on the version name, so a finished download of the same
        // version is found again and installed rather than downloaded twice.
        String filePath = rootPath + File.separator + "NeoABC_" + aVersionName+".apk";

        CommonDialog mCommonDialog = new CommonDialog(mContext);
        mCommonDialog.setCancelable(false);
        if(aVersionCode<=localVersionCode){
            LogUtil.i(TAG,"version is not support update serviceCode："+aVersionCode+" localCode："+localVersionCode+" code："+aCode);

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if(type== 2){
                mCommonDialog.setTipTitle("升级提示");
                mCommonDialog.setTipContent("当前已经是最新版本了");
                mCommonDialog.setType(1);
                mCommonDialog.show();
                mCommonDialog.setConfirmListener(()->{
                    mCommonDialog.dismiss();
                });
            }
            return;
        }

        mCommonDialog.setTipTitle("升级提示");
        mCommonDialog.setTipContent(aContent);
        mCommonDialog.setCanceledOnTouchOutside(false);
        // Dialog type is 2 for server code 1 and 1 for code 2, the only other code that reaches
        // this method from checkUpdateApp.
        mCommonDialog.setType(aCode == 1 ? 2 : 1);
        mCommonDialog.show();
        // If the file already exists it is installed directly and the dialog stays open; otherwise
        // the dialog closes and UpdateAppIntentService downloads to filePath with mode 1.
        mCommonDialog.setConfirmListener(()->{

            File file = new File(filePath);
            if (file.exists()) {
                DeviceUtil.installAPK(mContext,file);
            } else {
                mCommonDialog.dismiss();
                UpdateAppIntentService.startUpdateApp(mContext,aFileUrl, filePath, 1);
            }
        });
    }

    /**
     * Endpoint declarations resolved against the base URL of HttpClient.getInstance(); every
     * method is a GET whose parameters become query strings.
     */
    public interface GameApi {

        @GET("/api-neoabc-study/neoabc/study/node")
        Call<ApiResponse<List<NodeInfo>>> getNodeInfo(@Query("levelId") String levelId);

        @GET("/api-neoabc-study/neoabc/study/node/remind/list")
        Call<ApiResponse<List<NodeMessage>>> getNotifyMessage();

        @GET("/api-neoabc-system/app/update/neoabc")
        Call<ApiResponse<UpdateInfo>> checkUpdateApp(@Query("platform") String platform,@Query("version") String version,@Query("channel") String channel);

        @GET("/api-neoabc-system/gold/user")
        Call<ApiResponse<GoldInfo>> getUserGoldInfo();
    }
}
