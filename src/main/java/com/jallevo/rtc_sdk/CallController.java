package com.jallevo.rtc_sdk;

import java.util.List;

import org.webrtc.AudioSink;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.bm;

interface CallController {
    class MediaConfig implements Cloneable {
        boolean audioEnabled = true;
        boolean videoEnabled = true;
        boolean noiseSuppression = true;
        boolean echoCancellation = true;
        boolean recordingEnabled = false;
        boolean screenShare = false;
        /**
         * Size, frame rate and bitrate limits stay zero until set.
         */
        int maxWidth;
        int maxHeight;
        int frameRate;
        int startBitrate;
        int maxBitrate;
        String codecName = "H264";
        List<VideoSink> sinks;
        VideoSink localSink = null;
        bm capturer = null;
        AudioSink audioSink = null;
        VideoProcessor videoProcessor = null;

        MediaConfig() {}

        @Override
        public Object clone() {
            MediaConfig o = null;
            try {
                o = (MediaConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Null only if super.clone() throws, which implementing Cloneable rules out.
            return o;
        }
    }

    void setMuted(boolean muted);

    void setAudioEnabled(boolean enabled);

    void setVideoEnabled(boolean enabled);

    void start();

    void stop();

    void release();

    void setVolume(double level);

    void setCodec(String codecName);

    void configureCodec(String codecName, MediaConfig config);

    void updateMediaConfig(MediaConfig config);

    void setMediaConfig(MediaConfig config);

    void setVideoProcessor(VideoProcessor processor);
}
