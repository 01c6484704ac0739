package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the encoder interface. No native engine; plain Java. */
public interface VideoEncoder {
    class Settings {
        public final int b;
        public final int c;
        public final int d;
        public final int e;
        public final boolean g;

        /** width, height, start bitrate kbps, max framerate, automatic resize */
        public Settings(int width, int height, int startBitrate, int maxFramerate, boolean automaticResizeOn) {
            b = width;
            c = height;
            d = startBitrate;
            e = maxFramerate;
            g = automaticResizeOn;
        }
    }

    /** codec specific info */
    class a {
    }

    class EncodeInfo {
        public final EncodedImage.FrameType[] a;

        public EncodeInfo(EncodedImage.FrameType[] frameTypes) {
            a = frameTypes;
        }
    }

    class BitrateAllocation {
        private final int[][] bitratesBbs;

        public BitrateAllocation(int[][] bitratesBbs) {
            this.bitratesBbs = bitratesBbs;
        }

        /** sum */
        public int a() {
            int sum = 0;
            for (int[] spatial : bitratesBbs) {
                for (int bitrate : spatial) {
                    sum += bitrate;
                }
            }
            return sum;
        }
    }

    class ScalingSettings {
        public static final ScalingSettings d = new ScalingSettings();
        public final boolean on;
        public final Integer low;
        public final Integer high;

        private ScalingSettings() {
            on = false;
            low = null;
            high = null;
        }

        public ScalingSettings(int low, int high) {
            on = true;
            this.low = low;
            this.high = high;
        }
    }

    interface Callback {
        void onEncodedFrame(EncodedImage frame, a info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback callback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();
}
