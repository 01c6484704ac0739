package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the audio device module. No native engine; plain Java. */
public interface a {
    /** setMicrophoneMute */
    void a(boolean mute);

    /** release */
    void b();
}
