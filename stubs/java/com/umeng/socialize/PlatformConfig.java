// Stand-in for the Umeng share SDK: PlatformConfig, where the app registers its keys for each
// platform. The keys are accepted and not used, since no platform is ever contacted.
package com.umeng.socialize;

public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
