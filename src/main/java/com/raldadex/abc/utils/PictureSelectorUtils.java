/*
 * Stores the application Context statically; sContext stays null until register runs.
 */
package com.raldadex.abc.utils;

import android.content.Context;

public class PictureSelectorUtils {
    //初始化了上下文
    public static Context sContext;

    public static void register(Context context) {
        sContext = context.getApplicationContext();
    }
}
