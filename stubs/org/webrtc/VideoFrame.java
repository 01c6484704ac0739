package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a video frame with its buffer types. No native engine; plain Java. */
public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void retain();

        void release();
    }

    public interface I420Buffer extends Buffer {
        java.nio.ByteBuffer getDataY();

        java.nio.ByteBuffer getDataU();

        java.nio.ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    /**
     * WebRTC throws IllegalArgumentException for a null buffer or rotation not a multiple of 90;
     * the stub checks neither.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
