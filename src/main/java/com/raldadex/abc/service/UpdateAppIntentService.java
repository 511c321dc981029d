/*
 * Runs one download per queued intent on the IntentService worker thread, then acts on the file
 * according to its type. The URL, target path and type travel as intent extras set by
 * startUpdateApp. A patch goes straight to Tinker from the worker thread. An APK result is posted
 * to the main thread, which either opens the installer or, when there is no file, turns to the
 * front GameActivity. Other types are downloaded and then dropped.
 */
package com.raldadex.abc.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.raldadex.abc.activity.GameActivity;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.presenter.CommonPresenter;
import com.raldadex.abc.utils.AppManagerUtil;
import com.raldadex.abc.utils.DeviceUtil;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.io.File;

import retrofit2.Response;

/**
 * Downloads an update in the background: type 1 a full APK, which it then opens in the
 * installer (a failed download offers the update again), type 3 a patch file, which it hands
 * to Tinker.
 */
public class UpdateAppIntentService extends IntentService {
    private static final String EXTRA_URL = "fileUrl";
    private static final String EXTRA_PATH = "filePath";
    private static final String EXTRA_TYPE = "type";

    public UpdateAppIntentService() {
        super("UpdateAppIntentService");
    }

    public static void startUpdateApp(Context context, String fileUrl, String filePath, int type) {
        Intent intent = new Intent(context, UpdateAppIntentService.class);
        intent.putExtra(EXTRA_URL, fileUrl);
        intent.putExtra(EXTRA_PATH, filePath);
        intent.putExtra(EXTRA_TYPE, type);
        // Intents are queued and handled one after another, so two requests never download at
        // once.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String filePath = intent.getStringExtra(EXTRA_PATH);
        // A missing type counts as a full APK (1).
        int type = intent.getIntExtra(EXTRA_TYPE, 1);
        File file = null;
        try {
            // Runs synchronously, which suits the worker thread; a non-2xx response or any
            // exception leaves file null.
            Response<File> response = HttpClient.getDownInstance().create(CommonPresenter.CommonApi.class)
                    .downLoadFile(intent.getStringExtra(EXTRA_URL), filePath).execute();
            if (response.isSuccessful()) {
                file = response.body();
            }
        } catch (Exception e) {
            file = null;
        }
        if (type == 3) {
            if (file != null && file.exists()) {
                // Tinker applies the patch in its own service; it is installed on the first patch.
                // The app starts without Tinker's loader, so its load result is "no patch loaded".
                if (!Tinker.isTinkerInstalled()) {
                    Intent loadResult = new Intent();
                    ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
                    TinkerInstaller.install(new DefaultApplicationLike(getApplication(), ShareConstants.TINKER_ENABLE_ALL, false,
                            SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult));
                }
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), file.getAbsolutePath());
            }
            return;
        }
        if (type != 1) {
            return;
        }
        // A separate final copy is needed because file is reassigned above and so cannot be
        // captured by the lambda.
        File apk = file;
        // Starting the installer and calling into an activity both happen on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (apk != null && apk.exists()) {
                DeviceUtil.installAPK(this, apk);
                return;
            }
            Activity current = AppManagerUtil.getAppManager().currentActivity();
            // When some other activity is in front, a failed download passes silently.
            if (current instanceof GameActivity) {
                ((GameActivity) current).againUpdate();
            }
        });
    }
}
