/*
 * Logging entry points for five levels; every body is empty, so calls output nothing.
 */
package com.raldadex.abc.utils;

public class LogUtil {
    public static void v(String tag, String msg){
    }

    public static void d(String tag, String msg){
    }

    public static void i(String tag, String msg){
    }

    public static void w(String tag, String msg){
    }

    public static void e(String tag, String msg){
    }
}
