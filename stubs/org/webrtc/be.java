package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the screen capturer; it captures nothing. No native engine; plain Java. */
import android.content.Intent;
import android.media.projection.MediaProjection;

public class be implements bm {
    private CapturerObserver observer;

    public be(Intent permissionData, MediaProjection.Callback callback) {
        if (permissionData == null) {
            throw new IllegalArgumentException("no media projection permission");
        }
    }

    public void a(bj helper, android.content.Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    public void a(int width, int height, int framerate) {
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    public void b() {
        if (observer != null) {
            observer.onCapturerStopped();
        }
    }

    public void c() {
    }

    public boolean d() {
        return true;
    }
}
