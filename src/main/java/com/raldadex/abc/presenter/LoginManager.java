/*
 * Keeps the login data, user info and current level in static fields and persists each through
 * SaveCacheAsyncTask, with the username, password and token also written to SharedManager.
 * initLoginInfo refills the statics from the cache with three independent async reads, so until
 * each completes the matching field stays null; getUserInfo covers that gap with a placeholder and
 * starts the reads. loginOut clears the login flag and sends the user to LoginActivity.
 */
package com.raldadex.abc.presenter;

import android.app.Activity;
import android.content.Intent;

import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.cache.SaveCacheAsyncTask;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.LoginData;
import com.raldadex.abc.entity.UserInfo;
import com.raldadex.abc.utils.AppManagerUtil;
import com.raldadex.abc.utils.ClickUtil;
import com.raldadex.abc.utils.SharedManager;

public class LoginManager {

    private static LoginData mLoginData;
    private static UserInfo mUserInfo;
    private static LevelInfo mLevelInfo;
    /**
     * The static is set right after the async save starts, so the in-memory value is available at
     * once even if the cache write has not finished. The token is stored with a "Bearer " prefix
     * in front of the access token.
     */
    public static void saveLoginInfo(final LoginData mLoginInfo){
        SaveCacheAsyncTask saveTask = new SaveCacheAsyncTask(mLoginInfo,"login_data");
        saveTask.execute();
        SharedManager.getInstance().put("isLogin",true);
        SharedManager.getInstance().put("username",mLoginInfo.getName());
        SharedManager.getInstance().put("password",mLoginInfo.getPassword());
        SharedManager.getInstance().put("token","Bearer "+mLoginInfo.getAccess_token());
        mLoginData = mLoginInfo;
    }
    /**
     * The three reads are independent and may complete in any order; each postExecute only assigns
     * its own field.
     */
    public static void initLoginInfo(){
        ReadCacheAsyncTask<LoginData> readTask = new ReadCacheAsyncTask<>();
        readTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<LoginData>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(LoginData mData) {
                mLoginData = mData;
            }
        });
        readTask.execute("login_data");

        ReadCacheAsyncTask<UserInfo> userInfoTask = new ReadCacheAsyncTask<>();
        userInfoTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<UserInfo>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(UserInfo mData) {
                mUserInfo = mData;
            }
        });
        userInfoTask.execute("user_data");
        ReadCacheAsyncTask<LevelInfo> levelTask = new ReadCacheAsyncTask<>();
        levelTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<LevelInfo>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(LevelInfo mData) {
                mLevelInfo = mData;
            }
        });
        levelTask.execute("level_temp_info");
    }

    /**
     * userInfo
      */
    public static void saveUserInfo(UserInfo mInfo) {
        String url = mInfo.getAvatar();
        if(url!=null&&!url.startsWith("http")){
            url = "https:"+url;
            mInfo.setAvatar(url);
        }else {
            mInfo.setAvatar(url);
        }
        SaveCacheAsyncTask saveTask = new SaveCacheAsyncTask(mInfo,"user_data");
        saveTask.execute();
        mUserInfo = mInfo;
        // The user's level also becomes the temp level, overwriting any level set earlier.
        saveTempLevelInfo(mInfo.getLevel());
    }

    public static UserInfo getUserInfo() {
        UserInfo mInfo = mUserInfo;
        if(mInfo ==null){
            // placeholder user returned until the cached one has been read
            mInfo = new UserInfo();
            mInfo.setId("66a486e802bdae6842a39f0b2a74f5b");
            mInfo.setAvatar("");
            mInfo.setNickname("_");
            LevelInfo mLevelInfo = new LevelInfo();
            mLevelInfo.setId("041290fef8c9ab2fa7edb2bd209a2800");
            mLevelInfo.setLabelEn("Level 1");
            mLevelInfo.setSign("1");
            mLevelInfo.setSort(1);
            mInfo.setLevel(mLevelInfo);
            // The placeholder is not stored in mUserInfo, so each call made before the cache read
            // finishes builds a new placeholder and starts all three reads again.
            initLoginInfo();
        }
        return mInfo;
    }

    /**
     * temp level info
     * @param mInfo
     */
    public static void saveTempLevelInfo(LevelInfo mInfo) {
        SaveCacheAsyncTask saveTask = new SaveCacheAsyncTask(mInfo,"level_temp_info");
        saveTask.execute();
        mLevelInfo = mInfo;
    }

    /**
     * Falls back to the user's level, which may be the placeholder level from getUserInfo, and
     * keeps it in mLevelInfo without persisting it.
     */
    public static LevelInfo getTempLevelInfo() {
        if(mLevelInfo ==null){
            mLevelInfo = getUserInfo().getLevel();
        }
        return mLevelInfo;
    }

    public static void loginOut() {
        ClickUtil.lastMessageTime = 0;
        SharedManager.getInstance().put("isLogin",false);
        Activity activity = AppManagerUtil.getAppManager().currentActivity();
        // With no current activity, or with LoginActivity already current, only the reset of the
        // login flag and lastMessageTime takes effect.
        if(activity ==null){
            return;
        }
        if(activity.getClass().equals(LoginActivity.class)){
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task and removes
        // the earlier screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
