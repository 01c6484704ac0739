/*
 * Uploads one local recording file to OSS object storage in two network phases, all started from
 * run() on whatever thread executes it. First it posts a JSON description of the file and the
 * meeting fields set through the setters to the file-add URL; a reply with code "0" carries an
 * AliYunFileEntity giving endpoint, bucket, object name, callback settings and a server-side file
 * id. It then builds an OSSClient whose credential provider gets each signature from the server,
 * and uploads asynchronously. On success the local file is deleted and status 5 is reported for
 * the id; on failure status 4 is reported and the file is kept.
 */
package com.alvitra.skeleton.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alvitra.skeleton.common.NetRequestApi;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云文件上传线程。
 *
 */
public class AliYunFileUploadThread extends Thread {

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * Sent as the "vmr" field of fileAttr; FileUploadingService fills it with the meeting number
     * or with the file-name prefix.
     */
    private String vmr;

    public String getVmr() {
        return vmr;
    }

    public void setVmr(String vmr) {
        this.vmr = vmr;
    }

    /**
     * 会议开始时间
     */
    private long startTime;
    /**
     * 会议结束时间
     */
    private long endTime;

    /**
     * Stays null until the file-add request succeeds with a usable endpoint; it is created inside
     * that response callback, not in run() itself.
     */
    private OSSClient oss;

    private Context mContext;

    /**
     * Only checked for emptiness in run(); an empty token ends the thread before any request is
     * made.
     */
    private String token;

    /**
     * Assigned together with oss in the response callback; the OSS SDK calls it to sign every
     * request that client sends.
     */
    private OSSCustomSignerCredentialProvider credentialProvider;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The setters for filePath, vmr, startTime and endTime must be called before the thread runs,
     * because run() reads them without defaults.
     */
    public AliYunFileUploadThread(Context context, String token) {
        this.mContext = context;
        this.token = token;
    }

    @Override
    public void run() {
        super.run();
        // No token means no request at all, and no status is reported.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        JSONObject fileInfoJson = new JSONObject();
        JSONObject fullJson = new JSONObject();
        JSONObject spaceFileInfoJson = new JSONObject();
        // filePath must be set by now; a null path makes the File constructor throw, and a missing
        // file ends the thread silently.
        File file = new File(filePath);
        if (!FileUtils.isFileExists(file)) {
            return;
        }
        // A JSONException is only printed, and whatever fields were already put are still posted
        // below.
        try {
            fileInfoJson.put("vmr", vmr);
            fileInfoJson.put("startTime", startTime);
            fileInfoJson.put("endTime", endTime);
            spaceFileInfoJson.put("displayFileName", file.getName());
            spaceFileInfoJson.put("fileSize", file.length());
            // These five numeric attributes are the same for every upload; only the display name
            // and size come from the file.
            spaceFileInfoJson.put("fileSuffixType", 8);
            spaceFileInfoJson.put("fileType", 3);
            spaceFileInfoJson.put("folder", 0);
            spaceFileInfoJson.put("level", 1);
            spaceFileInfoJson.put("parentId", 0);
            spaceFileInfoJson.put("share", 1);
            // The posted body has the shape
            // {"fileAttr":{vmr,startTime,endTime},"spaceFileInfo":{...}}.
            fullJson.put("fileAttr", fileInfoJson);
            fullJson.put("spaceFileInfo", spaceFileInfoJson);
            Log.d("upload", fullJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asynchronous post: run() returns right after this call, and all later work happens in
        // the callback.
        OkHttpUtils.post(NetRequestApi.getInstance().getAliyunFileAddUrl())
                .postJson(fullJson.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean cache, final String s, Request request, @Nullable Response response) {

                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.optString("code");
                                String data = jsonObject.optString("data");
                                // Both conditions are needed; a "0" code with an empty data string
                                // is treated like a failure and nothing is uploaded.
                                if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    // Gson fills the inner class by matching JSON keys to its
                                    // field names, including the nested fileInfo object.
                                    final AliYunFileEntity aliYunFileEntity = gson.fromJson(data, new TypeToken<AliYunFileEntity>() {
                                    }.getType());
                                    // Only endpoint is checked; bucket, objectName and fileInfo
                                    // are used below as they came, and a missing fileInfo makes
                                    // the sign and status steps throw.
                                    if (aliYunFileEntity != null && !TextUtils.isEmpty(aliYunFileEntity.endpoint)) {

                                        // Signing is delegated to the server: the content string
                                        // the SDK hands over is posted synchronously as {"id":
                                        // file id, "type": 2, "content": s}, and the reply's
                                        // data.signature is returned. Any non-200 status, non-"0"
                                        // code, missing data or exception leaves signedString
                                        // null.
                                        credentialProvider = new OSSCustomSignerCredentialProvider() {
                                            @Override
                                            public String signContent(String s) {
                                                String signedString = null;
                                                try {
                                                    JSONObject signContentJson = new JSONObject();
                                                    signContentJson.put("id", aliYunFileEntity.fileInfo.id);
                                                    signContentJson.put("type", 2);
                                                    signContentJson.put("content", s);
                                                    Response r = OkHttpUtils.post(NetRequestApi.getInstance().getAliyunFileSignUrl())
                                                            .postJson(signContentJson.toString())
                                                            .execute();
                                                    // On 200 the body is read fully with string(), which
                                                    // also closes it; on other codes it is closed unread
                                                    // so the connection is released.
                                                    if (r.code() == 200) {
                                                        String result = r.body().string();
                                                        if (!TextUtils.isEmpty(result)) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(result);
                                                                String code = jsonObject.optString("code");
                                                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                                                if ("0".equals(code) && dataObj != null) {
                                                                    signedString = dataObj.optString("signature");
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        r.body().close();
                                                    }
                                                } catch (IOException | JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                return signedString;
                                            }
                                        };
                                        // The client is built per upload, so each thread uses the
                                        // endpoint and signer returned for its own file.
                                        oss = new OSSClient(mContext, aliYunFileEntity.endpoint, credentialProvider);
                                        // Uploads straight from the local path into the bucket and
                                        // object name the server chose.
                                        PutObjectRequest put = new PutObjectRequest(aliYunFileEntity.bucket, aliYunFileEntity.objectName, filePath);
                                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                            @Override
                                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                CustomLogUtil.d("AliYun", "onProgress currentSize: " + currentSize + " totalSize: " + totalSize);
                                            }
                                        });
                                        // The three callback values are passed unchanged to the
                                        // storage service as upload callback parameters for this
                                        // put.
                                        put.setCallbackParam(new HashMap<String, String>() {
                                            {
                                                put("callbackUrl", aliYunFileEntity.callbackUrl);
                                                put("callbackBodyType", aliYunFileEntity.callbackBodyType);
                                                put("callbackBody", aliYunFileEntity.callbackBody);
                                            }
                                        });

                                        // Asynchronous put; the completion methods run on threads
                                        // owned by the OSS SDK, not on this thread.
                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                CustomLogUtil.d("AliYun", "PutObject UploadSuccess");
                                                CustomLogUtil.d("AliYun", "ETag:" + result.getETag());
                                                CustomLogUtil.d("AliYun", "RequestId " + result.getRequestId());
                                                // The local file is removed only after a successful
                                                // put.
                                                FileUtils.deleteFile(filePath);
                                                long id = aliYunFileEntity.fileInfo.getId();
                                                notifyFileStatus(id, 5);
                                            }

                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                if (clientExcepion != null) {
                                                    clientExcepion.printStackTrace();
                                                }
                                                if (serviceException != null) {
                                                    CustomLogUtil.e("AliYun", "ErrorCode " + serviceException.getErrorCode());
                                                    CustomLogUtil.e("AliYun", "RequestId " + serviceException.getRequestId());
                                                    CustomLogUtil.e("AliYun", "HostId " + serviceException.getHostId());
                                                    CustomLogUtil.e("AliYun", "RawMessage " + serviceException.getRawMessage());
                                                }
                                                // The same id that was used for signing is reported
                                                // with status 4, and the local file stays on disk.
                                                long id = aliYunFileEntity.fileInfo.getId();
                                                notifyFileStatus(id, 4);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(b, call, response, e);
                        if (e != null) {
                            CustomLogUtil.e("Aliyun", e.getMessage());
                        }
                    }

                    // Builds the status URL by substituting id into the format string from
                    // NetRequestApi, then appends the status as a query; for example id 42 and
                    // status 5 give the formatted URL for 42 followed by "?status=5". The PUT runs
                    // synchronously on the calling SDK thread; its body is read or closed, and an
                    // IOException is only printed.
                    private void notifyFileStatus(long id, int status) {
                        try {
                            Response response = OkHttpUtils.put(String.format(NetRequestApi.getInstance()
                                    .getAliyunFileUpdateStatusUrl(), id) + "?status=" + status).execute();
                            if (response.code() == 200) {
                                response.body().string();
                            } else {
                                response.body().close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Gson target for the "data" object of the file-add reply; field names must match the JSON
     * keys.
     */
    class AliYunFileEntity {

        private String accessKeyId;
        private String bucket;
        private String callbackBody;
        private String callbackBodyType;
        private String callbackUrl;
        private String endpoint;
        private String objectName;

        /**
         * Its id ties the signing requests and the final status report to the server-side record.
         */
        private FileInfoBean fileInfo;

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public void setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
        }

        public String getCallbackBodyType() {
            return callbackBodyType;
        }

        public void setCallbackBodyType(String callbackBodyType) {
            this.callbackBodyType = callbackBodyType;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getCallbackBody() {
            return callbackBody;
        }

        public void setCallbackBody(String callbackBody) {
            this.callbackBody = callbackBody;
        }

        public FileInfoBean getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(FileInfoBean fileInfo) {
            this.fileInfo = fileInfo;
        }

        class FileInfoBean {
            private long id;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
