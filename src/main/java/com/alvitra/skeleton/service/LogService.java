/*
 * Foreground service that records the device log to a file by running logcat as a child process.
 * onCreate goes in order: it enters the foreground on Android 8.0+, builds the log path under the
 * app's external files directory, kills any running logcat processes found by "ps logcat", then
 * starts a thread that launches "logcat -v threadtime -f <path> -r <size> -n <count>". Rotation is
 * done by logcat itself, and onDestroy destroys the process. Subclasses can change the size, file
 * name and folder through the protected getters.
 */
package com.alvitra.skeleton.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 日志服务
 * <ul>
 * <li>日志按日志大小进行轮转-50M</li>
 * <li>日志文件个数-2</li>
 * </ul>
 *
 */
public class LogService extends Service implements Runnable {

    private static final String TAG = "LogService";
    /**
     * Passed to logcat -r, which counts kilobytes: 51200 KB is 50 MB per file before rotation.
     */
    private static final String FILE_SIZE = "51200";
    /**
     * logcat -n value: the number of rotated files kept besides the current one.
     */
    private static final String FILE_COUNT = "2";
    private static final String FORMAT = "threadtime";
    private static final String KILL_CMD = "kill";
    private static final String LOGCAT_CMD = "logcat ";
    /**
     * Output is a header line followed by one line per logcat process, with the PID in the second
     * column.
     */
    private static final String PS_CMD = "ps logcat";

    private static final String[] EMPTY_STRING_ARRAY = {};

    /**
     * Static and written by mkLogDir during onCreate, which must run before run() builds the
     * command.
     */
    public static String mLogPath;
    public static final String LOG_FOLDER_NAME = "alvitra";
    public static final String LOG_FILE_NAME = "alvitra.log";

    /**
     * 启动时使用的日志服务类
     */
    private static Class<?> registeredLogService = LogService.class;

    /**
     * Non-null while the logcat child started by run() is alive; onDestroy resets it.
     */
    Process proc = null;

    private final Runtime mRuntime = Runtime.getRuntime();

    @Override
    public void onCreate() {
        super.onCreate();
        // Android 8.0+ 需要使用前台服务
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Starting with startForegroundService obliges the service to call startForeground
            // soon, so a low-importance channel and notification are built first.
            String channelID = "BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG";
            NotificationChannel channel = new NotificationChannel(channelID, channelID, NotificationManager
                    .IMPORTANCE_LOW);
            NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this)
                    .setChannelId(channelID)
                    .build();
            // FLAG_NO_CLEAR keeps the notification from being cleared by the user.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, notification);
        }
        mkLogDir();
        // Existing logcat processes are queried and killed before the new one starts, so the new
        // process is not among those killed.
        killLogcat(queryLogcat());
        startWriteLog();
    }

    @Override
    public void run() {
        // The null check keeps a second run() from launching another logcat while one is held.
        if (proc == null) {
            try {
                // With the defaults this gives "logcat  -v threadtime -f <mLogPath> -r 51200 -n
                // 2"; Runtime.exec(String) splits on whitespace, so the double space after
                // "logcat" is harmless.
                String cmd = buildCmd(LOGCAT_CMD,
                        " -v ",
                        FORMAT,
                        " -f ",
                        mLogPath,
                        " -r ",
                        getFileSize(),
                        " -n ",
                        FILE_COUNT);
                proc = mRuntime.exec(cmd);
            } catch (IOException e) {
                Log.e(TAG, "start logcat error: ", e);
            }
        }

    }

    private void startWriteLog() {
        // run() executes on this new thread rather than on the main thread that called onCreate.
        new Thread(this).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the child process stops logcat, so nothing more is written to the log file.
        if (proc != null) {
            proc.destroy();
            proc = null;
        }
    }

    private void mkLogDir() {
        // The folder sits in the app-specific external files directory; mkdirs creates any missing
        // parents.
        File parentDir = new File(getExternalFilesDir(""), getLogFolder());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File f = new File(parentDir, getLogFileName());
        mLogPath = f.getAbsolutePath();
    }

    /**
     * Picks startForegroundService on Android 8.0+ to match the startForeground call in onCreate,
     * and plain startService below that.
     */
    public static void startService(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, registeredLogService));
        } else {
            context.startService(new Intent(context, registeredLogService));
        }
    }

    /**
     * 解析logcat ids
     */
    private static String[] parseLogCatIds(List<String> logCatItems) {

        // An empty input returns the shared empty array instead of allocating a new one.
        if (logCatItems.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }

        Pattern pattern = Pattern.compile("\\s+");
        List<String> idList = new ArrayList<>(logCatItems.size());

        for (String item : logCatItems) {
            // Each ps line is split on runs of whitespace, and the second field is taken as the
            // PID, so every line must have at least two fields.
            String[] lines = pattern.split(item);
            idList.add(lines[1]);
        }

        return idList.toArray(new String[]{});
    }

    /**
     * 干掉logcat进程
     */
    private void killLogcat(String[] pids) {

        if (pids.length > 0) {

            // For pids ["1234","5678"] this builds "kill 1234 5678", ending all of them with one
            // command.
            String cmd = buildKillCmd(pids);
            try {
                Process p = mRuntime.exec(cmd);
                try {
                    // Waiting lets the old logcat processes end before startWriteLog launches the
                    // new one; an interrupt just stops the wait.
                    p.waitFor();
                } catch (InterruptedException ignored) {
                }

                p.destroy();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 获取logcat进程id
     */
    private String[] queryLogcat() {

        Process p = null;
        try {
            p = mRuntime.exec(PS_CMD);
        } catch (IOException e) {
            Log.e(TAG, "Query logcat error: ", e);
        }
        // If ps could not be started there is nothing to kill.
        if (p == null) {
            return EMPTY_STRING_ARRAY;
        }

        BufferedReader lines = new BufferedReader(new InputStreamReader(p.getInputStream()));
        List<String> lineList = new ArrayList<>();

        try {
            // The first line is the ps header and is skipped.
            lines.readLine();
            String line;
            while ((line = lines.readLine()) != null) {
                lineList.add(line);
            }

        } catch (IOException e) {
            Log.w(TAG, "parse command line error: ", e);
        } finally {
            // The ps process is destroyed and the reader closed whether or not reading succeeded.
            p.destroy();
            try {
                lines.close();
            } catch (IOException ignored) {
            }
        }
        if (lineList.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }

        return parseLogCatIds(lineList);
    }

    private static String buildKillCmd(String[] pids) {
        return buildCmdWithSpace(KILL_CMD, pids);
    }

    /**
     * Joins the command and options with single spaces, for lists of bare arguments like PIDs.
     */
    private static String buildCmdWithSpace(String mainCmd, String... options) {
        StringBuilder sb = new StringBuilder();
        sb.append(mainCmd);
        for (String opt : options) {
            sb.append(' ');
            sb.append(opt);
        }
        return sb.toString();
    }

    /**
     * Concatenates with no separator, so each option must bring its own spaces, as the " -v "
     * style arguments in run() do.
     */
    private static String buildCmd(String mainCmd, String... options) {
        StringBuilder sb = new StringBuilder();
        sb.append(mainCmd);
        for (String opt : options) {
            sb.append(opt);
        }
        return sb.toString();
    }

    /**
     * 日志文件大小，如果不一致，需要子类重写该方法修改
     */
    protected String getFileSize() {
        // Returned as a string because it is appended directly to the logcat command line.
        return FILE_SIZE;
    }

    /**
     * 重写修改日志文件名
     */
    protected String getLogFileName() {
        return LOG_FILE_NAME;
    }

    /**
     * 日志存放位置
     */
    protected String getLogFolder() {
        return LOG_FOLDER_NAME;
    }


}
