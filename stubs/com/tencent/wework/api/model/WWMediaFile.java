/* Stand-in for com.tencent.wework.api.model.WWMediaFile (WeCom share API): a file file message. */
package com.tencent.wework.api.model;

public class WWMediaFile extends WWBaseMessage {
    public String fileName;
    public String filePath;
}
