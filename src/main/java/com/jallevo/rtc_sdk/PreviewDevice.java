/*
 * Shows a local camera preview on a SurfaceViewRenderer from one of two sources: a
 * VideoDeviceAdapter, which delivers frames itself once a sink is added, or a WebRTC
 * VideoCapturer, which runs on its own SurfaceTextureHelper thread with an observer forwarding
 * frames to the renderer. attachRenderer and detachRenderer pick the path by whether an adapter
 * was given, and both paths request 1920x1080 at 30 fps.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import com.jallevo.rtc_sdk.video.VideoDeviceAdapter;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

class PreviewDevice {
    /**
     * Timeout in milliseconds passed to the adapter when frame dispatch starts.
     */
    private int captureTimeoutMs = 10000;
    private String deviceName;
    private SurfaceTextureHelper previewThread;
    private VideoDeviceAdapter sourceDevice;
    private VideoCapturer videoCapturer;
    private Context context;
    private EglBase eglBase;

    PreviewDevice(VideoDeviceAdapter source, Context ctx, EglBase eglBase)
    {
        this.sourceDevice = source;
        // The name labels log lines and the preview thread; a null adapter falls back to "camera".
        this.deviceName = this.sourceDevice == null ? "camera" : this.sourceDevice.getName();
        this.context = ctx;
        this.eglBase = eglBase;
    }

    PreviewDevice(VideoCapturer videoCapturer, Context ctx, EglBase eglBase)
    {
        this.sourceDevice = null;
        this.videoCapturer = videoCapturer;
        this.context = ctx;
        this.deviceName = "camera";
        this.eglBase = eglBase;
    }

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
        // The sink is added before dispatch starts, so the first frames already reach the
        // renderer.
        this.sourceDevice.addSink(eglBase.getEglBaseContext(), target );
        this.sourceDevice.startFrameDispatch(1920, 1080, 30, this.captureTimeoutMs);
    }

    private void startCapturerRenderer(VideoCapturer videoCapturer, SurfaceViewRenderer target, SurfaceTextureHelper previewThread, int width, int height, int fps) {
        VideoSink frameSink = target;
        CapturerObserver capturerObserver = new PreviewCapturerObserver(frameSink, deviceName);
        // initialize must come before startCapture; the observer is the only path from captured
        // frames to the renderer.
        videoCapturer.initialize(previewThread, context, capturerObserver);
        videoCapturer.startCapture(width, height, fps);
        Logger2.info("VideoPreviewDevice", "startRenderer");
    }

    private void startCameraPreview(SurfaceViewRenderer target) {
        // stopCameraCapture clears videoCapturer, so after one detach a later attach ends here and
        // shows nothing.
        if(videoCapturer == null) {
            Logger2.info("VideoPreviewDevice", "startCameraRenderer, videoCapturer is null, return.");
            return;
        }

        // The helper owns the thread and texture the capturer writes into, created on the shared
        // EGL context so the renderer can draw them.
        this.previewThread = SurfaceTextureHelper.create(this.deviceName + "PreviewThread", eglBase.getEglBaseContext());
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
            // stopCapture waits for capture to end; an interrupt is logged and teardown goes on.
            this.videoCapturer.stopCapture();
        } catch (InterruptedException e) {
            Logger2.error("VideoPreviewDevice", "Stop capture:" + e.toString());
        }

        // A disposed capturer cannot be used again, hence the cleared reference; the helper stops
        // listening before it is disposed.
        this.videoCapturer.dispose();
        this.videoCapturer = null;
        this.previewThread.stopListening();
        this.previewThread.dispose();
        this.previewThread = null;
    }

    private class PreviewCapturerObserver implements CapturerObserver {
        VideoSink frameSink;
        String deviceName;

        PreviewCapturerObserver(VideoSink sink, String deviceName) {
            this.frameSink = sink;
            this.deviceName = deviceName;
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
            // With a null sink frames are dropped; otherwise each frame goes straight to the
            // renderer.
            if (this.frameSink != null) {
                this.frameSink.onFrame(frame);
            }
        }

    }
}
