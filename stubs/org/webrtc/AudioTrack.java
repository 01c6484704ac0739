package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an audio track. No native engine; plain Java. */
import java.util.ArrayList;
import java.util.List;

public class AudioTrack extends MediaStreamTrack {
    private final List<AudioSink> sinks = new ArrayList<>();
    private double volume = 1.0;

    AudioTrack(String id) {
        super(id, "audio");
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void addSink(AudioSink sink) {
        sinks.add(sink);
    }
}
