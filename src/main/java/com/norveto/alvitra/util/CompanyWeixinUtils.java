/*
 * Shares text, images, files, videos and links to the enterprise messaging app through the IWWAPI
 * client. The singleton is built on the first getInstance call from the application context,
 * creating the client and registering SCHEMA once. Each share method fills a media object with its
 * content plus this app's package name, app name, APPID and AGENTID, and returns the boolean from
 * sendMessage.
 */
package com.norveto.alvitra.util;

import android.content.Context;

import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;

public class CompanyWeixinUtils {
    private Context mContext;
    private static final String APPID = "YOUR_WEWORK_APP_ID";
    private static final String AGENTID = "";
    private static final String SCHEMA = "";

    private IWWAPI iwwapi;
    private static CompanyWeixinUtils mInstance;

    /**
     * Created on the first call; every later call returns the same instance and its registered
     * client.
     */
    public static CompanyWeixinUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CompanyWeixinUtils();
        }
        return mInstance;
    }

    private CompanyWeixinUtils() {
        // Uses the application context, which lives as long as the process, so the singleton does
        // not hold an activity.
        initWeiXinComponent(MyApplication.getInstance());
    }

    private void initWeiXinComponent(Context mContext) {
        this.mContext = mContext;
        iwwapi = WWAPIFactory.createWWAPI(mContext);
        // Registration happens once here, before any share method can run, since they all go
        // through this instance.
        iwwapi.registerApp(SCHEMA);
    }

    /**
     *  第三方应用发送文本消息给企业微信;
     */
    public boolean shareText(String content) {
        // 文本消息对象
        WWMediaText mediaText = new WWMediaText(content);
        // These sender fields identify this app to the receiving side; the same four fields are
        // set in every share method.
        mediaText.appPkg = mContext.getPackageName();
        mediaText.appName = mContext.getString(R.string.app_name);
        mediaText.appId = APPID;
        mediaText.agentId = AGENTID;

        // The result is sendMessage's own boolean, passed through unchanged.
        return iwwapi.sendMessage(mediaText);
    }

    /**
     *  第三方应用发送图片消息给企业微信;
     */
    public boolean sharePhoto(String fileName, String filePath) {
        // 图片消息消息对象
        WWMediaImage mediaImage = new WWMediaImage();
        // The image is referenced by name and path; the file itself is not read here.
        mediaImage.fileName = fileName;
        mediaImage.filePath = filePath;
        mediaImage.appPkg = mContext.getPackageName();
        mediaImage.appName = mContext.getString(R.string.app_name);
        mediaImage.appId = APPID;
        mediaImage.agentId = AGENTID;

        return iwwapi.sendMessage(mediaImage);
    }

    /**
     *  第三方应用发送文件消息给企业微信;
     */
    public boolean shareFile(String fileName, String filePath) {
        // 文件消息消息对象
        WWMediaFile mediaFile = new WWMediaFile();
        mediaFile.fileName = fileName;
        mediaFile.filePath = filePath;
        mediaFile.appPkg = mContext.getPackageName();
        mediaFile.appName = mContext.getString(R.string.app_name);
        mediaFile.appId = APPID;
        mediaFile.agentId = AGENTID;

        return iwwapi.sendMessage(mediaFile);
    }

    /**
     *  第三方应用发送视频消息给企业微信;
     */
    public boolean shareVideo(String fileName, String filePath) {
        // 视频消息消息对象
        WWMediaVideo mediaVideo = new WWMediaVideo();
        mediaVideo.fileName = fileName;
        mediaVideo.filePath = filePath;
        mediaVideo.appPkg = mContext.getPackageName();
        mediaVideo.appName = mContext.getString(R.string.app_name);
        mediaVideo.appId = APPID;
        mediaVideo.agentId = AGENTID;

        return iwwapi.sendMessage(mediaVideo);
    }

    /**
     *  第三方应用发送链接消息给企业微信;
     */
    public boolean shareLink(String title, String desc, String imgUrl, String linkUrl) {
        // 链接消息消息对象
        WWMediaLink mediaLink = new WWMediaLink();
        // A link needs no file: the thumbnail and target are URLs, with title and description set
        // alongside.
        mediaLink.thumbUrl = imgUrl;
        mediaLink.webpageUrl = linkUrl;
        mediaLink.title = title;
        mediaLink.description = desc;
        mediaLink.appPkg = mContext.getPackageName();
        mediaLink.appName = mContext.getString(R.string.app_name);
        mediaLink.appId = APPID;
        mediaLink.agentId = AGENTID;

        return iwwapi.sendMessage(mediaLink);
    }

}
