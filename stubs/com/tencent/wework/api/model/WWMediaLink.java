/* Stand-in for com.tencent.wework.api.model.WWMediaLink (WeCom share API): a web link message. */
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
