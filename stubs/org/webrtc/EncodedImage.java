package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an encoded frame and its builder. No native engine; plain Java. */
import java.nio.ByteBuffer;

public class EncodedImage {
    public enum FrameType {
        EmptyFrame, VideoFrameKey, VideoFrameDelta
    }

    public final ByteBuffer buffer;
    public final int encodedWidth;
    public final int encodedHeight;
    public final long captureTimeNs;
    public final FrameType frameType;
    public final int rotation;

    private EncodedImage(a builder) {
        buffer = builder.buffer;
        encodedWidth = builder.width;
        encodedHeight = builder.height;
        captureTimeNs = builder.captureTimeNs;
        frameType = builder.frameType;
        rotation = builder.rotation;
    }

    /** builder */
    public static a a() {
        return new a();
    }

    public static class a {
        private ByteBuffer buffer;
        private int width;
        private int height;
        private long captureTimeNs;
        private FrameType frameType;
        private int rotation;

        public a a(long captureTimeNs) {
            this.captureTimeNs = captureTimeNs;
            return this;
        }

        /** completeFrame */
        public a a(boolean completeFrame) {
            return this;
        }

        public a a(int width) {
            this.width = width;
            return this;
        }

        public a b(int height) {
            this.height = height;
            return this;
        }

        public a c(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public a a(ByteBuffer buffer, Runnable releaseCallback) {
            this.buffer = buffer;
            return this;
        }

        public a a(FrameType frameType) {
            this.frameType = frameType;
            return this;
        }

        public EncodedImage a() {
            return new EncodedImage(this);
        }
    }
}
