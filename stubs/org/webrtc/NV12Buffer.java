package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an NV12 buffer. No native engine; plain Java. */
import java.nio.ByteBuffer;

public class NV12Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final int stride;
    private final int sliceHeight;
    private final ByteBuffer data;

    public NV12Buffer(int width, int height, int stride, int sliceHeight, ByteBuffer data, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.sliceHeight = sliceHeight;
        this.data = data;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Deinterleaves the UV plane into an I420 copy. */
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer out = JavaI420Buffer.allocate(width, height);
        ByteBuffer y = out.getDataY();
        ByteBuffer u = out.getDataU();
        ByteBuffer v = out.getDataV();
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                y.put(r * out.getStrideY() + c, data.get(r * stride + c));
            }
        }
        int uvBase = stride * sliceHeight;
        for (int r = 0; r < (height + 1) / 2; r++) {
            for (int c = 0; c < (width + 1) / 2; c++) {
                u.put(r * out.getStrideU() + c, data.get(uvBase + r * stride + 2 * c));
                v.put(r * out.getStrideV() + c, data.get(uvBase + r * stride + 2 * c + 1));
            }
        }
        return out;
    }

    /**
     * Both retain and release do nothing, and releaseCallback is dropped, unlike WebRTC, whose
     * buffer runs that callback once its reference count drops to zero.
     */
    public void retain() {}

    public void release() {}
}
