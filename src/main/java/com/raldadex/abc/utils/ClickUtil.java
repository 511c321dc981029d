/*
 * Rate-limits actions with static timestamps. isFast reports a click within one second of the last
 * accepted one. The message and OSS checks return true until ten minutes have passed since their
 * last false.
 */
package com.raldadex.abc.utils;

/**
 * 防止重复点击
 */

public class ClickUtil {
    public static long lastTime;
    public static long lastMessageTime;
    public static long lastOssTime;

    public static boolean isFast() {
        long currentTime = System.currentTimeMillis();
        // A rejected click leaves lastTime alone, so the one-second window counts from the last
        // accepted click.
        if (currentTime - lastTime < 1000) {
            return true;
        }
        lastTime = currentTime;
        return false;
    }

    public static boolean isGetMessage() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastMessageTime > 600000) {
            lastMessageTime = currentTime;
            return false;
        }
        return true;
    }

    public static boolean isGetOss() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastOssTime > 600000) {
            lastOssTime = currentTime;
            return false;
        }
        return true;
    }

}
