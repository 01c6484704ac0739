/*
 * Routes log calls to two sinks, chosen by a debug flag read at initialization. In a debug run,
 * messages go only to logcat. Otherwise every message is formatted as CSV by the Logger library
 * and appended to rotating files on disk, while INFO and higher also reach logcat. initLogger must
 * run first: it reads the flag, starts a background HandlerThread, and registers a disk adapter
 * whose strategy posts each formatted line to WriteHandler on that thread. WriteHandler picks the
 * target file for every message, so rotation across logs_0.log, logs_1.log and so on, wrapping at
 * MAX_FILE_COUNT, happens at write time.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志控制器
 */

public class CustomLogUtil {

    /**
     * Priority constant for the println method; use Log.d.
     */
    public static final int DEBUG = 3;

    /**
     * Priority constant for the println method; use Log.i.
     */
    public static final int INFO = 4;

    /**
     * Priority constant for the println method; use Log.w.
     */
    public static final int WARN = 5;

    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = 6;

    /**
     * Priority constant for the println method; use Log.wtf.
     */
    public static final int ASSERT = 7;

    /**
     * Priority constant for the println method; use Log.v.
     */
    public static final int VERBOSE = 2;


    //最大单个文件长度 10M
    private static int MAX_FILE_SIZE = 1024 * 1024 * 10;
    //最大文件数量
    private static int MAX_FILE_COUNT = 10;

    /**
     * Prefix for every logcat tag and the tag given to the CSV format strategy; a caller's tag is
     * appended after a hyphen.
     */
    private static final String TAG_PREFIX = "ALVITRA-UI";
    /**
     * Set only as the last step of initLogger, after the disk adapter is registered, so
     * checkLoggerInit lets calls through only once disk logging is ready.
     */
    private static boolean isInit;//是否初始化
    /**
     * True sends output to logcat only; false adds the disk write and keeps DEBUG and VERBOSE off
     * logcat.
     */
    private static boolean isDebugApp;//是否是Debug版log

    /**
     * 只有调用 initLogger()方法之后，才执行log
     */
    private static void checkLoggerInit() {
        // Every public log method calls this first, so none of them writes anywhere before
        // initLogger has run.
        if (!isInit) {
            throw new IllegalStateException("请先在全局Application中调用 CustomLogUtil.initLogger() 初始化！");
        }
    }

    /**
     * 初始化日志类工具
     */
    public static void initLogger(Context context) {
        //是否为Debug版本
        isDebugApp = MyUtil.getInstance().isDebugApp(context);
        // getExternalFilesDir returns null when shared storage is unavailable, so logs then fall
        // back to the app's internal files directory.
        File logRootDir = context.getExternalFilesDir("alvitra");
        if (logRootDir == null) {
            logRootDir = new File(context.getFilesDir(), "alvitra");
        }
        // The logger folder is not created here; getLogFile creates it on the first write.
        String logFileFolder = logRootDir.getAbsolutePath()
                + File.separatorChar + "logger";

        // The thread must be started before getLooper, which otherwise returns null and makes
        // WriteHandler's constructor throw via checkNotNull. Each initLogger call starts another
        // thread and adds another adapter, so call it once or every line is written once per call.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + logFileFolder);
        ht.start();
        Handler handler = new WriteHandler(ht.getLooper(), logFileFolder, MAX_FILE_SIZE);

        // Each record becomes a CSV line carrying the ALVITRA-UI tag and is handed to
        // DiskLogStrategy, which posts it to the handler above.
        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                .logStrategy(new DiskLogStrategy(handler))
                .tag(TAG_PREFIX)
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
        isInit = true;
    }


    /**
     * 日志输出
     *
     * @param priority  具体见 ASSERT，DEBUG，INFO，WARN，ERROR，VERBOSE 定义的常量
     * @param message   输出的文本内容
     * @param tag       tag标识
     * @param throwable 异常信息
     */
    public static void log(int priority, @Nullable String tag, @Nullable String message,
                           @Nullable Throwable throwable) {
        checkLoggerInit();
        //写入本地
        if (!isDebugApp) {
            // In a release run every priority, DEBUG and VERBOSE included, is written to disk with
            // the caller's tag and throwable.
            Logger.log(priority, tag, message, throwable);
        }
        //输出log
        if (!isDebugApp && priority < INFO) {
            // Release runs stop here for VERBOSE (2) and DEBUG (3), so logcat sees only INFO (4)
            // and above; debug runs skip the disk and print everything.
            return;
        }
        // Tag "Net" becomes "ALVITRA-UI-Net"; a null or empty tag leaves just "ALVITRA-UI".
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        // The constants equal android.util.Log's priority values, so the same int selects the Log
        // call here and goes unchanged to Logger.log above.
        switch (priority) {
            case ASSERT:
                Log.wtf(tagPrefix, message, throwable);
                break;
            case DEBUG:
                Log.d(tagPrefix, message, throwable);
                break;
            case INFO:
                Log.i(tagPrefix, message, throwable);
                break;
            case WARN:
                Log.w(tagPrefix, message, throwable);
                break;
            case ERROR:
                Log.e(tagPrefix, message, throwable);
                break;
            case VERBOSE:
            // In a debug run an unrecognised priority such as 0 or 8 falls through to verbose
            // output.
            default:
                Log.v(tagPrefix, message, throwable);
                break;
        }
    }

    /**
     * @param tag    tag标识
     * @param format 定义某个格式化字符串
     */
    public static void d(@Nullable String tag, @NonNull String format,
                         @Nullable Object... args) {
        checkLoggerInit();
        //写入本地
        if (!isDebugApp) {
            // Logger.t sets the tag for the Logger call that follows, so these two lines must stay
            // together and in this order.
            Logger.t(tag);
            Logger.d(format, args);
        }
        //输出log
        if (isDebugApp) {
            // Formatting is skipped when there are no args, so a plain message containing a stray
            // '%' prints as-is instead of making String.format throw.
            String log = (args == null || args.length == 0) ? format : String.format(format, args);
            String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
            // Unlike e, i, w and wtf, d reaches logcat only in debug runs, matching log()'s rule
            // for DEBUG.
            Log.d(tagPrefix, log);
        }
    }

    /**
     * @param tag    tag标识
     * @param format 定义某个格式化字符串
     */
    public static void e(@Nullable String tag, @NonNull String format,
                         @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.e(format, args);
        }
        String log = (args == null || args.length == 0) ? format : String.format(format, args);
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        Log.e(tagPrefix, log);
    }

    /**
     * Same as e above, but attaches tr to the logcat entry only; the disk record is built from
     * format and args, so the stack trace appears only in logcat.
     */
    public static void e(@Nullable String tag, @NonNull String format,
                         @Nullable Throwable tr, @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.e(format, args);
        }
        String log = (args == null || args.length == 0) ? format : String.format(format, args);
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        Log.e(tagPrefix, log, tr);

    }

    /**
     * INFO, like WARN and ASSERT, reaches logcat in every run and is also written to disk in
     * release runs.
     */
    public static void i(@Nullable String tag, @NonNull String format,
                         @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.i(format, args);
        }
        String log = (args == null || args.length == 0) ? format : String.format(format, args);
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        Log.i(tagPrefix, log);
    }

    /**
     * VERBOSE follows the same split as d: disk in release runs, logcat only in debug runs.
     */
    public static void v(@Nullable String tag, @NonNull String format,
                         @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.v(format, args);
        }
        if (isDebugApp) {
            String log = (args == null || args.length == 0) ? format : String.format(format, args);
            String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
            Log.v(tagPrefix, log);
        }
    }

    public static void w(@Nullable String tag, @NonNull String format,
                         @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.w(format, args);
        }
        String log = (args == null || args.length == 0) ? format : String.format(format, args);
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        Log.w(tagPrefix, log);
    }

    public static void wtf(@Nullable String tag, @NonNull String format,
                           @Nullable Object... args) {
        checkLoggerInit();
        if (!isDebugApp) {
            Logger.t(tag);
            Logger.wtf(format, args);
        }
        String log = (args == null || args.length == 0) ? format : String.format(format, args);
        String tagPrefix = TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : ("-" + tag));
        Log.wtf(tagPrefix, log);
    }

    /**
     * Runs on the logger thread; each message carries one formatted line in msg.obj, which is
     * appended to the current rotation file.
     */
    private static class WriteHandler extends Handler {
        @NonNull
        private final String folder;
        private final int maxFileSize;

        @NonNull
        private static <T> T checkNotNull(@Nullable T reference) {
            if (reference == null) {
                throw new NullPointerException();
            } else {
                return reference;
            }
        }

        WriteHandler(@NonNull Looper looper, @NonNull String folder, int maxFileSize) {
            super(checkNotNull(looper));
            this.folder = checkNotNull(folder);
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            FileWriter fileWriter = null;
            // The file is chosen again for every line, so a file that has crossed the size limit
            // is left at the next write, never split mid-line.
            File logFile = getLogFile(folder, "logs");
            try {
                fileWriter = new FileWriter(logFile, true);
                writeLog(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On a failed open or write the line is dropped; an opened writer is closed
                // quietly and a second failure is ignored.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        /**
         * This is always called on a single background thread.
         *
         * @param fileWriter an instance of FileWriter already initialised to the correct file
         */
        private void writeLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            checkNotNull(fileWriter);
            checkNotNull(content);

            fileWriter.append(content);
        }

        @NonNull
        private File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            checkNotNull(folderName);
            checkNotNull(fileName);

            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is not created, what happens then?
                folder.mkdirs();
            }

            String newFileCount;
            int i = 0;
            // Scans from logs_0.log upward and stops at the first file that is missing or under
            // MAX_FILE_SIZE. With logs_0 and logs_1 at 10 MB and logs_2 at 3 MB, it returns
            // logs_2.
            String newFileName = String.format("%s_%s.log", fileName, i);
            File newFile = new File(folder, newFileName);
            while (newFile.exists()) {
                if (newFile.length() < MAX_FILE_SIZE) {
                    break;
                }
                i++;
                // Past the last slot the scan wraps to logs_0. Writing into logs_9 had deleted
                // logs_0 below ((9 + 1) % 10 = 0), so logs_0 is normally absent, the loop exits
                // and logging restarts in a fresh logs_0.
                if (i == MAX_FILE_COUNT) {
                    newFileName = String.format("%s_%s.log", fileName, 0);
                    newFile = new File(folder, newFileName);
                    continue;
                }
                newFileName = String.format("%s_%s.log", fileName, i);
                newFile = new File(folder, newFileName);
            }
            //删除下一个轮转文件
            newFileCount = String.format("%s_%s.log", fileName, (i + 1) % MAX_FILE_COUNT);
            // Deleting the next slot keeps an empty file ahead of the writer, which removes the
            // oldest one. Writing logs_2 deletes logs_3, and after the wrap i is 10, so logs_1
            // goes.
            File newFileCounts = new File(folder, newFileCount);
            if (newFileCounts.exists()) {
                newFileCounts.delete();
            }
            return newFile;
        }
    }
}
