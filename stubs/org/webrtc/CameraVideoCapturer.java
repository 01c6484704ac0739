package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the camera events of a camera capturer. No native engine; plain Java. */
public interface CameraVideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }
}
