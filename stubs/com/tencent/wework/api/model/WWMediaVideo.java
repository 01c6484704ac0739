/* Stand-in for com.tencent.wework.api.model.WWMediaVideo (WeCom share API): a video file message. */
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWBaseMessage {
    public String fileName;
    public String filePath;
}
