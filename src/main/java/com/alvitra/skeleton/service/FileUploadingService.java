/*
 * Android service that turns start intents into uploads run on a small thread pool, each upload
 * being an AliYunFileUploadThread used as a Runnable. One action takes the meeting number, start
 * and end time and file path from intent extras; the other lists a directory and derives those
 * values from each file name. Because the work queue is unbounded, the pool never grows past its
 * single core thread, so uploads run one at a time in submission order. The service is not bound,
 * and stopping it shuts the pool down.
 */
package com.alvitra.skeleton.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.FileUtils;
import com.alvitra.skeleton.util.TimeFormatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件上传Service。
 */
public class FileUploadingService extends Service {

    private static final String TAG = "FileUploadingService";
    /**
     * 对应不同的上传内容使用不同的action。
     */
    public static final String ACTION_ALIYUN_FILE_UPLOAD = "action_aliyun_file_upload";
    /**
     * 扫描相应目录，上传目录下文件。
     */
    public static final String ACTION_ALIYUN_FILE_SCAN_UPLOAD = "action_aliyun_file_scan_upload";

    /**
     * Combined with TimeUnit.HOURS below, an idle non-core thread would live for one hour.
     */
    private static final long keepAliveTime = 1;

    private static final int corePoolSize = 1;

    private static final int maxNumPoolSize = 2;

    private ThreadPoolExecutor threadPoolExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // AbortPolicy only matters after shutdown, since an unbounded LinkedBlockingQueue never
        // rejects while the pool is running.
        threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxNumPoolSize, keepAliveTime, TimeUnit.HOURS,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CustomLogUtil.i(TAG, intent.getAction());
        // The same token extra is passed to every upload started by this intent.
        String token = intent.getStringExtra("token");
        switch (intent.getAction()) {
            case ACTION_ALIYUN_FILE_UPLOAD:
                String meetingNum = intent.getStringExtra("meetingNum");
                long aiStartTime = intent.getLongExtra("aiStartTime", 0);
                long endTime = intent.getLongExtra("endTime", 0);
                String filePath = intent.getStringExtra("filePath");
                // A missing meeting number or path, or a time extra that is absent and so read as
                // 0, drops the request without any upload.
                if (TextUtils.isEmpty(meetingNum) || TextUtils.isEmpty(filePath) || aiStartTime == 0 ||
                        endTime == 0) {
                    break;
                }
                AliYunFileUploadThread thread = new AliYunFileUploadThread(getApplicationContext(), token);
                thread.setVmr(meetingNum);
                thread.setStartTime(aiStartTime);
                thread.setEndTime(endTime);
                thread.setFilePath(filePath);
                threadPoolExecutor.execute(thread);
                break;
            case ACTION_ALIYUN_FILE_SCAN_UPLOAD:
                String dirPath = intent.getStringExtra("dirPath");
                // An empty directory or a null result from the listing ends the action with
                // nothing queued.
                List<File> files = FileUtils.listFilesInDir(dirPath);
                if (files == null || files.size() == 0) {
                    break;
                }
                for (File file : files) {
                    try {
                        // Names must look like "<vmr>_<yyyy-MM-dd> <HH:mm>-<HH:mm>.<ext>"; for
                        // "12345_D 23:30-00:15.mp4", where D is the date, nameArr[0] is "12345",
                        // timeArr is [D, "23:30-00:15.mp4"], and the part before the first "."
                        // splits into ["23:30","00:15"].
                        String[] nameArr = file.getName().split("_");
                        String[] timeArr = nameArr[1].split(" ");
                        String[] startEndTimeArr = timeArr[1].substring(0, timeArr[1].indexOf(".")).split("-");
                        String endDate = timeArr[0];
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        AliYunFileUploadThread scanThread = new AliYunFileUploadThread(getApplicationContext(), token);
                        scanThread.setVmr(nameArr[0]);
                        scanThread.setStartTime(sdf.parse(timeArr[0] + " " + startEndTimeArr[0]).getTime());
                        // Zero-padded HH:mm strings compare like times, so "23:30" > "00:15" means
                        // the recording crossed midnight and the end date is taken from getNextDay
                        // applied to the start date.
                        if (startEndTimeArr[0].compareTo(startEndTimeArr[1]) > 0) {
                            endDate = TimeFormatUtils.getNextDay(timeArr[0], "1");
                        }
                        scanThread.setEndTime(sdf.parse(endDate + " " + startEndTimeArr[1]).getTime());
                        scanThread.setFilePath(file.getAbsolutePath());
                        threadPoolExecutor.execute(scanThread);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

        // Not restarted by the system if killed, so queued uploads are not resumed automatically.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running task and drops queued uploads; the list of unstarted
        // tasks it returns is discarded.
        threadPoolExecutor.shutdownNow();
    }
}
