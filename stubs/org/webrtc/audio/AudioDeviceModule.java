package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the audio device module. No native engine; plain Java. */
public interface AudioDeviceModule {
    void setMicrophoneMute(boolean mute);

    void release();
}
