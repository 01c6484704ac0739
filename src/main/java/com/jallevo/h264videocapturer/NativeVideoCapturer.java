/*
 * Wraps a CameraEncoder as an H264VideoCapturer. initialize and the setters keep the size, frame
 * rate and bitrate, and start builds the encoder from them. The encoder fills a queue of at most
 * 15 frames that haveData and readVideoData drain. Settings changed while it runs are passed on to
 * the encoder, and stop drops the encoder and any queued frames, so the next start begins empty.
 */
package com.jallevo.h264videocapturer;

import android.content.Context;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceView;

import com.zalmezo.base.video.FrameData;
import com.zalmezo.camera.CameraEncoder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * H.264 capture from the box's own (VHD) camera encoder, tried before UVC capture.
 */
public class NativeVideoCapturer extends H264VideoCapturer {
    private static final String TAG = "NativeVideoCapture";
    private final Context context;
    private final LinkedBlockingQueue<FrameData> frameQueue = new LinkedBlockingQueue<>(15);
    private CameraEncoder encoder;
    private int width;
    private int height;
    private int frameRate;
    private int bitRate;
    private boolean videoEnabled = true;

    public NativeVideoCapturer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.context = context;
    }

    @Override
    public boolean isConnected() {
        return CameraEncoder.hasValidCamera(context);
    }

    @Override
    public int initialize(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitrate;
        // Before start only the fields change; start reads them when it builds the encoder.
        if (encoder != null) {
            encoder.updateParameter(width, height, frameRate, 0, bitrate, 0, frameRate * 2);
        }
        return 0;
    }

    @Override
    public int start() {
        // A second start while the encoder runs keeps that encoder and reports success.
        if (encoder != null) {
            return 0;
        }
        encoder = new CameraEncoder(getName(), MediaFormat.MIMETYPE_VIDEO_AVC, width, height, frameRate, 0,
                bitRate, 0, frameRate * 2, frameQueue, null, false, 0);
        if (!encoder.startThread()) {
            Log.w(TAG, "start: encoder thread failed");
            // Cleared so the next start tries again instead of returning 0 for an encoder that
            // never ran.
            encoder = null;
            return -1;
        }
        return 0;
    }

    @Override
    public void stop() {
        if (encoder != null) {
            encoder.stopThread();
            encoder = null;
        }
        // Clears even when no encoder ran, so no frames from an earlier session are read after a
        // restart.
        frameQueue.clear();
    }

    @Override
    public int initLocalPreview(SurfaceView view) {
        return -1;
    }

    @Override
    public boolean isDualStream() {
        return CameraEncoder.hasValidDualStreamCamera(context);
    }

    @Override
    public boolean isSupportYUV() {
        return false;
    }

    @Override
    public void requestIFrame() {
        if (encoder != null) {
            encoder.forceIFrameRequest();
        }
    }

    @Override
    public boolean haveData() {
        return !frameQueue.isEmpty();
    }

    /**
     * Next encoded frame, or null when none is queued or video is disabled.
     */
    @Override
    public byte[] readVideoData() {
        FrameData frame = frameQueue.poll();
        // The frame is polled before the check, so while video is disabled frames are taken off
        // the queue and dropped rather than piling up.
        if (frame == null || !videoEnabled) {
            return null;
        }
        return frame.mData;
    }

    @Override
    public void setVideoEnable(boolean enable) {
        videoEnabled = enable;
    }

    @Override
    public int setResolution(int width, int height) {
        // Each setter keeps the other three stored values and goes through initialize, e.g.
        // setBitrate(512) after initialize(1280, 720, 30, 1024) updates a running encoder to
        // 1280x720 at 30 fps and 512.
        return initialize(width, height, frameRate, bitRate);
    }

    @Override
    public int setBitrate(int bitrate) {
        return initialize(width, height, frameRate, bitrate);
    }

    @Override
    public int setFrameRate(int framerate) {
        return initialize(width, height, framerate, bitRate);
    }

    @Override
    public String getName() {
        return "VHD Camera";
    }
}
