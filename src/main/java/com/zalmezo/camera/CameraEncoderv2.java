/*
 * Wraps a native camera device that outputs encoded video (H.264, H.265 or MJPEG) and runs a
 * worker thread that configures and opens it, reads frames and passes them on. startThread
 * launches the worker and waits until it reports whether the device opened. The worker then loops:
 * it drops frames until a parameter-set frame arrives, tracks bitrate, optionally writes a dump
 * file, and puts each frame either into the caller's output queue (plus a copied frame into an
 * optional second queue) or into a bounded inner queue. When smoothing is on, a second thread
 * drains that inner queue to the listener or the output queues. Command and parameter methods
 * share the device with the worker under one lock object, and stopThread clears the running flags
 * and waits up to 500 ms for each thread.
 */
package com.zalmezo.camera;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalmezo.base.util.BitrateStat;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.base.util.LogUtil;
import com.zalmezo.base.util.ThreadUtil;
import com.zalmezo.base.video.FrameData;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 改进版本Camera h264 编码器，二次封装添加设置的逻辑
 * <p>1.封装打开关闭重连接口，以及设置相机参数接口</p>
 * <p>2.可选择启动生产者>消费者模型，增加编码平滑队列，数据更加平滑</p>
 * <p>3.支持回调和原来一样的队列</p>
 */
public class CameraEncoderv2 {

    private static final String TAG = "CameraEncoderv2";
    private static final String DUMP_FILE_DIR = "/sdcard/vhd/media/";

    /**
     * The shared device handle. Command and parameter methods reach it only under lock, and they
     * return -1 or do nothing while it is null.
     */
    VHDVideoDevice vhdVideoDevice;
    private OnCameraH264Listener mOnCameraH264Listener = null;

    private String mDeviceName;
    private int mWidth;
    private int mHeight;

    private int mFrameRate;
    private String mMimeType;

    /**
     * Holds at most 10 frames and is filled only when smoothing is on; when it is full, offer
     * fails and the frame is dropped with a warning.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueInner = new LinkedBlockingQueue<>(10);

    /**
     * Volatile so that the smoothing thread sees the false written by stopSmoothThread on another
     * thread.
     */
    private volatile boolean mIsSmoothThreadRuning = false;
    private Thread mSmoothThread = null;
    /**
     * Used only to log the gap between frames the smoothing thread delivers.
     */
    private long mLastSmoothTime = 0;

    /**
     * Defaults only: both constructors overwrite these four settings.
     */
    private int mProfile = 1;
    private int mRateControlMode = 2;
    private int mBitrate = 1920000;
    private int mIFramePeroid = 300;

    // 原始帧输出队列
    private LinkedBlockingQueue<FrameData> mFrameQueueOut;
    /**
     * Optional. When non-null, each frame offered to mFrameQueueOut is also offered here as a
     * separate copy of its bytes, so consumers of the two queues never share one array.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueOutClone;
    /**
     * Fed the length of every accepted frame in the read loop; getRealBitrate and getMaxBitrate
     * read it only while mIsRuning is true.
     */
    private BitrateStat mBitrateStat = new BitrateStat(4);
    /**
     * Used only to warn about irregular read intervals; 0 means no frame has been read yet.
     */
    private long mLastReadTime = 0;

    //视频文件dump
    private boolean mDumpFile = false;
    /**
     * Opened lazily by dumpFile on the first frame after a start and closed by the worker after
     * its loop ends.
     */
    private OutputStream mDumpOutputStream = null;
    private int mDumpDurationMs = 0;
    private boolean mDumpStart = false;
    /**
     * Reset together with mDumpStart by stopEncoderThread, so each start begins a new file and a
     * new duration window.
     */
    private long mDumpStartTime = 0;
    /**
     * Set to true just before the worker starts, then overwritten with the worker's open result,
     * and set to false by stopEncoderThread; the read loop runs while it holds true.
     */
    private AtomicBoolean mIsRuning = new AtomicBoolean(false);
    /**
     * Set once the first parameter-set frame is seen and never cleared afterwards, so later starts
     * of this object do not drop leading frames again.
     */
    private boolean recSPSFrame = false;
    private Thread mEncoderThread = null;

    /**
     * Counts consecutive empty reads and returns to 0 after any good frame; reaching mRetryTime
     * (default 3) triggers a reopen.
     */
    private int mReadErrorCount = 0;
    private int mRetryTime = 3;
    /**
     * Upper bound, in ms, for the random part of the wait before a reopen; see getRetryInterval.
     */
    private int mRetryInterval = 2000;
    private Random mRandom;

    /**
     * Counts frames dropped while waiting for a parameter set, wrapped at the frame rate, so a
     * key-frame request is sent once per frameRate dropped frames. At 25 fps, requests go out on
     * dropped frames 1, 26, 51 and so on.
     */
    private int invalidPFrameCount = 0;
    /**
     * Guards vhdVideoDevice for commands, parameter updates, open, reopen and release.
     */
    private Object lock;

    //QP值强制设置
    private int mMinqp = -1;
    private int mMaxqp = -1;

    /**
     * Stores the stream settings and queues and creates the device at once, so queries and
     * commands work before startThread. frameQueue is used in the read loop without a null check,
     * while frameQueueOutClone may be null.
     */
    public CameraEncoderv2(String deviceName, String mimeType, int width, int height, int frameRate,
                           int profile, int bitrate, int rateControlMode, int iFramePeroid,
                           LinkedBlockingQueue<FrameData> frameQueue, LinkedBlockingQueue<FrameData> frameQueueOutClone,
                           boolean dump, int dumpDurationMs) {
        this.mDeviceName = deviceName;
        this.mMimeType = mimeType;
        this.mWidth = width;
        this.mHeight = height;
        this.mFrameRate = frameRate;
        this.mProfile = profile;
        this.mBitrate = bitrate;
        this.mRateControlMode = rateControlMode;
        this.mIFramePeroid = iFramePeroid;
        this.mFrameQueueOut = frameQueue;

        this.mFrameQueueOutClone = frameQueueOutClone;
        this.mDumpFile = dump;
        this.mDumpDurationMs = dumpDurationMs;
        lock = new Object();
        // Seeded with the current time and used only to randomise the reopen wait.
        mRandom = new Random(System.currentTimeMillis());
        // The device exists from construction on. The encoder thread sets it to null when its loop
        // ends, and from then on the command methods return -1 until the next start opens a new
        // one.
        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);

    }

    /**
     * 增加qp值设置
     */
    public CameraEncoderv2(String deviceName, String mimeType, int width, int height, int minqp, int maxqp, int frameRate,
                           int profile, int bitrate, int rateControlMode, int iFramePeroid,
                           LinkedBlockingQueue<FrameData> frameQueue, LinkedBlockingQueue<FrameData> frameQueueOutClone,
                           boolean dump, int dumpDurationMs) {
        this.mDeviceName = deviceName;
        this.mMimeType = mimeType;
        this.mWidth = width;
        this.mHeight = height;
        // Only this constructor sets the QP bounds.
        this.mMinqp = minqp;
        this.mMaxqp = maxqp;
        this.mFrameRate = frameRate;
        this.mProfile = profile;
        this.mBitrate = bitrate;
        this.mRateControlMode = rateControlMode;
        this.mIFramePeroid = iFramePeroid;
        this.mFrameQueueOut = frameQueue;

        this.mFrameQueueOutClone = frameQueueOutClone;
        this.mDumpFile = dump;
        this.mDumpDurationMs = dumpDurationMs;
        lock = new Object();
        mRandom = new Random(System.currentTimeMillis());
        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
    }

    public static final String getSdkVersion() {
        return VHDVideoDevice.getSdkVersion();
    }

    /**
     * The device call's result maps to true when it is zero or greater and to false when it is
     * negative; hasValidDualStreamCamera below works the same way.
     */
    public static boolean hasValidCamera(int[] unuseIDs) {
        return VHDVideoDevice.hasValidCamera(unuseIDs) >= 0;
    }

    public final static int resetCamera(int type, int val) {
        return VHDVideoDevice.resetCamera(type, val);
    }

    @Nullable
    public final static VHDDeviceInfo[] getDeviceInfoList() {
        return VHDVideoDevice.getDeviceInfoList();
    }

    public static boolean hasValidDualStreamCamera(int[] unuseIDs) {
        return VHDVideoDevice.hasValidDualStreamCamera(unuseIDs) >= 0;
    }

    public static String getCameraVersion(int cameraId, int position) {
        return VHDVideoDevice.getCameraVersion(cameraId, position);
    }

    public static int getOsdStatus(String deviceName) {
        return VHDVideoDevice.getOsdStatus(deviceName);
    }

    public static int sendOsdCommand(String deviceName, int cmd) {
        return VHDVideoDevice.sendOsdCommand(deviceName, cmd);
    }

    /**
     * Returns -1 while no device is held, as the other instance command methods here do.
     */
    public int getOsdState() {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.getOsdStatus();
            }
        }
        return ret;
    }

    public int sendOsdCommand(int cmd) {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.sendOsdCommand(cmd);
            }
        }
        return ret;
    }

    /**
     * 发送命令到设备上
     */
    public int sendCommand(int cmd) {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.sendCommand(cmd);
            }
        }
        return ret;
    }

    /**
     * 开始云台控制
     */
    public int startPTZ(int cmd, int speed) {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.startPTZ(cmd, speed);
                Log.e(TAG, "startPTZ: ret =" + ret);
            }
        }
        return ret;
    }

    public int getPTZInfo(int cmd) {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.getPTZInfo(cmd);
                Log.e(TAG, "startPTZ: ret =" + ret);
            }
        }
        return ret;
    }

    public int stopPTZ(int cmd) {
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.stopPTZ(cmd);
            }
        }
        return ret;
    }

    @Deprecated
    public int sendMenuCommand(String deviceName, int cmd) {
        // deviceName is not used: the command goes to this object's own device through
        // sendCommand.
        int ret = -1;
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.sendCommand(cmd);
            }
        }
        return ret;
    }

    /**
     * 必须在recorder start 前设置
     *
     * @param mOnCameraH264Listener
     */
    public void setOnCameraH264Listener(OnCameraH264Listener mOnCameraH264Listener) {
        // Only the smoothing thread calls the listener. Without smoothing, frames go straight to
        // the queues and the listener is never called.
        this.mOnCameraH264Listener = mOnCameraH264Listener;
    }

    public void enableSmooth(boolean enableSmooth) {
        // startThread reads this to decide whether to start the smoothing thread, and the worker
        // reads it for each frame to choose the inner queue or the output queues, so set it before
        // startThread.
        this.mEnableSmooth = enableSmooth;
    }

    public void setRetryTime(int retryTime) {
        // Sets how many consecutive empty reads the worker accepts before it closes and reopens
        // the device.
        this.mRetryTime = retryTime;
    }

    /**
     * The smoothing thread starts only after the worker reports a successful open; false means the
     * encoder was already running or the device could not be started.
     */
    public boolean startThread() {
        if (!startEncoderThread())
            return false;
        if (mEnableSmooth) {
            startSmoothThread();
        }
        return true;
    }

    /**
     * The worker is stopped before the smoothing thread, so no new frames enter the inner queue
     * while it is shut down.
     */
    public void stopThread() {
        stopEncoderThread();

        stopSmoothThread();
    }

    /**
     * Sends command 0 under the lock. The worker calls this when it drops the first frames that
     * lack parameter sets; it does nothing while the device is null.
     */
    public void forceIFrameRequest() {
        synchronized (lock) {
            if (vhdVideoDevice != null)
                vhdVideoDevice.sendCommand(0);
        }
    }

    /**
     * Compares each setting with the stored one and sends only the changed ones. Stored values
     * change even while the device is null, so the next startCaptureInternal applies them. A size
     * change sends width, height and the combined size. The method always returns true.
     */
    public boolean updateParameter(int width, int height, int framerate, int profile,
                                   int bitrate, int rateControlMode, int iFramePeroid) {

        synchronized (lock) {
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                Parameter.PixelSize pixelSize = new Parameter.PixelSize();
                pixelSize.width = mWidth;
                pixelSize.height = mHeight;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("width", mWidth);
                    vhdVideoDevice.updateParameter("height", mHeight);
                    vhdVideoDevice.updateParameter("size", pixelSize);
                }
            }

            if (mProfile != profile) {
                mProfile = profile;
                if (vhdVideoDevice != null)
                    vhdVideoDevice.updateParameter("profile", mProfile);
            }

            if (mRateControlMode != rateControlMode) {
                mRateControlMode = rateControlMode;
                if (vhdVideoDevice != null)
                    vhdVideoDevice.updateParameter("rate control mode", mRateControlMode);
            }

            if (mFrameRate != framerate) {
                mFrameRate = framerate;
                if (vhdVideoDevice != null)
                    vhdVideoDevice.updateParameter("framerate", mFrameRate);
            }

            if (mBitrate != bitrate) {
                mBitrate = bitrate;
                if (vhdVideoDevice != null)
                    vhdVideoDevice.updateParameter("bitrate", mBitrate);
            }

            if (mIFramePeroid != iFramePeroid) {
                mIFramePeroid = iFramePeroid;
                if (vhdVideoDevice != null)
                    vhdVideoDevice.updateParameter("i-frame peroid", mIFramePeroid);
            }
            return true;
        }
    }

    /**
     * Returns 0 whenever the encoder is not running, even if statistics from an earlier run
     * remain.
     */
    public long getRealBitrate() {
        if (mIsRuning.get()) {
            if (mBitrateStat != null) {
                return mBitrateStat.getBitrate();
            }
        }
        return 0;
    }

    public long getMaxBitrate() {
        if (mIsRuning.get()) {
            if (mBitrateStat != null) {
                return mBitrateStat.getMaxBitrate();
            }
        }
        return 0;
    }

    /**
     * The first call after a start opens a file whose name encodes model, time and settings. For
     * 1920x1080 at 30 fps, profile 1, mode 2, 1920000 bps and period 300 on video/avc, the name
     * ends in 1920x1080-30fps-1-2-1920k-300s.h264. Data is written only within mDumpDurationMs of
     * that first frame, so a duration of 0 or less opens the file but writes nothing.
     */
    private void dumpFile(byte[] data) {
        if (mDumpFile) {
            if (!mDumpStart) {
                mDumpStart = true;
                mDumpStartTime = System.currentTimeMillis();
                if (mDumpOutputStream == null) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
                    String filePath = DUMP_FILE_DIR + Build.MODEL + "_enc_" + sdf.format(date) + "_" + String.valueOf(mWidth) + "x"
                            + String.valueOf(mHeight);
                    filePath += "-" + String.valueOf(mFrameRate) + "fps" +
                            "-" + String.valueOf(mProfile)
                            + "-" + String.valueOf(mRateControlMode)
                            + "-" + String.valueOf((mBitrate / 1000)) + "k"
                            + "-" + String.valueOf(mIFramePeroid) + "s";
                    // The extension follows the MIME type; any type not listed gets .raw.
                    if (mMimeType.equals("video/avc")) {
                        filePath += ".h264";
                    } else if (mMimeType.equals("video/hevc")) {
                        filePath += ".h265";
                    } else if (mMimeType.equals("video/mjpeg")) {
                        filePath += ".mjpeg";
                    } else {
                        filePath += ".raw";
                    }

                    mDumpOutputStream = FileWriter.openFile(filePath);
                }
            }
            if (mDumpStart && mDumpDurationMs > 0 && System.currentTimeMillis() - mDumpStartTime < mDumpDurationMs) {
                // A null stream skips the write and the frame is not dumped.
                if (mDumpOutputStream != null) {
                    FileWriter.writeBytes(mDumpOutputStream, data);
                }
            }
        }
    }

    /**
     * Checks the device's supported list for the same pixel format value that startCaptureInternal
     * sets for video/avc; returns false when no device is held.
     */
    public boolean isSupportH264() {
        boolean ret = false;
        if (vhdVideoDevice == null)
            return ret;

        List<Integer> supportedPixelFmt = vhdVideoDevice.getParameter().getSupportedPixFmt();
        if (supportedPixelFmt.contains(Integer.valueOf(875967048))) {
            ret = true;
        }
        return ret;
    }

    /**
     * Checks the device's supported list for the same pixel format value that startCaptureInternal
     * sets for video/hevc.
     */
    public boolean isSupportH265() {
        boolean ret = false;
        if (vhdVideoDevice == null)
            return ret;

        List<Integer> supportedPixelFmt = vhdVideoDevice.getParameter().getSupportedPixFmt();
        if (supportedPixelFmt.contains(Integer.valueOf(0))) {
            ret = true;
        }
        return ret;
    }

    /**
     * This getter and the two below return null while no device is held, so callers must check the
     * result.
     */
    public List<Integer> getSupportPixelFmt() {
        List<Integer> supportedPixelFmt = null;
        if (vhdVideoDevice == null)
            return supportedPixelFmt;

        supportedPixelFmt = vhdVideoDevice.getParameter().getSupportedPixFmt();
        return supportedPixelFmt;
    }

    public List<Parameter.PixelSize> getSupportPixelSize(int pixFmt) {
        List<Parameter.PixelSize> pixelSizeList = null;
        if (vhdVideoDevice == null)
            return pixelSizeList;

        pixelSizeList = vhdVideoDevice.getParameter().getSupportedPixelSize(pixFmt);
        return pixelSizeList;
    }

    public List<Integer> getSupportFrameRate(int pixFmt) {
        List<Integer> fpsList = null;
        if (vhdVideoDevice == null)
            return fpsList;

        fpsList = vhdVideoDevice.getParameter().getSupportedFrameRate(pixFmt);
        return fpsList;
    }

    /**
     * Callers hold lock and must ensure the device is non-null. Every parameter is set before
     * openDevice; an unknown MIME type leaves pixfmt unset. If open fails the method returns false
     * without closing anything; if capture fails to start, it stops capture and closes the device
     * first.
     */
    boolean startCaptureInternal() {
        Parameter.PixelSize pixelSize = new Parameter.PixelSize();
        pixelSize.width = mWidth;
        pixelSize.height = mHeight;

        Parameter.QP qp = new Parameter.QP();
        qp.minqp = mMinqp;
        qp.maxqp = mMaxqp;

        if (mMimeType.equals("video/avc")) {
            vhdVideoDevice.setParameter("pixfmt", 875967048);
        } else if (mMimeType.equals("video/hevc")) {
            vhdVideoDevice.setParameter("pixfmt", 0);
        } else if (mMimeType.equals("video/mjpeg")) {
            vhdVideoDevice.setParameter("pixfmt", 1196444237);
        }
        vhdVideoDevice.setParameter("size", pixelSize);
        vhdVideoDevice.setParameter("qp", qp);
        vhdVideoDevice.setParameter("framerate", mFrameRate);
        vhdVideoDevice.setParameter("profile", mProfile);
        vhdVideoDevice.setParameter("rate control mode", mRateControlMode);
        vhdVideoDevice.setParameter("bitrate", mBitrate);
        vhdVideoDevice.setParameter("i-frame peroid", mIFramePeroid);

        final int openRet = vhdVideoDevice.openDevice();
        if (openRet < 0) {
            LogUtil.e(TAG, "native_open error");
            return false;
        } else {
            final int ret = vhdVideoDevice.startCapture();
            if (ret < 0) {
                vhdVideoDevice.stopCapture();
                vhdVideoDevice.closeDevice();
                LogUtil.e(TAG, "native_startCapture error");
                return false;
            }
        }

        return true;
    }

    /**
     * Refuses to start while running, logs the device's H.264 and H.265 capabilities, then starts
     * the worker and blocks until the worker reports through an Exchanger whether the device
     * opened. The return value is that result.
     */
    private boolean startEncoderThread() {
        if (mIsRuning.get()) {
            LogUtil.e(TAG, "CameraEncoderv2 is running");
            return false;
        }
        LogUtil.i(TAG, "startThread ", " width:", mWidth, " height:", mHeight, " framerate:", mFrameRate);
        Log.d(TAG, "support pixelFmt " + getSupportPixelFmt());
        if (isSupportH264()) {
            ArrayList<Parameter.PixelSize> h264PixelSize = (ArrayList<Parameter.PixelSize>) getSupportPixelSize(875967048);
            ArrayList<Integer> h264Fps = (ArrayList<Integer>) getSupportFrameRate(875967048);
            LogUtil.d(TAG, "support Parameter.PIXFMT_H264 \n support pixel size", h264PixelSize, "\n frame rate ", h264Fps);
        }
        if (isSupportH265()) {
            ArrayList<Parameter.PixelSize> h265PixelSize = (ArrayList<Parameter.PixelSize>) getSupportPixelSize(0);
            ArrayList<Integer> h265Fps = (ArrayList<Integer>) getSupportFrameRate(0);
            LogUtil.d(TAG, "support Parameter.PIXFMT_H265 \n support pixel size", h265PixelSize, "\n frame rate ", h265Fps);
        }

        // A worker still in a blocked read after stopThread's 500 ms wait ends first, so only one
        // worker reads the device.
        if (mEncoderThread != null) {
            try {
                mEncoderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // One-shot handoff: the worker gives its open result here and the caller at the end of
        // this method receives it.
        final Exchanger retult = new Exchanger();
        // Set before the worker starts so that its loop condition already holds on entry; the
        // caller overwrites it with the open result.
        mIsRuning.set(true);

        mEncoderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With no usable camera the worker reports false and ends without touching the
                // device.
                if (!hasValidCamera(new int[2])) {
                    ThreadUtil.exchange(retult, false);
                    return;
                }

                synchronized (lock) {
                    // The last stop closed and released the device, so a restart opens a new one.
                    if (vhdVideoDevice == null) {
                        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
                    }
                    // On failure the worker reports false and ends; the device object stays held.
                    if (!startCaptureInternal()) {
                        ThreadUtil.exchange(retult, false);
                        return;
                    }
                }

                ThreadUtil.exchange(retult, true);

                LogUtil.i(TAG, "start ====>");
                while (mIsRuning.get()) {
                    LogUtil.v(TAG, "mFrameQueueOut get size:", mFrameQueueOut.size(), " mFrameQueueInner get size:", mFrameQueueInner.size());
                    byte[] retArray = vhdVideoDevice.readByteData();
                    // Checked again after the read, so a frame that arrives after stop is dropped
                    // and not queued.
                    if (!mIsRuning.get()) break;
                    if (retArray == null || retArray.length <= 0) {
                        mReadErrorCount += 1;
                        LogUtil.w(TAG, "read data error readErrorCount -> ", mReadErrorCount);
                        // With the default of 3, the third empty read in a row closes the device,
                        // sleeps 30 to 2029 ms, then creates and starts a new device. The sleep
                        // happens while holding the lock, so command methods wait until the reopen
                        // is done.
                        if (mReadErrorCount >= mRetryTime) {
                            // 连续读取失败，关闭设备后随机等待再重新打开
                            synchronized (lock) {
                                vhdVideoDevice.stopCapture();
                                vhdVideoDevice.closeDevice();
                                try {
                                    Thread.sleep(getRetryInterval());
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
                                boolean ret = startCaptureInternal();
                                if (!ret) {
                                    LogUtil.e(TAG, "reopen error ");
                                }
                            }
                            // Reset whether or not the reopen worked, so a failed reopen is
                            // retried after another mRetryTime empty reads.
                            mReadErrorCount = 0;
                        }
                        continue;
                    }
                    mReadErrorCount = 0;

                    // Until the first parameter-set frame arrives, frames are dropped, because
                    // consumers cannot decode frames that come before it.
                    if (!recSPSFrame) {
                        boolean isSPS = false;
                        isSPS = isSPSFrame(retArray);
                        if (!isSPS) {
                            if (invalidPFrameCount == 0) {
                                forceIFrameRequest();
                                LogUtil.v(TAG, "CameraEncoderv2 capture has no i frame");
                            }
                            invalidPFrameCount++;
                            // A frame rate of 0 would make the modulo fail, so 30 is used instead.
                            invalidPFrameCount = invalidPFrameCount % (mFrameRate == 0 ? 30 : mFrameRate);
                            continue;
                        } else {
                            recSPSFrame = true;
                            LogUtil.v(TAG, "CameraEncoderv2 capture rec first i frame");
                        }
                    }
                    long currentTime = System.currentTimeMillis();
                    if (mLastReadTime != 0) { // 根据时间戳判断一帧的间隔，最理想的情况应该是上一帧和本帧间隔为1/framerate
                        long elapsed = currentTime - mLastReadTime;
                        // Only a warning: at 25 fps the ideal 40 ms gap falls inside the accepted
                        // 10 to 50 ms range, while at 15 fps every gap of about 66 ms is logged.
                        if (elapsed > 50 || elapsed < 10) {
                            LogUtil.w(TAG, " read frame elapsed:", elapsed, " length:", retArray.length);
                        }
                    }
                    mLastReadTime = currentTime;

                    // Bitrate and dump see every accepted frame before queueing, including frames
                    // that a full queue later drops.
                    mBitrateStat.calBitrate(retArray.length);
                    dumpFile(retArray);

                    LogUtil.v(TAG, "bitrate:", mBitrateStat.getBitrate(), " minBitrate: ", mBitrateStat.getMinBitrate(), " maxBitrate:", mBitrateStat.getMaxBitrate());
                    FrameData frameData = new FrameData();
                    // The timestamp is taken after the read returns, not when the device captured
                    // the frame.
                    frameData.mTimestamp = System.currentTimeMillis();
                    frameData.mData = retArray;
                    if (mEnableSmooth) {
                        if (!mFrameQueueInner.offer(frameData))
                            LogUtil.w(TAG, "mFrameQueueInner offer fail, size:", mFrameQueueInner.size());
                        else
                            LogUtil.v(TAG, "mFrameQueueInner put size:", mFrameQueueInner.size());
                    } else {
                        // offer does not block: when the consumer falls behind, the frame is
                        // dropped with a warning and the read loop keeps pace with the device.
                        if (!mFrameQueueOut.offer(frameData))
                            LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                        else
                            LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                        if (null != mFrameQueueOutClone) {
                            FrameData frame = new FrameData();
                            frame.mTimestamp = frameData.mTimestamp;
                            // A separate byte array, so a consumer of the clone queue cannot see
                            // changes made by the consumer of the main queue.
                            frame.mData = new byte[frameData.mData.length];
                            System.arraycopy(frameData.mData, 0, frame.mData, 0, frameData.mData.length);
                            if (!mFrameQueueOutClone.offer(frame))
                                LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                            else
                                LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                        }
                    }
                }
                LogUtil.i(TAG, "end loop ====>");
                // Stops, closes and releases the device under the lock, so command methods return
                // -1 from here until the next start creates a new one.
                synchronized (lock) {
                    if (vhdVideoDevice != null) {
                        vhdVideoDevice.stopCapture();
                        vhdVideoDevice.closeDevice();
                        vhdVideoDevice = null;
                    }
                }
                // Closing here lets the next start open a new dump file, because stopEncoderThread
                // resets mDumpStart.
                if (mDumpOutputStream != null) {
                    FileWriter.closeFile(mDumpOutputStream);
                    mDumpOutputStream = null;
                }
            }

        });
        mEncoderThread.setName("vhd_camera_encoder2");
        mEncoderThread.start();

        // Blocks until the worker reports; the worker ignores the false it gets back.
        boolean ret = ThreadUtil.exchange(retult, false);
        // A failed open leaves mIsRuning false, so a later startThread is not refused as already
        // running.
        mIsRuning.set(ret);
        LogUtil.i(TAG, "startThread end ====> ret " + ret);
        return ret;
    }

    /**
     * Returns a value from 30 to mRetryInterval + 29 ms; with the default 2000 that is 30 to 2029
     * ms.
     */
    protected int getRetryInterval() {
        int interval = mRandom.nextInt(mRetryInterval) + 30;
        LogUtil.d(TAG, mDeviceName, " getRetryInterval() called interval: ", interval);
        return interval;
    }

    /**
     * Clears the running flag and waits up to 500 ms for the worker, which releases the device
     * itself. If no worker was ever started, the device created by the constructor is dropped here
     * without being opened or closed.
     */
    private void stopEncoderThread() {
        mIsRuning.set(false);
        try {
            if (mEncoderThread != null)
                mEncoderThread.join(500);
            else
                vhdVideoDevice = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A worker that has not ended yet is kept, so the next start waits for it.
        if (mEncoderThread != null && !mEncoderThread.isAlive()) {
            mEncoderThread = null;
        }
        // Only the main output queue is cleared; the clone queue and the inner queue keep any
        // frames they hold.
        if (mFrameQueueOut != null) {
            mFrameQueueOut.clear();
        }

        mDumpStart = false;
        mDumpStartTime = 0;
        LogUtil.i(TAG, "stopThread end ====>");
    }

    private boolean mEnableSmooth = false;

    /**
     * Polls the inner queue without blocking and sleeps 10 ms after every poll, even after
     * delivering a frame, so at most about 100 frames per second leave this thread.
     */
    private void startSmoothThread() {
        LogUtil.i(TAG, "startSmoothThread ");
        mIsSmoothThreadRuning = true;
        mSmoothThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "start ====>");
                while (mIsSmoothThreadRuning) {
                    LogUtil.v(TAG, "mFrameQueueInner get size:", mFrameQueueInner.size());
                    FrameData frameData = mFrameQueueInner.poll();
                    if (frameData != null) {
                        long currentTime = System.currentTimeMillis();
                        if (mLastSmoothTime != 0) {
                            long elapsed = currentTime - mLastSmoothTime;
                            LogUtil.v(TAG, "smooth elapsed:", elapsed, " length:", frameData.mData.length);
                        }
                        mLastSmoothTime = currentTime;

                        // A listener takes priority: when it is set, this thread puts nothing into
                        // the output queues.
                        if (mOnCameraH264Listener != null) {
                            mOnCameraH264Listener.onH264DataCallBack(frameData);
                        } else {
                            if (!mFrameQueueOut.offer(frameData))
                                LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                            else
                                LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                            if (null != mFrameQueueOutClone) {
                                FrameData frame = new FrameData();
                                frame.mTimestamp = frameData.mTimestamp;
                                frame.mData = new byte[frameData.mData.length];
                                System.arraycopy(frameData.mData, 0, frame.mData, 0, frameData.mData.length);
                                if (!mFrameQueueOutClone.offer(frame))
                                    LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                                else
                                    LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                            }
                        }
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.i(TAG, "SmoothThread end loop ====>");
            }

        });
        mSmoothThread.start();
        LogUtil.i(TAG, "startSmoothThread end ====>");
    }

    /**
     * The reference is cleared even if the thread is still alive after the 500 ms wait; the next
     * startThread creates a new thread.
     */
    private void stopSmoothThread() {
        mIsSmoothThreadRuning = false;
        try {
            if (mSmoothThread != null)
                mSmoothThread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mSmoothThread = null;
        LogUtil.i(TAG, "stopSmoothThread end ====>");
    }

    /**
     * Inspects the byte right after the leading start marker (index marker0.length) with
     * VHDCameraUtil: the SPS check for video/avc and the VPS check for video/hevc. MJPEG always
     * passes, and other types return false.
     */
    protected boolean isSPSFrame(byte[] data) {
        boolean isSPS = false;
        switch (mMimeType) {
            case "video/avc":
                isSPS = VHDCameraUtil.isSPS(true, data[VHDCameraUtil.marker0.length]);
                break;
            case "video/hevc":
                isSPS = VHDCameraUtil.isVPS(data[VHDCameraUtil.marker0.length]);
                break;
            case "video/mjpeg":
                isSPS = true; // mjpeg没有SPS or PPS or run
                break;
            default:
                break;
        }

        return isSPS;
    }

    /**
     * Called on the smoothing thread, once for each frame taken from the inner queue.
     */
    public interface OnCameraH264Listener {
        void onH264DataCallBack(FrameData data);
    }
}
