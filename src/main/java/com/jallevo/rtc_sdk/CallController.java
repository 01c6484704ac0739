/*
 * Declares the operations for placing, answering, reconnecting and ending a call, muting, setting
 * remote volume, pausing the video source and applying a remote session description. MediaConfig
 * carries the media settings that startCall, answerCall and reconnect take.
 */
package com.jallevo.rtc_sdk;

import java.util.List;

import org.webrtc.AudioSink;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;

interface CallController {
    class MediaConfig implements Cloneable {
        /**
         * Send and receive flags for each medium default to true, so a fresh config sends and
         * receives both audio and video.
         */
        boolean sendVideo = true;
        boolean sendAudio = true;
        boolean receiveVideo = true;
        boolean receiveAudio = true;
        boolean disableAudioProcessing = false;
        boolean screenShare = false;
        /**
         * Bandwidth, bitrate and capture format stay zero until set.
         */
        int roomBandwidth;
        int videoBitrate;
        int captureWidth;
        int captureHeight;
        int captureFps;
        String codecName = "H264";
        /**
         * Left null until set; unlike the other reference fields, it is not explicitly
         * initialized.
         */
        List<VideoSink> sinks;
        VideoSink localSink = null;
        VideoCapturer capturer = null;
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
            return o;
        }
    }

    void muteLocalAudio(boolean muted);

    void muteRemoteAudio(boolean muted);

    void muteLocalVideo(boolean muted);

    void disconnect();

    void pauseVideoSource();

    void resumeVideoSource();

    void setRemoteVolume(double level);

    void setRemoteDescription(String sdp);

    void answerCall(String sdp, MediaConfig config);

    void reconnect(MediaConfig config);

    void startCall(MediaConfig config);

    void setVideoProcessor(VideoProcessor processor);
}
