package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the surface texture helper (create, stop listening, dispose). No native engine; plain Java. */
public abstract class bj {
    bj() {
    }

    public static bj a(String threadName, EglBase.Context sharedContext) {
        return SurfaceTextureHelper.create(threadName, sharedContext);
    }

    /** stopListening */
    public abstract void a();

    /** dispose */
    public abstract void e();
}
