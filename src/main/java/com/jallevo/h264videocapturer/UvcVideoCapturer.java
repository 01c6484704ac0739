/*
 * Captures H.264 from a USB camera through the UVCVideoCapture native layer and hands frames to
 * readers through a bounded static queue. initialize records the encoder settings, or sends
 * changed ones to a device that is already capturing. start opens the capture with the recorded
 * settings and spawns a thread that reads frames and offers them to frameQueue. stop clears the
 * running flag, waits briefly for that thread and empties the queue, while the thread itself stops
 * the native capture as it exits. readVideoData takes frames from the queue without blocking.
 */
package com.jallevo.h264videocapturer;

import android.content.Context;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceView;

import com.h264.H264Helper;
import com.jallevo.videocapture.UVCVideoCapture;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UvcVideoCapturer extends H264VideoCapturer {
    private static final String TAG = "LogitechVideoCapture";
    private Context context;
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private H264Helper h264Helper;
    private String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Written by stop and by the capture thread when the camera disappears, and read by the loop
     * on every pass; volatile so each thread sees the other's change.
     */
    private volatile boolean running = false;
    /**
     * Identifies the current capture thread; an older loop exits once a newer start replaces it.
     */
    private volatile Thread captureThread = null;

    public UvcVideoCapturer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.context = context;
        h264Helper = new H264Helper(context);
    }

    @Override
    public boolean isConnected() {
        if (context == null) {
            return false;
        }
        return UVCVideoCapture.hasValidCamera(context);
    }

    @Override
    public int initialize(int width, int height, int frameRate, int bitrate) {
        // Any request above 1280x720 in either dimension becomes exactly 1280x720. For example,
        // 1920x1080 becomes 1280x720, and 1280x800 also becomes 1280x720.
        if(width > 1280 || height > 720) {
            Log.w(TAG, "initialize input exceed 720p:w:"+width+",h:"+height);
            width = 1280;
            height = 720;
        }
        // While capturing, only settings that differ from the stored ones are sent to the device
        // and then stored. Before start they are only recorded, for start to use.
        if (running) {
            Log.d(TAG, "initialize, device is running, SetDeviceEncoderConfig, return.");
            if (this.width != width || this.height != height) {
                UVCVideoCapture.native_setResolution(width, height);
                this.width = width;
                this.height = height;
            }
            if (this.frameRate != frameRate) {
                UVCVideoCapture.native_setFramerate(frameRate);
                this.frameRate = frameRate;
            }
            if (this.bitRate != bitrate) {
                UVCVideoCapture.native_setBitRate(bitrate);
                this.bitRate = bitrate;
            }
            return 0;
        }
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitrate;
        Log.d(TAG, "initialize:width:" + this.width + " height:" + this.height + " bitrate:" + bitRate);
        return 0;
    }

    @Override
    public void requestIFrame() {
        Log.d(TAG, "requestIFrame");
        UVCVideoCapture.native_requestIFrame();
    }

    @Override
    public synchronized int start() {
        if (running) {
            Log.d(TAG, "start, device is running, return.");
            return 0;
        }

        String mime = H264Helper.getCodecName(0);
        int ret = UVCVideoCapture.startCapture(mime, width, height, frameRate, bitRate);
        if (ret < 0) {
            Log.d(TAG, "startCapture failed:"+ret);
            return ret;
        }
        Log.d(TAG, "start:" + width);
        running = true;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runCaptureLoop();
            }
        });
        captureThread.start();

        return 0;
    }

    private void runCaptureLoop() {
        Log.d(TAG, "capturerThread start ====>");
        // Ends when stop clears running, or when a newer start has put another thread in
        // captureThread.
        while (running && captureThread == Thread.currentThread()) {
            byte[] retFrame = UVCVideoCapture.native_readByteData();
            if (retFrame != null) {
                UvcVideoCapturer.FrameData frame = new UvcVideoCapturer.FrameData();
                // The native read yields only bytes, so each frame is queued with timestamp 0.
                frame.timestamp = 0;
                frame.data = retFrame;
                try {
                    if(null != frameQueue) {
                        if(!frameQueue.offer(frame, 30, TimeUnit.MILLISECONDS)) { // 30毫秒没有往内部队列填充数据成功. 丢弃此帧忽略.
                            Log.w(TAG, "capturerThread run: put data to encoder failed, full");
                        }
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "mQueueBufFromCameraH264 put fail:" + e.toString());
                }
            } else {
                Log.w(TAG, "capturerThread read data error");
                // A null read while the camera still looks valid is retried after 5 ms. Once the
                // camera is gone, the loop marks itself stopped and leaves.
                if (UVCVideoCapture.hasValidCamera(context)) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e(TAG, "capturerThread Thread.sleep fail");
                    }
                } else {
                    Log.w(TAG, "capturerThread camera is not valid.");
                    running = false;
                    break;
                }
            }
        }
        Log.d(TAG, "capturerThread end ====>");
        // Stops the native capture only if no newer thread has taken over: either stop has nulled
        // captureThread, or this thread is still the current one. A loop replaced by a fresh start
        // skips this step, so it leaves the new session running.
        synchronized (this) {
            if (captureThread == null || captureThread == Thread.currentThread()) {
                UVCVideoCapture.native_stopCapture();
            }
        }
    }

    @Override
    public void stop() {
        // Clearing running first lets the loop end. The join waits at most 100 ms, so stop can
        // return while the thread is still finishing; that thread then stops the native capture
        // itself.
        running = false;
        Log.d(TAG, "stop  start ====>");
        try {
            if(captureThread != null) {
                captureThread.join(100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Nulling the reference lets the exiting loop's check pass, so it stops the native
        // capture.
        captureThread = null;
        clearFrameQueue();
    }

    @Override
    public int initLocalPreview(SurfaceView view) {
        return -1; // 暂不支持
    }

    @Override
    public boolean isDualStream() {
        return false; // 暂不支持双流
    }

    @Override
    public boolean isSupportYUV() {
        return false; // 暂不支持YUV数据
    }

    /**
     * Static, so every instance shares one queue holding at most 15 frames. The capture thread
     * offers to it and readVideoData polls it.
     */
    private static int queueCapacity = 15;
    public static LinkedBlockingQueue<FrameData> frameQueue = new LinkedBlockingQueue<>(queueCapacity);

    /**
     * A non-static inner class, so it is created through an instance, as the capture loop does.
     */
    public class FrameData {
        public long timestamp = 0;
        public byte[] data = null;
    }

    /**
     * Fixed at false; frame availability shows only as readVideoData returning non-null.
     */
    @Override
    public boolean haveData() {
        return false;
    }

    public void clearFrameQueue() {
        if (frameQueue != null) {
            frameQueue.clear();
        }
    }

    @Override
    public byte[] readVideoData() {
        // Non-blocking poll. An empty queue, null data or zero-length data all give null, and
        // detecting an I-frame only adds a verbose log.
        FrameData finalData = frameQueue.poll();
        if (finalData == null || finalData.data == null || finalData.data.length <= 0)
            return null;
        if (H264Helper.isIFrame(finalData.data)) {
            Log.v(TAG, "readVideoData is I frame."+finalData.data.length);
        }
        return finalData.data;
    }

    @Override
    public void setVideoEnable(boolean enable) {
        // 暂不实现此功能
    }

    /**
     * These setters go straight to the native layer without updating the stored width, height,
     * bitrate or frame rate. A later initialize therefore compares against the values stored
     * earlier.
     */
    @Override
    public int setResolution(int width, int height) {
        return UVCVideoCapture.native_setResolution(width, height);
    }

    @Override
    public int setBitrate(int bitrate) {
        return UVCVideoCapture.native_setBitRate(bitrate);
    }

    @Override
    public int setFrameRate(int framerate) {
        return UVCVideoCapture.native_setFramerate(framerate);
    }

    @Override
    public String getName() {
        return "Logitech";
    }
}
