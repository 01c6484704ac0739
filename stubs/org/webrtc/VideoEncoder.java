/*
 * The encoder calls and their value holders in plain Java; no native encoder sits behind them.
 */
package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the encoder interface. No native engine; plain Java. */
public interface VideoEncoder {
    class Settings {
        public final int width;
        public final int height;
        /** kbps */
        public final int startBitrate;
        public final int maxFramerate;
        public final boolean automaticResizeOn;

        public Settings(int width, int height, int startBitrate, int maxFramerate, boolean automaticResizeOn) {
            this.width = width;
            this.height = height;
            this.startBitrate = startBitrate;
            this.maxFramerate = maxFramerate;
            this.automaticResizeOn = automaticResizeOn;
        }
    }

    class CodecSpecificInfo {
    }

    class EncodeInfo {
        public final EncodedImage.FrameType[] frameTypes;

        public EncodeInfo(EncodedImage.FrameType[] frameTypes) {
            this.frameTypes = frameTypes;
        }
    }

    class BitrateAllocation {
        /**
         * Unlike the library, where this array is a public field, it is private here, so getSum is
         * the only way to read it.
         */
        private final int[][] bitratesBbs;

        public BitrateAllocation(int[][] bitratesBbs) {
            this.bitratesBbs = bitratesBbs;
        }

        public int getSum() {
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
        public static final ScalingSettings OFF = new ScalingSettings();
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
        void onEncodedFrame(EncodedImage frame, CodecSpecificInfo info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback callback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();
}
