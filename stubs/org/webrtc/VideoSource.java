package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a video source; captured frames go through its processor to its tracks. No native engine; plain Java. */
public class VideoSource extends MediaSource {
    private final boolean isScreencast;
    private VideoProcessor processor;
    private final java.util.List<VideoTrack> tracks = new java.util.ArrayList<>();
    private int width;
    private int height;
    private int fps;

    private final CapturerObserver observer = new CapturerObserver() {
        public void onCapturerStarted(boolean success) {
        }

        public void onCapturerStopped() {
        }

        public void onFrameCaptured(VideoFrame frame) {
            VideoProcessor current = processor;
            if (current != null) {
                current.onFrameCaptured(frame);
            } else {
                deliver(frame);
            }
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    private void deliver(VideoFrame frame) {
        for (VideoTrack track : tracks) {
            track.onFrame(frame);
        }
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    /**
     * Only stores the format and never applies it to frames, unlike WebRTC, which scales, crops or
     * drops captured frames to fit it.
     */
    public void adaptOutputFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void setVideoProcessor(VideoProcessor newProcessor) {
        if (processor != null) {
            processor.setSink(null);
        }
        processor = newProcessor;
        if (newProcessor != null) {
            newProcessor.setSink(this::deliver);
        }
    }
}
