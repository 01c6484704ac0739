/* Stand-in for com.tencent.wework.api.model.WWMediaImage (WeCom share API): a image file message. */
package com.tencent.wework.api.model;

public class WWMediaImage extends WWBaseMessage {
    public String fileName;
    public String filePath;
}
