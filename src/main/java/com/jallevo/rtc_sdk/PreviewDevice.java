package com.jallevo.rtc_sdk;

import android.content.Context;

import com.jallevo.rtc_sdk.video.VideoDeviceAdapter;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.bj;
import org.webrtc.bm;

/**
 * Shows a camera preview from one of two sources: a VideoDeviceAdapter, or a capturer passed in
 * directly. Both run at a fixed 1920x1080 at 30 fps.
 */
class PreviewDevice {
    private int captureTimeoutMs = 10000;
    private String deviceName;
    private bj previewThread;
    private VideoDeviceAdapter sourceDevice;
    private bm videoCapturer;
    private Context context;
    private org.webrtc.y captureEvents;

    /**
     * When source is null, preview takes the camera path. That path has no capturer, so
     * startPreview only logs and returns.
     */
    PreviewDevice(VideoDeviceAdapter source, Context ctx, org.webrtc.y events)
    {
        this.sourceDevice = source;
        this.deviceName = this.sourceDevice == null ? "camera" : this.sourceDevice.getName();
        this.context = ctx;
        captureEvents = events;
    }

    PreviewDevice(bm videoCapturer, Context ctx, org.webrtc.y events)
    {
        this.sourceDevice = null;
        this.videoCapturer = videoCapturer;
        this.context = ctx;
        this.deviceName = "camera";
        captureEvents = events;
    }

    /**
     * The choice between the two paths is fixed at construction.
     */
    private boolean hasSourceDevice()
    {
        return  (sourceDevice != null);
    }

    void attachRenderer(SurfaceViewRenderer target)
    {
        if (hasSourceDevice())
            startSourcePreview(target);
        else
            startCameraPreview(target);
    }

    void detachRenderer()
    {
        if (hasSourceDevice())
            stopSourcePreview();
        else
            stopCameraCapture();
    }

    private void startSourcePreview(SurfaceViewRenderer target)
    {
        this.sourceDevice.addSink(captureEvents.d(), target );
        // captureTimeoutMs is 10000 ms.
        this.sourceDevice.startFrameDispatch(1920, 1080, 30, this.captureTimeoutMs);
    }

    private void startCapturerRenderer(bm videoCapturer, SurfaceViewRenderer target, bj previewThread, int width, int height, int fps) {
        // The renderer itself receives the frames.
        VideoSink frameSink = target;
        CapturerObserver capturerObserver = new PreviewCapturerObserver(frameSink, deviceName);
        videoCapturer.a(previewThread, context, capturerObserver);
        videoCapturer.a(width, height, fps);
        Logger2.info("VideoPreviewDevice", "startRenderer");
    }

    private void startCameraPreview(SurfaceViewRenderer target) {
        if(videoCapturer == null) {
            Logger2.info("VideoPreviewDevice", "startCameraRenderer, videoCapturer is null, return.");
            return;
        }

        // The thread name is built from deviceName, which defaults to "camera".
        this.previewThread = bj.a(this.deviceName + "PreviewThread", captureEvents.d());
        startCapturerRenderer(videoCapturer, target, this.previewThread, 1920, 1080, 30);
    }

    private void  stopSourcePreview()
    {
        Logger2.info("VideoPreviewDevice", "stopH264CameraRenderer.");
        this.sourceDevice.stopFrameDispatch();
    }

    private void stopCameraCapture()
    {
        if (this.videoCapturer == null)
            return;

        try {
            this.videoCapturer.b();
        } catch (InterruptedException e) {
            Logger2.error("VideoPreviewDevice", "Stop capture:" + e.toString());
        }

        this.videoCapturer.c();
        // Once cleared, a later startPreview on this instance logs and returns, and a second stop
        // returns early.
        this.videoCapturer = null;
        this.previewThread.a();
        this.previewThread.e();
        this.previewThread = null;
    }

    /**
     * Forwards every frame to the sink when one is set. The other callbacks only log.
     */
    private class PreviewCapturerObserver implements CapturerObserver {
        VideoSink frameSink;
        String deviceName;

        PreviewCapturerObserver(VideoSink sink, String dn) {
            this.frameSink = sink;
            this.deviceName = dn;
        }

        @Override
        public void onCapturerStarted(boolean success) {
            Logger2.info("VideoPreviewDevice", "onCapturerStarted:" + this.deviceName);
        }

        @Override
        public void onCapturerStopped() {
            Logger2.info("VideoPreviewDevice", "onCapturerStopped:" + this.deviceName);
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (this.frameSink != null) {
                this.frameSink.onFrame(frame);
            }
        }

    }
}
