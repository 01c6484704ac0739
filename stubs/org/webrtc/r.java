package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the camera capturer (switchCamera) and its events handler. No native engine; plain Java. */
public interface r extends bm {
    /** camera events: error, disconnected, freezed, opening, first frame, closed */
    interface a {
        void d(String errorDescription);

        void e();

        void e(String errorDescription);

        void f(String cameraName);

        void f();

        void g();
    }

    /** switch done callback */
    interface b {
        void a(boolean isFrontCamera);
    }

    /** switchCamera */
    void a(b handler);
}
