/*
 * Stub I420 buffer with three separate direct planes.
 */
package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an I420 buffer in Java memory. No native engine; plain Java. */
import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer y;
    private final ByteBuffer u;
    private final ByteBuffer v;
    private final int strideY;
    private final int strideUV;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        strideY = width;
        strideUV = (width + 1) / 2;
        y = ByteBuffer.allocateDirect(width * height);
        u = ByteBuffer.allocateDirect(strideUV * ((height + 1) / 2));
        v = ByteBuffer.allocateDirect(strideUV * ((height + 1) / 2));
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public ByteBuffer getDataY() { return y.slice(); }

    public ByteBuffer getDataU() { return u.slice(); }

    public ByteBuffer getDataV() { return v.slice(); }

    public int getStrideY() { return strideY; }

    public int getStrideU() { return strideUV; }

    public int getStrideV() { return strideUV; }

    public VideoFrame.I420Buffer toI420() { return this; }

    /**
     * Does nothing here; WebRTC's buffer counts references and frees its memory on the last
     * release.
     */
    public void retain() {}

    public void release() {}
}
