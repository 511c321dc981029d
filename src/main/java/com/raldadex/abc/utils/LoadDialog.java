/*
 * Shows and dismisses one progress dialog held in a static field.
 */
package com.raldadex.abc.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadDialog {

    private static ProgressDialog progressDialog;

    /**
     * 展示等待框
     * @param context 上下文
     * @param message 显示的数据
     */
    public static void showLoadDialog(Context context, String message){
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 移除等待框
     */
    public static void dismissDialog(){
        // Closes only the most recently shown dialog, and throws NullPointerException if
        // showLoadDialog was never called.
        progressDialog.dismiss();
    }
}
