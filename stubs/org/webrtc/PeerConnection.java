package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a peer connection; it answers an offer with a description built from the tracks it holds. No native engine; plain Java. */
import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        /** vendor switches, kept as set */
        public boolean A;
        public boolean C;
        public boolean H;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onConnectionChange(PeerConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public interface StatsObserver {
        void onComplete(StatsReport[] reports);
    }

    private static final String[] KINDS = {"audio", "video"};
    private static int nextId = 1;

    private final Observer observer;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean connected;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * streamIds is ignored, and a receiving transceiver for the track's kind is made here too, so
     * each kind gets one receiver however many tracks are added.
     */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        receiverTrack(track.kind());
        return sender;
    }

    /** The track that receives this kind, made with its transceiver on first use. */
    private MediaStreamTrack receiverTrack(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.getReceiver().track().kind().equals(kind)) {
                return transceiver.getReceiver().track();
            }
        }
        String id = "remote" + kind + nextId++;
        MediaStreamTrack track = kind.equals("video") ? new VideoTrack(id) : new AudioTrack(id);
        transceivers.add(new RtpTransceiver(new RtpReceiver(track)));
        return track;
    }

    private boolean sends(String kind) {
        for (RtpSender sender : senders) {
            if (sender.track().kind().equals(kind)) {
                return true;
            }
        }
        return false;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    /** One m= section per kind that is sent or asked for. */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The observer is called on the caller's thread before this method returns, whereas WebRTC
        // answers asynchronously on its signaling thread.
        StringBuilder sdp = header();
        synchronized (this) {
            int mid = 0;
            for (String kind : KINDS) {
                boolean send = sends(kind);
                boolean receive = "true".equals(constraints.get(kind.equals("audio") ? "OfferToReceiveAudio" : "OfferToReceiveVideo"));
                if (send || receive) {
                    if (receive) {
                        receiverTrack(kind);
                    }
                    section(sdp, kind, mid++, send ? (receive ? "sendrecv" : "sendonly") : "recvonly");
                }
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /** The remote offer's sections, with the directions this side can take. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // The constraints are ignored here; only the remote offer's directions and the local
        // senders shape the answer.
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        StringBuilder sdp = header();
        synchronized (this) {
            int mid = 0;
            for (String[] media : sections(remoteDescription.description)) {
                boolean remoteSends = !media[1].equals("recvonly") && !media[1].equals("inactive");
                boolean remoteReceives = !media[1].equals("sendonly") && !media[1].equals("inactive");
                boolean send = remoteReceives && sends(media[0]);
                section(sdp, media[0], mid++, send ? (remoteSends ? "sendrecv" : "sendonly") : (remoteSends ? "recvonly" : "inactive"));
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    private static StringBuilder header() {
        // These descriptions carry no ICE credentials, fingerprint or candidates, so a real WebRTC
        // endpoint could not use them.
        return new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    }

    private static void section(StringBuilder sdp, String kind, int mid, String direction) {
        if (kind.equals("audio")) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\n");
        } else {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96 102\r\nc=IN IP4 0.0.0.0\r\n");
        }
        sdp.append("a=mid:").append(mid).append("\r\na=").append(direction).append("\r\n");
        if (kind.equals("audio")) {
            sdp.append("a=rtpmap:111 opus/48000/2\r\n");
        } else {
            sdp.append("a=rtpmap:96 VP8/90000\r\na=rtpmap:102 H264/90000\r\n");
        }
    }

    /** Each m= section of a description as {kind, direction}. */
    static List<String[]> sections(String sdp) {
        List<String[]> result = new ArrayList<>();
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) {
                result.add(new String[] {line.substring(2, line.indexOf(' ')), "sendrecv"});
            } else if (!result.isEmpty() && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                result.get(result.size() - 1)[1] = line.substring(2);
            }
        }
        return result;
    }

    /** Gathering completes at once, there are no candidates to wait for. */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // No check is made that the description's type fits the current signaling state, which
        // WebRTC enforces by failing the call.
        synchronized (this) {
            if (closed) {
                sdpObserver.onSetFailure("closed");
                return;
            }
            localDescription = sdp;
        }
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connectIfNegotiated();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            if (closed) {
                sdpObserver.onSetFailure("closed");
                return;
            }
            remoteDescription = sdp;
        }
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        connectIfNegotiated();
    }

    /** Once both descriptions are set, the tracks the remote side sends arrive as one stream. */
    private void connectIfNegotiated() {
        // CONNECTED is reported as soon as both descriptions are set, with no ICE or DTLS, and
        // remote tracks come only through onAddStream, never onAddTrack.
        MediaStream stream = new MediaStream();
        synchronized (this) {
            if (connected || localDescription == null || remoteDescription == null) {
                return;
            }
            connected = true;
            for (String[] media : sections(remoteDescription.description)) {
                if (media[1].equals("sendrecv") || media[1].equals("sendonly")) {
                    MediaStreamTrack track = receiverTrack(media[0]);
                    if (track instanceof VideoTrack) {
                        stream.videoTracks.add((VideoTrack) track);
                    } else {
                        stream.audioTracks.add((AudioTrack) track);
                    }
                }
            }
        }
        observer.onAddStream(stream);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    /** One ssrc report per sender and per receiver; false once closed. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // The track argument is ignored, so every sender and receiver is reported, and the
        // observer runs before this method returns.
        List<StatsReport> reports = new ArrayList<>();
        synchronized (this) {
            if (closed) {
                return false;
            }
            for (RtpSender sender : senders) {
                reports.add(report(sender.track(), "send"));
            }
            for (RtpTransceiver transceiver : transceivers) {
                reports.add(report(transceiver.getReceiver().track(), "recv"));
            }
        }
        statsObserver.onComplete(reports.toArray(new StatsReport[0]));
        return true;
    }

    private static StatsReport report(MediaStreamTrack track, String direction) {
        return new StatsReport("ssrc_" + track.id() + "_" + direction, "ssrc", System.currentTimeMillis(),
                new StatsReport.Value[] {new StatsReport.Value("mediaType", track.kind()),
                        new StatsReport.Value("googTrackId", track.id())});
    }

    /** No event log is written here. */
    public void stopRtcEventLog() {
    }

    public void close() {
        boolean wasOpen;
        synchronized (this) {
            wasOpen = !closed;
            closed = true;
        }
        if (wasOpen) {
            observer.onSignalingChange(SignalingState.CLOSED);
        }
    }
}
