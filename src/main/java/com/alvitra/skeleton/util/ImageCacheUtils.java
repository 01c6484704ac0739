/*
 * Downloads a list of image URLs through a Retrofit ApiService, writes each response body into a
 * per-meeting folder under the app's files directory, and reports the batch result to an
 * ImageDownloadListener. The constructor builds the service and the base path. getImages points
 * localImgSavePath at the meeting folder, resets the shared URL list, observable list and success
 * counter, and merges one download observable per URL. Each mapped download calls saveIo on an io
 * thread, while the counter and the listener callbacks run on the main thread. saveIo reads
 * localImgSavePath when it runs, so a second getImages call before a batch ends changes where that
 * batch's remaining files go.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.util.Log;

import com.alvitra.skeleton.network.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ImageCacheUtils {
    private static final String TAG = "ImageCacheUtils";
    /**
     * Folder name appended to the files directory path; getImages adds the meeting id and a slash
     * below it.
     */
    public static final String localImgSaveRootPath = "ImageCache/";
    /**图片保存路径*/
    private String localImgSavePath;
    /**
     * Root for all meeting folders, set once in the constructor; localImgSavePath is rebuilt from
     * it on each getImages call.
     */
    private String localImgBasePath;
    /**
     * URLs of the current batch; the completion action compares its size with count to decide
     * success.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ApiService apiService;
    ArrayList<Observable<Boolean>> observables = new ArrayList<>();
    /**
     * Number of downloads whose map step returned true in the current batch; reset to zero by
     * getImages and read in the completion action.
     */
    final AtomicInteger count = new AtomicInteger();
    private ImageDownloadListener listener;

    public ImageCacheUtils(Context context, String baseUrl, ImageDownloadListener listener) {
        this.listener = listener;
        localImgBasePath = context.getFilesDir().getAbsolutePath() + localImgSaveRootPath;
        localImgSavePath = localImgBasePath;
        // The RxJava2 call adapter lets ApiService.downloadImage return an Observable, which
        // getImages composes with a map and a merge.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 下载图片列表并保存到本地
     * */
    public void getImages(String meetingId, ArrayList<String> urls) {
        // Example: base path P and meeting id m42 give P + "m42/", so an image ".../b.png" is
        // written to P + "m42/b.png".
        localImgSavePath = localImgBasePath + meetingId + "/";
        images.clear();
        images.addAll(urls);
        observables.clear();
        count.set(0);
        for (final String image : images) {
            // Each request runs on the io scheduler. The file name is the text after the last "/",
            // so ".../a/b.png" is saved as "b.png". An error thrown by saveIo fails this
            // mapping.
            observables.add(apiService.downloadImage(image)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, Boolean>() {
                        @Override
                        public Boolean apply(ResponseBody responseBody) {
                            //下载图片的名称
                            String fileName = image.substring(image.lastIndexOf("/") + 1);
                            Log.e(TAG, "download " + fileName);
                            //保存到本地
                            if (fileName != null) {
                                saveIo(responseBody.byteStream(), fileName);
                            }
                            // Reaching this line means saveIo returned without throwing, so each
                            // emitted true stands for one saved file.
                            return true;
                        }
                    }));
        }

        // merge runs all downloads concurrently and forwards results in any order; the first error
        // ends the merged stream, so the error consumer runs and the completion action does not.
        Observable.merge(observables)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            count.addAndGet(1);
                            Log.e(TAG, "download is succcess " + count);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "download error");
                        throwable.printStackTrace();
                        if (listener != null)
                            listener.onDownloadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        Log.e(TAG, "download complete");
                        // 总下载任务
                        if (images.size() == count.get()){
                            Log.e(TAG, "保存成功");
                            if (listener != null)
                                listener.onDownloadSuccess();
                        }else {
                            if (count.get() == 0) {
                                Log.e(TAG, "保存失败");
                            }else {
                                Log.e(TAG, "因网络问题 保存成功" + count + ",保存失败" + (images.size() - count.get()));
                            }
                            if (listener != null)
                                listener.onDownloadFail();
                        }

                    }
                });
    }

    /**
     * Writes the stream to localImgSavePath + name, replacing an existing file. IO errors are
     * rethrown unchecked, and a partly written file can remain.
     */
    private void saveIo(InputStream is, String name) {
        //创建一个文件
        File file = new File(localImgSavePath + name);
        // Parent folders and an empty file are created only when the file is missing; an existing
        // file is truncated when the FileOutputStream below opens it.
        if (!file.exists()) {
            //创建父目录
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // The unchecked rethrow escapes the map function and fails that download's observable,
            // which ends the whole merged batch through the error consumer.
            throw new RuntimeException(e);
        } finally {
            try {
                // Closing bis also closes the response body stream it wraps.
                if (bis != null) bis.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Batch callbacks from getImages, delivered on the main thread; onDownloadFail can come from
     * the error consumer or from the completion action.
     */
    public interface ImageDownloadListener {
        void onDownloadFail();

        void onDownloadSuccess();
    }

}
