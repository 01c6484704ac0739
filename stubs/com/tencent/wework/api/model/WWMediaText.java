/* Stand-in for com.tencent.wework.api.model.WWMediaText (WeCom share API): a text message. */
package com.tencent.wework.api.model;

public class WWMediaText extends WWBaseMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }
}
