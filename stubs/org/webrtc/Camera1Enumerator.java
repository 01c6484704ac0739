/*
 * Stub of the Camera1 enumerator: its capturers never open a camera or deliver frames, unlike
 * WebRTC's Camera1Capturer.
 */
package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the Camera1 enumerator; its capturers open no camera. No native engine; plain Java. */
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Camera1Enumerator implements CameraEnumerator {
    private static Camera openCamera;

    public Camera1Enumerator(boolean captureToTexture) {
    }

    /** the camera in use, null while none is open */
    public static Camera b() {
        return openCamera;
    }

    /** setZoom on the camera in use */
    public static void c(int zoom) {
        Camera camera = openCamera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int index = 0; index < names.length; index++) {
            // Names are just "Camera " plus the index here; WebRTC's names also carry the facing
            // and the orientation.
            names[index] = "Camera " + index;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Arrays.asList(getDeviceNames()).indexOf(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        // Always empty here, while WebRTC lists the sizes and frame rates the camera supports.
        return new ArrayList<>();
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return Arrays.asList(getDeviceNames()).contains(deviceName) ? new Capturer(deviceName, eventsHandler) : null;
    }

    /** A camera capturer that reports its states and delivers no frames. */
    static class Capturer implements CameraVideoCapturer {
        private final String name;
        private final CameraVideoCapturer.CameraEventsHandler events;
        private CapturerObserver observer;

        Capturer(String name, CameraVideoCapturer.CameraEventsHandler events) {
            this.name = name;
            this.events = events;
        }

        public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        public void startCapture(int width, int height, int framerate) {
            events.onCameraOpening(name);
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        }

        public void stopCapture() {
            if (observer != null) {
                observer.onCapturerStopped();
            }
            events.onCameraClosed();
        }

        public void dispose() {
        }

        public boolean isScreencast() {
            return false;
        }

        public void switchCamera(CameraSwitchHandler handler) {
            if (handler != null) {
                handler.onCameraSwitchDone(false);
            }
        }
    }
}
