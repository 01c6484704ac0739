/*
 * Acts both as a WebRTC VideoSink that receives frames and as a VideoCapturer that feeds them on
 * to the CapturerObserver given in initialize, so a rendered stream can be re-published as a
 * screencast source. The capturing flag is the only gate between the two sides: startCapture sets
 * it, and stopCapture or dispose clears it.
 */
package com.jallevo.rtc_sdk.video;

import android.content.Context;

import com.jallevo.rtc_sdk.Logger2;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Forwards frames to frameSink only between startCapture and stopCapture or dispose.
 */
public class VideoCaptureSink implements VideoSink, VideoCapturer {

    /**
     * Volatile, so a change made by startCapture or stopCapture on one thread is seen by onFrame
     * running on another.
     */
    private volatile boolean capturing = false;
    private CapturerObserver frameSink;
    private int width;
    private int height;
    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver frameSink) {
        this.frameSink = frameSink;
        Logger2.info("ScreenMirrorVideoCapture", "initialize.");
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        Logger2.info("ScreenMirrorVideoCapture", "startCapture." + width + "," + height + "," + framerate);
        capturing = true;
    }

    @Override
    public void stopCapture() throws InterruptedException {
        capturing = false;
        Logger2.info("ScreenMirrorVideoCapture", "stopCapture.");
    }

    @Override
    public void dispose() {
        Logger2.info("ScreenMirrorVideoCapture", "dispose.");
        capturing = false;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames arriving before initialize or while stopped are dropped.
        if (capturing && frameSink != null) {
            // The frame is passed on unchanged, and the width and height requested in startCapture
            // are not applied to it.
            frameSink.onFrameCaptured(frame);
        }
    }

    @Override
    public boolean isScreencast() {
        // Reports this source to WebRTC as screen content rather than as a camera.
        return true;
    }
}
