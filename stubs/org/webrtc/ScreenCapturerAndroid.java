package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the screen capturer; it captures nothing. No native engine; plain Java. */
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private CapturerObserver observer;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        if (permissionData == null) {
            throw new IllegalArgumentException("no media projection permission");
        }
    }

    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    /**
     * This reports a start but never delivers frames, unlike WebRTC, which feeds projected screen
     * frames to the observer.
     */
    public void startCapture(int width, int height, int framerate) {
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    public void stopCapture() {
        if (observer != null) {
            observer.onCapturerStopped();
        }
    }

    public void dispose() {
    }

    public boolean isScreencast() {
        return true;
    }
}
