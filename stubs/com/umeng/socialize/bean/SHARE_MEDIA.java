/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK): the share platforms, each with
 * the package of its app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    DINGTALK("com.alibaba.android.rimet");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
