package com.raldadex.abc;

/**
 * App-wide settings. BASE_URL is the API host; TestServerActivity (and runs or tests) point it
 * elsewhere before the first request.
 */
public class AppConstant {
    public static String BASE_URL = "http://api.example";
    /** True once the automatic update check has run in this process. */
    public static boolean isTip = false;
}
