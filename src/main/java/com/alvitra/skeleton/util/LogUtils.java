/*
 * Configures java.util.logging from a raw resource and uploads the app's log folder as a zip
 * archive. initializeLogging hands the resource stream to LogManager.readConfiguration and closes
 * it afterward. uploadLogFile allows one attempt per five minutes, judged by the archive folder's
 * timestamp, and shows a progress dialog. It then zips the log folder on a background thread,
 * posts the file to the upload URL that NetRequestApi builds for the given domain, and closes the
 * dialog when the server answers or the request fails.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.alvitra.skeleton.R;
import com.alvitra.skeleton.common.NetRequestApi;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {

    }

    /**
     * 初始化日志系统,
     * @param context Context
     */
    public static void initializeLogging(Context context) {
        // Load logging configuration.
        InputStream configuration = context.getResources().openRawResource(R.raw.logging);
        try {
            LogManager.getLogManager().readConfiguration(configuration);
            Log.i(TAG, "Main service configure logging succcessfully!");
        } catch (final IOException e) {
            Log.e(TAG, "Can't initalize java.util.logging", e);
        } finally {
            try {
                // Closing in finally releases the resource stream whether or not the configuration
                // loaded.
                if (configuration != null)
                    configuration.close();
            } catch (final IOException e) {
                Log.w(TAG, "Can't close inputstream used to read logging configuration");
            }
        }
    }


    /**
     * 上传日志
     * @param activity 上下文
     * @param domain 域名
     * @param user 用户名，用于上传日志拼接参数
     *
     * */
    public static  void uploadLogFile(final Activity activity, final String domain, final String user, final OnLogFileUploadListener OnLogFileUploadListener){
        // The archive is written to the external "alvitraZip" folder as MODEL-user.zip.
        final String outFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/alvitraZip";
        final String name = Build.MODEL+ "-"+ user+".zip";
        final File file = new File(outFilePath);
        // The folder's last-modified time marks the previous attempt. Within 5*60*1000 = 300000 ms
        // a toast is shown and nothing is uploaded; an older folder has delete called on it before
        // the upload continues.
        if(file.exists()){
            long time = file.lastModified();
            long currentTime = System.currentTimeMillis();
            if(currentTime - time <= 5*60*1000L){
                Toast.makeText(activity, R.string.feedback_submit_tip1, Toast.LENGTH_LONG).show();
                return;
            }else{
                file.delete();
            }
        }else{
            // On the first run the folder does not exist yet and is created here.
            file.mkdirs();
        }
        // The dialog stays open until the response or error callback below closes it.
        MyUtil.getInstance().startProgressDialog(activity, activity.getString(R.string.feedback_submit_progress_tip));
        // Zipping and building the request run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compresses the app's external "alvitra" folder into the archive.
                ZipUtil.zip(activity.getExternalFilesDir("").getAbsolutePath() + File.separator + "alvitra", outFilePath + "/" + name);

                /**配置域名*/
                NetRequestApi.getInstance().init(domain);
                // The zip travels as the file part, with businessType "applog" and rename "1" as
                // form fields.
                PostRequest request = OkHttpUtils.post(NetRequestApi.getInstance().getUploadLogUrl())
                        .params("businessType","applog")
                        .params("rename","1")
                        .params("file", new File(outFilePath + "/" + name));

               request.execute(new StringCallback() {
                   @Override
                   public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                       JSONObject result = null;
                       try {
                           result = new JSONObject(s);
                           // code is read with optString, so a numeric 0 and a string "0" in the
                           // reply both match "0" below.
                           String code = result.optString("code");
                           String msg = result.optString("msg");
                           // The listener is called without a null check, so callers must pass a
                           // non-null one.
                           if("0".equals(code)){
                               /**成功*/
                               OnLogFileUploadListener.onUploadSuccess();
                           }else {
                               OnLogFileUploadListener.onUploadFail();
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                           OnLogFileUploadListener.onUploadFail();
                       }finally {
                           // finally closes the dialog even when the reply is not valid JSON.
                           MyUtil.getInstance().stopProgressDialog(activity);
                       }
                   }

                   @Override
                   public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                       super.onError(isFromCache, call, response, e);
                       OnLogFileUploadListener.onUploadFail();
                       MyUtil.getInstance().stopProgressDialog(activity);
                   }
               });
            }
        }).start();
    }



    /**
     * Callbacks for uploadLogFile; onUploadFail covers non-zero codes, unparsable replies and
     * transport errors alike.
     */
    public interface OnLogFileUploadListener{
        void onUploadSuccess();
        void onUploadFail();
    }
}
