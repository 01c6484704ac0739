package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a video track; frames reach its sinks only while enabled. No native engine; plain Java. */
import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack implements VideoSink {
    private final List<VideoSink> sinks = new ArrayList<>();

    VideoTrack(String id) {
        super(id, "video");
    }

    public synchronized void addSink(VideoSink sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public synchronized void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (enabled()) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
        }
    }
}
