/*
 * Stand-in for com.tencent.wework.api.IWWAPI (WeCom share API): the app's handle on the WeCom app.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWBaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    /** Hands the message to WeCom; false when it cannot be sent. */
    boolean sendMessage(WWBaseMessage message);
}
