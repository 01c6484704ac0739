/*
 * Replaces live camera output in a WebRTC video pipeline with a fixed still image. setBitmapFrame
 * converts a Bitmap to NV21 and wraps it in one reusable frame. After that, each captured camera
 * frame only supplies timing: the stored frame takes the camera timestamp and goes to the sink at
 * most maxFps times per second. Nothing is forwarded until both a sink and an image are set.
 */
package com.jallevo.rtc_sdk;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;

class CameraVideoProcessor implements VideoProcessor {
    private VideoSink sink;
    private ProcessedVideoFrame currentFrame;
    private int maxFps = 5;
    /**
     * Timestamp of the last forwarded frame, reset to 0 by setBitmapFrame so that a new image goes
     * out almost at once.
     */
    private long lastTimestampNs = 0;
    void setBitmapFrame(Bitmap bm, int width, int height) {
        byte[] data = bitmapToNv21(bm, width, height);
        NV21Buffer nv21Buffer = new NV21Buffer(data, width, height, null);
        if(currentFrame != null) {
            currentFrame.release();
        }
        currentFrame = new ProcessedVideoFrame(nv21Buffer, 0, 0);
        lastTimestampNs = 0;
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame, FrameAdaptationParameters frameAdaptationParameters) {
        // A null result means the frame is dropped. The adapted frame is released right after use,
        // since only its timestamp is read.
        VideoFrame frame = VideoProcessor.applyFrameAdaptationParameters(videoFrame, frameAdaptationParameters);
        if(frame != null) {
            onFrameCaptured(frame);
            frame.release();
        }
    }

    @Override
    public void setSink(@Nullable VideoSink videoSink) {
        Logger2.info("[GARUDA]CameraVideoProcessor", "set sink: " + videoSink);
        sink = videoSink;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        Logger2.info("[GARUDA]CameraVideoProcessor", "onCapturerStarted: " + success);
    }

    @Override
    public void onCapturerStopped() {
        Logger2.info("[GARUDA]CameraVideoProcessor", "onCapturerStopped");
    }

    // Replaces each captured frame with the stored still image, throttled to maxFps
    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        if(sink == null || currentFrame == null) {
            return;
        }
        long timestampNs = videoFrame.getTimestampNs();
        // With maxFps 5 the interval is 200,000,000 ns, so a frame 150 ms after the last sent one
        // is dropped and one 200 ms after is sent. A timestamp not later than the last one is
        // always forwarded.
        if(timestampNs > lastTimestampNs && timestampNs - lastTimestampNs < 1000000000/maxFps) {
            return;
        }
        lastTimestampNs = timestampNs;
        currentFrame.setRotation(0);
        currentFrame.setTimestampNs(timestampNs);
        sink.onFrame(currentFrame);
    }

    /**
     * Mutable rotation and timestamp fields override the getters, so the one still frame can be
     * stamped again for each send instead of being rebuilt.
     */
    static class ProcessedVideoFrame extends VideoFrame {
        private int rotation;
        private long timestampNs;
        ProcessedVideoFrame(Buffer buffer, int rotation, long timestampNs) {
            super(buffer, rotation, timestampNs);
            this.rotation = rotation;
            this.timestampNs = timestampNs;
        }
        void setRotation(int rotation) {
            this.rotation = rotation;
        }
        void setTimestampNs(long timestampNs) {
            this.timestampNs = timestampNs;
        }

        @Override
        public int getRotation() {
            return this.rotation;
        }

        @Override
        public long getTimestampNs() {
            return this.timestampNs;
        }
    }

    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        // Returns null for a null bitmap or one smaller than the requested size. A larger bitmap
        // is cropped to its top-left width-by-height region.
        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height)
            return null;

        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = argbToNv21(argb, width, height);
        return nv21;
    }

    private static byte[] argbToNv21(int[] argb, int width, int height) {
        // NV21 stores a full-size Y plane followed by interleaved V/U pairs at quarter resolution,
        // so a 4x2 image needs 8 + 4 = 12 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        final int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int index = 0;
        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                final int R = (argb[index] & 0xff0000) >> 16;
                final int G = (argb[index] & 0xff00) >> 8;
                final int B = (argb[index] & 0xff);

                // Fixed-point BT.601 limited-range conversion. White (255,255,255) gives Y =
                // ((220*255 + 128) >> 8) + 16 = 235.
                int y = (66 * R + 129 * G + 25 * B + 128 >> 8) + 16;
                int u = (-38 * R - 74 * G + 112 * B + 128 >> 8) + 128;
                int v = (112 * R - 94 * G - 18 * B + 128 >> 8) + 128;

                nv21[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));

                // index is the flat pixel index, so for even widths this takes one V/U pair per
                // 2x2 block. The bound check stops writes past the end of the array, and V comes
                // before U as NV21 requires.
                if(j % 2 == 0 && index % 2 == 0 && uvIndex <= nv21.length-2) {
                    nv21[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    nv21[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }
                index++;
            }
        }
        return nv21;
    }
}
