package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the Camera1 enumerator; its capturers open no camera. No native engine; plain Java. */
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class i implements p {
    private static Camera openCamera;

    public i(boolean captureToTexture) {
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
    public String[] a() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int index = 0; index < names.length; index++) {
            names[index] = "Camera " + index;
        }
        return names;
    }

    @Override
    public boolean a(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Arrays.asList(a()).indexOf(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public List<o.a> b(String deviceName) {
        return new ArrayList<>();
    }

    @Override
    public r a(String deviceName, r.a eventsHandler) {
        return Arrays.asList(a()).contains(deviceName) ? new Capturer(deviceName, eventsHandler) : null;
    }

    /** A camera capturer that reports its states and delivers no frames. */
    static class Capturer implements r {
        private final String name;
        private final r.a events;
        private CapturerObserver observer;

        Capturer(String name, r.a events) {
            this.name = name;
            this.events = events;
        }

        public void a(bj helper, android.content.Context context, CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        public void a(int width, int height, int framerate) {
            events.f(name);
            if (observer != null) {
                observer.onCapturerStarted(true);
            }
        }

        public void b() {
            if (observer != null) {
                observer.onCapturerStopped();
            }
            events.g();
        }

        public void c() {
        }

        public boolean d() {
            return false;
        }

        public void a(r.b handler) {
            if (handler != null) {
                handler.a(false);
            }
        }
    }
}
