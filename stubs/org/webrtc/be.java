package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the screen capturer; it captures nothing. No native engine; plain Java. */
import android.content.Intent;
import android.media.projection.MediaProjection;

public class be implements bm {
    private s observer;

    public be(Intent permissionData, MediaProjection.Callback callback) {
        if (permissionData == null) {
            throw new IllegalArgumentException("no media projection permission");
        }
    }

    public void a(bj helper, android.content.Context context, s capturerObserver) {
        observer = capturerObserver;
    }

    public void a(int width, int height, int framerate) {
        if (observer != null) {
            observer.a(true);
        }
    }

    public void b() {
        if (observer != null) {
            observer.a();
        }
    }

    public void c() {
    }

    public boolean d() {
        return true;
    }
}
