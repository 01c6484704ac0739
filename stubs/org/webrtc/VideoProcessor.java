package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the frame processor between a capturer and its source. No native engine; plain Java. */
public interface VideoProcessor extends CapturerObserver {
    class FrameAdaptationParameters {
        public final int scaleWidth;
        public final int scaleHeight;
        public final boolean drop;

        public FrameAdaptationParameters(int scaleWidth, int scaleHeight, boolean drop) {
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
            this.drop = drop;
        }
    }

    default void onFrameCaptured(VideoFrame frame, FrameAdaptationParameters parameters) {
        VideoFrame adapted = applyFrameAdaptationParameters(frame, parameters);
        if (adapted != null) {
            onFrameCaptured(adapted);
        }
    }

    void setSink(VideoSink sink);

    /** Null when the frame is to be dropped; no scaling is done here. */
    static VideoFrame applyFrameAdaptationParameters(VideoFrame frame, FrameAdaptationParameters parameters) {
        if (parameters != null && parameters.drop) {
            return null;
        }
        frame.retain();
        return frame;
    }
}
