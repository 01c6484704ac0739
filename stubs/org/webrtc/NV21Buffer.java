package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an NV21 buffer. No native engine; plain Java. */
public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Splits the VU plane into an I420 copy. */
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer out = JavaI420Buffer.allocate(width, height);
        out.getDataY().put(data, 0, width * height);
        int cw = (width + 1) / 2;
        for (int i = 0; i < cw * ((height + 1) / 2) && width * height + 2 * i + 1 < data.length; i++) {
            out.getDataV().put(i, data[width * height + 2 * i]);
            out.getDataU().put(i, data[width * height + 2 * i + 1]);
        }
        return out;
    }

    public void retain() {}

    public void release() {}
}
