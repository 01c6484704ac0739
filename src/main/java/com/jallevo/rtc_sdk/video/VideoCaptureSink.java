package com.jallevo.rtc_sdk.video;

import android.content.Context;

import com.jallevo.rtc_sdk.Logger2;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.bj;
import org.webrtc.bm;

/**
 * Forwards frames to frameSink only between the start call a(int, int, int) and b() or c().
 */
public class VideoCaptureSink implements VideoSink, bm {

    private volatile boolean capturing = false;
    private CapturerObserver frameSink;
    private int width;
    private int height;
    @Override
    public void a(bj helper, Context context, CapturerObserver frameSink) {
        this.frameSink = frameSink;
        Logger2.info("ScreenMirrorVideoCapture", "initialize.");
    }

    @Override
    public void a(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        Logger2.info("ScreenMirrorVideoCapture", "startCapture." + width + "," + height + "," + framerate);
        // Set last, so width and height are already stored when frames start flowing.
        capturing = true;
    }

    @Override
    public void b() throws InterruptedException {
        capturing = false;
        Logger2.info("ScreenMirrorVideoCapture", "stopCapture.");
    }

    @Override
    public void c() {
        Logger2.info("ScreenMirrorVideoCapture", "dispose.");
        capturing = false;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Frames arriving before a(bj, Context, CapturerObserver) or while stopped are dropped.
        if (capturing && frameSink != null) {
            frameSink.onFrameCaptured(frame);
        }
    }

    @Override
    public boolean d() {
        return true;
    }
}
