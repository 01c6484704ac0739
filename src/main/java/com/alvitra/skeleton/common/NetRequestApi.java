/*
 * Builds HTTPS and WSS endpoint URLs for several back-end services. One of the three init methods
 * must run first. Each one sets the shared static DOMAIN_URL from the domain and picks BASE_URL by
 * appending one of three service paths; a later call overwrites both. Getters built on DOMAIN_URL
 * + Server always target /alvitraServer/, while those built on BASE_URL follow whichever init ran
 * last. Before any init both fields are null, so the URLs begin with the text "null".
 * getControlWssUrl takes its own host instead and appends a signed query string.
 */
package com.alvitra.skeleton.common;

import com.alvitra.skeleton.util.AESUtils;
import com.alvitra.skeleton.util.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * server
 *    /alvitraServer
 *    /deviceServer
 *    /faceIdServer
 */
public class NetRequestApi {

    private static final String Http_Prefix = "https://";

    private static final String Server = "/alvitraServer/";

    private static final String Device_Server = "/deviceServer/";

    private static final String FaceId_Server = "/faceIdServer/";

    /**
     * Passed as the password argument to AESUtils.encrypt when getUriWithSign builds the sign
     * parameter.
     */
    private final String controlSecret = "CONTROL_SECRET_PLACEHOLDER";

    // 上传日志
    private static final String UPLOAD_LOG_URL = "v1/mobile/common/upload";

    /**
     * The %s placeholders in these templates are returned unfilled, so the caller must run
     * String.format on the result.
     */
    private static final String CUSTOMIZATION_INFO_URL = "v1/mobile/boxsShixunTvCustomized/%s";

    private static final String DEVICE_REGISTER_INFO_URL = "v1/mobile/boxs/%s";

    private static final String TRANSLATE_CHANNEL_LIST = "v1/admin/vmr/channellist";

    private static final String CONFERENCE_SHARE_INFO = "v1/mobile/meeting/room";

    // 保存日志
    private static final String SAVE_LOG_MSG = "v1/mobile/common/saveMessage";

    // 聊天记录
    private static final String CHAT_RECORD = "v1/vmr/msg/%s/record";


    /**
     * Static, so every instance shares it; it is null until one of the init methods runs.
     */
    private static String BASE_URL;


    private static String DOMAIN_URL;


    /**
     * Created on the first getInstance call. The URL state lives in static fields, so it does not
     * depend on which instance is used.
     */
    private static NetRequestApi instance;

    public static NetRequestApi getInstance() {
        if (instance == null) {
            instance = new NetRequestApi();
        }
        return instance;
    }

    public void init(String domain) {
        DOMAIN_URL = Http_Prefix + domain;
        BASE_URL = DOMAIN_URL + Server;
    }

    public void initWithDevicePath(String domain) {
        // Same as init, but BASE_URL ends in /deviceServer/, so every BASE_URL getter below now
        // points under that path.
        DOMAIN_URL = Http_Prefix + domain;
        BASE_URL = DOMAIN_URL + Device_Server;
    }

    public void initWithFaceIdPath(String domain) {
        // Same as init, but BASE_URL ends in /faceIdServer/.
        DOMAIN_URL = Http_Prefix + domain;
        BASE_URL = DOMAIN_URL + FaceId_Server;
    }

    public String getDomainUrl() {
        return DOMAIN_URL;
    }

    public String getBaseUrl() {
        return BASE_URL;
    }

    // 上传日志
    public String getUploadLogUrl() {
        // Always built on /alvitraServer/, whichever init chose BASE_URL.
        return DOMAIN_URL + Server + UPLOAD_LOG_URL;
    }

    // 设备配置信息
    public String getCustomizationInfoUrl() {
        // Still contains %s for the caller to fill.
        return DOMAIN_URL + Server + CUSTOMIZATION_INFO_URL;
    }

    // 设备注册信息
    public String getDeviceRegisterInfoUrl() {
        return DOMAIN_URL + Server + DEVICE_REGISTER_INFO_URL;
    }

    // 翻译通道号
    public String getTranslateChannelListUrl() {
        // Follows BASE_URL, so after initWithDevicePath this resolves under /deviceServer/ instead
        // of /alvitraServer/.
        return BASE_URL + TRANSLATE_CHANNEL_LIST;
    }

    // 共享服务器
    public String getConferenceShareInfoUrl() {
        return BASE_URL + CONFERENCE_SHARE_INFO;
    }

    // 保存日志
    public String getSaveLogMsgUrl() {
        return BASE_URL + SAVE_LOG_MSG;
    }

    public String getAliyunFileAddUrl() {
        return BASE_URL + "v1/mobile/file/addDeviceFile";
    }

    public String getAliyunFileSignUrl() {
        return BASE_URL + "v1/mobile/file/getClientSign";
    }

    public String getAliyunFileUpdateStatusUrl() {
        // Returned with %s still present for the caller to format.
        return BASE_URL + "v1/mobile/file/updateStatus/%s";
    }

    public String getAlvitraShortLink() {
        return BASE_URL + "v1/mobile/meeting/room/shortUrl";
    }

    public String getControlWssUrl(String host) {
        return getUriWithSign("wss://" + host + Device_Server + "ws/device");
    }

    /**
     * Builds the JSON {id, role "server", time}, using the MAC address without colons and the
     * current millis. It then encrypts that text with controlSecret, URL-encodes the result as
     * UTF-8 and appends it as the sign parameter. The time field changes on every call, so each
     * URL is signed anew.
     */
    private String getUriWithSign(String url) {
        String boxId = SystemUtils.getBoxMacAddress().replace(":", "");
        long timestamp = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        String encry = "";
        try {
            jsonObject.put("id", boxId);
            jsonObject.put("role", "server");
            jsonObject.put("time", timestamp);
            String plantext = jsonObject.toString();
            String password = controlSecret;
            String results = AESUtils.encrypt(password, plantext);
            // Encoded so the ciphertext text can sit inside a query parameter without its
            // characters being read as URL syntax.
            encry = URLEncoder.encode(results, "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If a JSON or encoding exception was caught, encry is still empty and the URL ends in
        // "?sign=".
        return url + "?sign=" + encry;
    }

    //聊天历史记录
    public String getChatRecordUrl(String vmr) {
        // For example, vmr "123" gives BASE_URL + "v1/vmr/msg/123/record".
        return BASE_URL + String.format(CHAT_RECORD, vmr);
    }

    /**
     * 人脸识别
     */
    public String getFaceTokenH5Url(String vmr) {
        // The vmr is appended without encoding, e.g. "123" gives BASE_URL +
        // "v1/faceId/check?vmr=123".
        return BASE_URL + "v1/faceId/check?vmr=" + vmr;
    }
}
