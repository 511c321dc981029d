/*
 * Static helpers for device model, OS and app version, screen size, immersive mode and APK
 * install. The app-level ones read SampleApplicationContext.context, which must be set before they
 * are called. The text getters return "" rather than null.
 */
package com.raldadex.abc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

import java.io.File;

/**
 * Device and app facts for the request headers and layouts, and the system UI helpers.
 */
public class DeviceUtil {

    public static String getPhoneType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * Looks up this app's own package; a failed lookup maps to null, which the version getters
     * turn into "" and 0.
     */
    private static PackageInfo packageInfo() {
        Context context = SampleApplicationContext.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int getScreenWidth() {
        return SampleApplicationContext.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SampleApplicationContext.context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Hides the navigation and status bars; they come back for a moment on a swipe. */
    public static void hideVirtualButton(Window window) {
        // The layout flags keep the content laid out as if the bars were hidden, so it does not
        // shift when a swipe brings them back.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Opens the system installer on a downloaded APK. */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider needs a provider declared for this authority that covers the file's folder,
        // or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context, such as the update service, start the installer;
        // the read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
