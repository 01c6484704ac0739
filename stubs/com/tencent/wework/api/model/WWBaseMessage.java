/*
 * Stand-in for the base message of the WeCom (WeChat Work) share API, com.tencent.wework.api.model:
 * the identity of the sending app that every message carries.
 */
package com.tencent.wework.api.model;

public abstract class WWBaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
