/*
 * Builds QR codes and CODE_128 barcodes off the main thread and hands the bitmap to a listener on
 * the main thread. createQRCode and createBarCode pack their arguments into a CodeParam, with type
 * 0 for QR and 1 for barcode, and start a fresh AsyncTask on the shared thread pool.
 * doInBackground picks the generator from type and fills in default sizes. It then moves the
 * bitmap and listener through a CodeResult to onPostExecute, which calls the listener.
 */
package com.alvitra.skeleton.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;

public class QrCodeUtil {

    /**
     * volatile so the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    private static volatile QrCodeUtil mInstance;

    private QrCodeUtil() {

    }

    public static QrCodeUtil getInstance() {
        if (mInstance == null) {
            synchronized (QrCodeUtil.class) {
                if (mInstance == null) {
                    mInstance = new QrCodeUtil();
                }
            }
        }
        return mInstance;
    }

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<CodeParam, Void, CodeResult> getNewTask() {
        // A new task is built on every request because an AsyncTask instance can be executed only
        // once.
        return new AsyncTask<CodeParam, Void, CodeResult>() {
            @Override
            protected CodeResult doInBackground(CodeParam... codeParams) {

                CodeResult result = new CodeResult();

                if (codeParams != null && codeParams.length > 0) {
                    Bitmap resultBitmap = null;
                    Bitmap logo = codeParams[0].logo;
                    // Type 0 selects the QR path; a desiredHeight of 0 or less falls back to 600,
                    // so passing -1 gives 600.
                    if (codeParams[0].type == 0) {
                        resultBitmap = CodeUtils.createQRCode(codeParams[0].content,
                                codeParams[0].desiredHeight > 0 ? codeParams[0].desiredHeight : 600,
                                logo, codeParams[0].codeColor);
                    } else {
                        // Barcode defaults are 800 wide and 200 high when the caller passes 0 or
                        // less; e.g. width 0 and height 150 give 800 by 150.
                        int desiredWidth = codeParams[0].desiredWidth > 0 ? codeParams[0].desiredWidth : 800;
                        int desiredHeight = codeParams[0].desiredHeight > 0 ? codeParams[0].desiredHeight : 200;
                        // null is passed where the QR path passes a logo, so any logo is ignored
                        // for barcodes.
                        resultBitmap = CodeUtils.createBarCode(codeParams[0].content,
                                BarcodeFormat.CODE_128, desiredWidth,
                                desiredHeight, null, codeParams[0].isShowText);
                    }
                    result.resultBitmap = resultBitmap;
                    result.listener = codeParams[0].listener;
                }

                return result;
            }

            @Override
            protected void onPostExecute(CodeResult codeResult) {
                super.onPostExecute(codeResult);

                // Runs on the main thread; with a null listener the generated bitmap is simply
                // dropped.
                if (codeResult.listener != null) {
                    codeResult.listener.onCodeCreated(codeResult.resultBitmap);
                }

            }
        };
    }

    public void createQRCode(String content, int desiredHeight, Bitmap logo, @ColorInt int codeColor, CodeCreatedResultListener listener) {

        CodeParam param = new CodeParam();
        param.content = content;
        param.desiredHeight = desiredHeight;
        param.logo = logo;
        param.codeColor = codeColor;
        param.type = 0;
        param.listener = listener;

        try {
            // THREAD_POOL_EXECUTOR lets several codes be built in parallel instead of queuing on
            // the default serial executor. If submission throws, the error is logged and the
            // listener is never called.
            getNewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLogUtil.e("QrCodeUtils", "THREAD_POOL_EXECUTOR exception");
        }
    }

    public void createBarCode(String content, int desiredWidth, int desiredHeight, boolean isShowText, @ColorInt int codeColor, CodeCreatedResultListener listener) {

        CodeParam param = new CodeParam();
        param.content = content;
        param.desiredWidth = desiredWidth;
        param.desiredHeight = desiredHeight;
        param.codeColor = codeColor;
        param.type = 1;
        param.isShowText = isShowText;
        param.listener = listener;

        try {
            // Same submission as createQRCode; a rejected task is logged and the listener gets no
            // call.
            getNewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLogUtil.e("QrCodeUtils", "THREAD_POOL_EXECUTOR exception");
        }
    }

    /**
     * Carries one request into doInBackground; logo and codeColor reach the generator only on the
     * QR path, and isShowText and desiredWidth only on the barcode path.
     */
    private static final class CodeParam {
        public String content;

        public int desiredWidth;
        public int desiredHeight;
        public Bitmap logo;
        @ColorInt
        public int codeColor;
        public int type;
        public boolean isShowText;
        public CodeCreatedResultListener listener;

    }

    /**
     * Moves the bitmap and the request's listener from the worker thread to onPostExecute; both
     * stay null if no parameter reached doInBackground.
     */
    private static final class CodeResult {
        public Bitmap resultBitmap;
        public CodeCreatedResultListener listener;
    }

    public interface CodeCreatedResultListener {
        void onCodeCreated(Bitmap bitmap);
    }

}
