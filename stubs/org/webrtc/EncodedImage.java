/*
 * Stub of WebRTC's encoded frame.
 */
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

    private EncodedImage(Builder builder) {
        buffer = builder.buffer;
        encodedWidth = builder.width;
        encodedHeight = builder.height;
        captureTimeNs = builder.captureTimeNs;
        frameType = builder.frameType;
        rotation = builder.rotation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ByteBuffer buffer;
        private int width;
        private int height;
        private long captureTimeNs;
        private FrameType frameType;
        private int rotation;

        public Builder setCaptureTimeNs(long captureTimeNs) {
            this.captureTimeNs = captureTimeNs;
            return this;
        }

        public Builder setCompleteFrame(boolean completeFrame) {
            // The flag is dropped here, while WebRTC's builder stores it on the image.
            return this;
        }

        public Builder setEncodedWidth(int encodedWidth) {
            this.width = encodedWidth;
            return this;
        }

        public Builder setEncodedHeight(int encodedHeight) {
            this.height = encodedHeight;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setBuffer(ByteBuffer buffer, Runnable releaseCallback) {
            // The release callback is dropped here, while WebRTC's image keeps it and runs it when
            // released.
            this.buffer = buffer;
            return this;
        }

        public Builder setFrameType(FrameType frameType) {
            this.frameType = frameType;
            return this;
        }

        public EncodedImage createEncodedImage() {
            return new EncodedImage(this);
        }
    }
}
