/*
 * Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK), plain: the keys of the share
 * platforms are accepted and unused, as the stand-in ShareAction hands shares to the installed app.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
    }

    public static void setDing(String key) {
    }
}
