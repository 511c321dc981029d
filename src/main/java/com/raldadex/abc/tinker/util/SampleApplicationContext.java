package com.raldadex.abc.tinker.util;

import android.app.Application;
import android.content.Context;

/**
 * Static holder of the running application, set by AbcApplication before any activity starts.
 */
public class SampleApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
