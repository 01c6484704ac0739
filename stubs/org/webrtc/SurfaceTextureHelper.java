package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the surface texture helper (create, stop listening, dispose). No native engine; plain Java. */
public class SurfaceTextureHelper {
    private final android.graphics.SurfaceTexture surfaceTexture = new android.graphics.SurfaceTexture(0);
    private VideoSink listener;
    private int width;
    private int height;
    private int rotation;

    private SurfaceTextureHelper() {
    }

    public android.graphics.SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public synchronized void startListening(VideoSink sink) {
        listener = sink;
    }

    public synchronized void stopListening() {
        listener = null;
    }

    public void setTextureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRotation(int rotation) {
        this.rotation = rotation;
    }

    public void dispose() {
        stopListening();
        surfaceTexture.release();
    }

    /**
     * Both arguments are ignored and no thread or EGL context is made, unlike WebRTC, which starts
     * its own named handler thread.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }
}
