package com.raldadex.abc;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the X5 browser SDK off the network in tests and runs: its initialisation would fetch its
 * core from the vendor's servers. Records the call and reports the system WebView in use.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {
    public static boolean initialized;

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        initialized = true;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
