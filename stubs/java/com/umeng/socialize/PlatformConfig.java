package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform settings (the share service is not part of this
 * repository): it takes the app ids and keys and, having no service to hand them to, keeps none.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
