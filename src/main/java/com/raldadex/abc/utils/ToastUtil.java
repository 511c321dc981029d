/*
 * Shows short toasts on the main thread, rerouting calls from other threads through a Handler on
 * the main looper.
 */
package com.raldadex.abc.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

/**
 * Short toasts on the application context, from any thread.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SampleApplicationContext.context, message, Toast.LENGTH_SHORT).show();
        } else {
            // The posted call runs on the main looper, so there it takes the first branch.
            MAIN.post(() -> showShort(message));
        }
    }
}
