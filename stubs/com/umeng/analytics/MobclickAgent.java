/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, 6.x API), plain: events and the
 * analytics start are accepted and recorded nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    /** The app key and channel of the analytics start. */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appkey, String channelId) {
        }
    }
}
