package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a remote media stream. No native engine; plain Java. */
import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
}
