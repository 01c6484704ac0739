/*
 * Runs the media side of a one-to-one WebRTC call on Android. It builds peer connections from a
 * PeerConnectionFactory, attaches local camera and microphone tracks, and rewrites SDP to put H264
 * first and add bitrate fmtp lines and b=AS/b=TIAS limits. Once ICE gathering completes, it hands
 * the final local SDP to the StatsListener. A call begins with startCall or answerCall, each of
 * which adds a ConnectionSlot that becomes the current connection; setRemoteDescription then
 * applies the peer's SDP to that slot and starts a one-second stats timer. Most WebRTC callbacks
 * are re-posted onto the shared executor before they touch this state, and earlier slots stay open
 * as OLD until a newer connection reports CONNECTED.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jallevo.rtc_sdk.video.VideoDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;

/**
 * Local video and audio tracks, their sources and the capture thread outlive a single call:
 * startCall and answerCall reuse them, and only release disposes them.
 */
class MediaChannel implements CallController {
  private static final String TAG = "[GARUDA]MediaChannel";
  private static final String AUDIO_TRACK_ID = "ARDAMSa0";
  private static final String VIDEO_TRACK_ID = "ARDAMSv0";
  private static final String MEDIA_STREAM_ID = "ARDAMS";

  private final Context context;
  private final ExecutorService executor;

  /**
   * Set to null by release when owned, after which createPeerConnection returns null and any new
   * call reports onDisconnected.
   */
  private PeerConnectionFactory factory;
  private final EglBase eglBase;
  /**
   * True between a stop and the next restart, and after release; restartVideoSource only acts
   * while it is true.
   */
  private boolean videoSourceStopped = false;
  private boolean audioEnabled = false;
  private boolean videoEnabled = false;

  /**
   * Decides whether a remote SDP is typed ANSWER or OFFER and which branch logSdpSetResult uses to
   * tell local from remote success.
   */
  private boolean isInitiator;
  private MediaConstraints sdpConstraints;
  private MediaConstraints audioConstraints;
  @Nullable
  private VideoSource videoSource;
  @Nullable
  private VideoTrack videoTrack;
  @Nullable
  private AudioTrack localAudioTrack;
  /**
   * Reset to null at the start of every call and looked up again after the video track is added;
   * setMaxVideoBitrate does nothing while it is null.
   */
  private RtpSender videoSender;
  private RtpSender audioSender;
  private AudioSource audioSource;

  private AudioDeviceModule audioDevice;
  private VideoDevice recordingSession;

  @Nullable
  private SurfaceTextureHelper captureThread;

  /**
   * A null timer means no stats collection is scheduled; scheduleStatsTimer relies on this to
   * avoid starting a second timer.
   */
  private Timer statsTimer;
  private StatsListener listener;

  private boolean ownsFactory = false;
  /**
   * The last stream reported by onAddStream; remote mute and volume act only on its first audio
   * track.
   */
  private MediaStream remoteStream = null;
  /**
   * Replaced by a clone of the caller's config on each startCall or answerCall, so later changes
   * to the caller's object are not seen here.
   */
  private MediaConfig callParams = new MediaConfig();
  private boolean autoReconnect = true;
  /**
   * Set on ICE FAILED and cleared by each new call; while set, collectStats returns without
   * querying stats.
   */
  private boolean iceFailed = false;

  /**
   * Slots in creation order. addConnection marks every earlier slot OLD before appending, so at
   * most one slot is NEW at any time.
   */
  private List<ConnectionSlot> connections = new ArrayList<>();

  /**
   * NEW marks the slot from the latest startCall or answerCall; OLD marks earlier slots that are
   * closed once a connection reaches CONNECTED.
   */
  public enum ConnectionState {
    NEW, OLD
  }

  /**
   * Ties one peer connection to its SDP observer and to the remote video track that sinks were
   * attached to, so removal can detach those sinks before closing the connection.
   */
  private class ConnectionSlot {
    private ConnectionState state = ConnectionState.NEW;
    private PeerConnection peerConnection = null;
    private SdpObserver sdpObserver;

    private VideoTrack videoTrack;

    PeerConnection getPeerConnection() {
      return this.peerConnection;
    }

    void setPeerConnection(PeerConnection newPeerConnection) {
      this.peerConnection = newPeerConnection;
    }

    SdpObserver getObserver() {
      return sdpObserver;
    }

    void setObserver(SdpObserver observer) {
      this.sdpObserver = observer;
    }

    public ConnectionState getState() {
      return state;
    }

    public void setState(ConnectionState state) {
      this.state = state;
    }

    VideoTrack getVideoTrack() {
      return videoTrack;
    }

    void setVideoTrack(VideoTrack videoTrack) {
      this.videoTrack = videoTrack;
    }
  }

  /**
   * Use this form when the channel should dispose the factory on release; no audio track or
   * recording session is supplied.
   */
  MediaChannel(
      ExecutorService executor,
      PeerConnectionFactory factory,
      StatsListener listener,
      EglBase eglBase,
      Context context) {
    this.executor = executor;
    this.factory = factory;
    this.listener = listener;
    this.eglBase = eglBase;
    this.context = context;
    this.localAudioTrack = null;
    // Only this constructor marks the factory as owned, so release disposes it.
    ownsFactory = true;

    Logger2.info(TAG, "create media channel with factory.");
  }

  /**
   * The factory stays with the caller. A supplied audio track makes startCall and answerCall skip
   * createAudioTrack, and release stops the recording session only when sendVideo is set.
   */
  MediaChannel(
      ExecutorService executor,
      PeerConnectionFactory factory,
      StatsListener listener,
      EglBase eglBase,
      Context context,
      AudioTrack localAudioTrack,
      VideoDevice recordingSession) {
    this.executor = executor;
    this.factory = factory;
    this.listener = listener;
    this.eglBase = eglBase;
    this.context = context;
    this.localAudioTrack = localAudioTrack;
    this.recordingSession = recordingSession;

    Logger2.info(TAG, "create media channel.");
  }

  /**
   * True when the current config sends or receives video; it gates the H264 preference applied to
   * both local and remote SDP.
   */
  private boolean isVideoActive() {
    return callParams.receiveVideo || callParams.sendVideo;
  }

  /**
   * The flag is set even when stopCapture is interrupted, so a later resume still calls
   * startCapture.
   */
  private void stopVideoSource() {
    if (callParams.capturer != null && !videoSourceStopped) {
      Logger2.info(TAG, "Stop video source.");
      try {
        callParams.capturer.stopCapture();
      } catch (InterruptedException e) {
        e.printStackTrace();
        Logger2.error(TAG, "Stop video source failed:" + e.toString());
      }
      videoSourceStopped = true;
    }
  }

  /**
   * The capturer restarts only after a stop, with the capture format of the current
   * callParams.
   */
  private void restartVideoSource() {
    if (callParams.capturer != null && videoSourceStopped) {
      Logger2.info(TAG, "Restart video source.");
      callParams.capturer.startCapture(
          callParams.captureWidth, callParams.captureHeight, callParams.captureFps);
      videoSourceStopped = false;
    }
  }

  void setAudioDeviceModule(AudioDeviceModule audioDevice) {
    this.audioDevice = audioDevice;
  }

  /**
   * Caps every encoding of the video sender by converting kbps to bps; for example, 1500 becomes
   * 1500000. It returns early before negotiation, when no sender or no encodings exist yet.
   */
  private void setMaxVideoBitrate(@Nullable Integer maxBitrateKbps) {
    Logger2.info(TAG, "Requested max video bitrate: " + maxBitrateKbps);

    if (videoSender == null) {
      Logger2.warn(TAG, "Sender is not ready.");
      return;
    }

    RtpParameters parameters = videoSender.getParameters();
    if (parameters.encodings.size() == 0) {
      Logger2.warn(TAG, "RtpParameters are not ready.");
      return;
    }

    for (RtpParameters.Encoding encoding : parameters.encodings) {
      // Null value means no limit.
      encoding.maxBitrateBps =
          maxBitrateKbps == null ? null : Integer.valueOf(maxBitrateKbps * 1000);
    }
    if (!videoSender.setParameters(parameters)) {
      Logger2.error(TAG, "RtpSender.setParameters failed.");
    }
    Logger2.info(TAG, "Configured max video bitrate to: " + maxBitrateKbps);
  }

  /** Private methods */

  private void collectStats() {
    // Stats come only from the current NEW connection; OLD slots that are still open are not
    // queried.
    ConnectionSlot connection = getCurrentConnection();
    if (connection == null || iceFailed) {
      return;
    }
    PeerConnection pc = connection.getPeerConnection();
    if (pc == null) {
      return;
    }
    // getStats reports asynchronously through deliverStats to the listener; a false return is only
    // logged.
    if (!pc.getStats(reports -> deliverStats(reports), null)) {
      Logger2.error(TAG, "getStats() returns false!");
    }
  }

  private void deliverStats(StatsReport[] stats) {
    this.listener.onStatsReport(stats);
  }

  /**
   * With scheduled true, starts a Timer that fires immediately and then every timeout ms, unless
   * one already runs; with false, cancels it and clears the field so a later call can start a new
   * one.
   */
  private void scheduleStatsTimer(boolean scheduled, int timeout) {
    if (scheduled) {
      try {
        if (statsTimer != null) {
          return;
        }
        statsTimer = new Timer();
        statsTimer.schedule(
            new TimerTask() {
              @Override
              public void run() {
                // The TimerTask runs on the Timer's own thread, so the work is handed to the
                // executor where the other connection state is changed.
                executor.execute(() -> collectStats());
              }
            },
            0,
            timeout);

        Logger2.error(TAG, "statsTimer.schedule");
      } catch (Exception e) {
        Logger2.info(TAG, "Can not schedule statistics timer", e);
      }
    } else {
      if (statsTimer != null) {
        statsTimer.cancel();
        statsTimer = null;
        Logger2.error(TAG, "statsTimer.cancel");
      }
    }
  }

  /**
   * Returns null when the factory is gone or creation fails; both callers treat null as a failed
   * call and notify onDisconnected.
   */
  private PeerConnection createPeerConnection(PeerObserver obs) {
    if (factory == null) {
      Logger2.error(TAG, "Peerconnection factory is not created");
      return null;
    }
    Logger2.info(TAG, "Create peer connection.");

    // The ICE server list is empty, so only candidates the connection gathers itself go into the
    // SDP.
    PeerConnection.RTCConfiguration rtcConfig =
        new PeerConnection.RTCConfiguration(new ArrayList<>());

    // TCP candidates are off and RTCP must be muxed. Gathering runs once, which lets the gathering
    // COMPLETE state mark when the local SDP is final.
    rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
    rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
    rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
    rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
    // Use ECDSA encryption.
    rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
    rtcConfig.A = true;
    rtcConfig.H = true;
    rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

    rtcConfig.C = true;

    // The PeerObserver passed here is bound to the slot that will hold this connection, so its
    // callbacks read that slot's connection.
    PeerConnection pc = factory.createPeerConnection(rtcConfig, obs);
    if (pc == null) {
      Logger2.error(TAG, "createPeerConnection is null.");
    }
    return pc;
  }

  /**
   * Rebuilt on every call, so a call that does not set disableAudioProcessing gets empty
   * constraints even after an earlier call disabled processing.
   */
  private void createAudioConstraints() {
    audioConstraints = new MediaConstraints();

    // With disableAudioProcessing, audio processing is turned off. Otherwise no audio constraints
    // are set.
    if (callParams.disableAudioProcessing) {
      Logger2.info(TAG, "Disabling audio processing");
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
    }
  }

  /**
   * The same mandatory pair is passed to both createOffer and createAnswer.
   */
  private void createSdpConstraints() {
    sdpConstraints = new MediaConstraints();
    // The receive flags come from callParams.receiveAudio and callParams.receiveVideo.
    sdpConstraints.mandatory.add(
        new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(callParams.receiveAudio)));
    sdpConstraints.mandatory.add(
        new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(callParams.receiveVideo)));
  }

  @Nullable
  private AudioTrack createAudioTrack() {
    Logger2.info(TAG, "create audio track.");
    // The source is kept in a field so release can dispose it; release also clears the track only
    // when this source exists.
    audioSource = factory.createAudioSource(audioConstraints);
    localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);

    // The new track starts enabled or disabled according to callParams.sendAudio.
    localAudioTrack.setEnabled(callParams.sendAudio);

    return localAudioTrack;
  }

  @Nullable
  private VideoTrack createVideoTrack(VideoCapturer capturer) {
    Logger2.info(TAG, "create video track.");
    // The capture thread shares the EGL context so captured textures can be used by renderers on
    // that context.
    captureThread = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
    videoSource = factory.createVideoSource(capturer.isScreencast());
    // The capturer must be initialized with the source's observer before startCapture; otherwise
    // frames have nowhere to go.
    capturer.initialize(captureThread, context, videoSource.getCapturerObserver());
    capturer.startCapture(callParams.captureWidth, callParams.captureHeight, callParams.captureFps);

    videoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);

    // With sendVideo false the camera still captures and feeds the local sink, but the track is
    // disabled.
    videoTrack.setEnabled(callParams.sendVideo);
    if (callParams.localSink != null) {
      videoTrack.addSink(callParams.localSink);
    }

    return videoTrack;
  }

  private void changeCaptureFormatInternal(int width, int height, int framerate) {
    applyCaptureFormat(width, height, framerate);
  }

  /**
   * Posted to the executor, so the new format takes effect after tasks already queued there.
   */
  public void changeCaptureFormat(final int width, final int height, final int framerate) {
    executor.execute(() -> changeCaptureFormatInternal(width, height, framerate));
  }

  private void applyCaptureFormat(int width, int height, int framerate) {
    // The format is only changed when callParams.sendVideo is set and a video source exists.
    if (callParams.sendVideo && videoSource != null) {
      Logger2.info(TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
      // adaptOutputFormat changes the frames the source emits; the capturer keeps running at the
      // format it was started with.
      videoSource.adaptOutputFormat(width, height, framerate);
    } else {
      Logger2.error(TAG, "Failed to change capture format. send video: " + callParams.sendVideo);
    }
  }

  /**
   * Checks every sender; if several carry video tracks, the last one found becomes videoSender.
   */
  private void findVideoSender(PeerConnection pc) {
    Logger2.info(TAG, "find video sender.");
    for (RtpSender sender : pc.getSenders()) {
      if (sender.track() != null) {
        if (sender.track().kind().equals("video")) {
          Logger2.info(TAG, "Found video sender.");
          this.videoSender = sender;
        }
      }
    }
  }

  @Nullable
  private VideoTrack findRemoteVideoTrack(PeerConnection pc) {
    for (RtpTransceiver transceiver : pc.getTransceivers()) {
      MediaStreamTrack track = transceiver.getReceiver().track();
      if (track instanceof VideoTrack) {
        return (VideoTrack) track;
      }
    }
    return null;
  }

  private void release() {
    Logger2.info(TAG, "Closing peer connection.");
    // The stats timer is stopped first so no new stats work is queued while connections are
    // closing.
    scheduleStatsTimer(false, 0);

    // Connections are closed before the audio and video sources they send from are disposed.
    removeAllConnections();
    Logger2.info(TAG, "Closing audio source.");
    if (audioSource != null) {
      audioSource.dispose();
      audioSource = null;
      // When the track was supplied through the constructor, audioSource is null and the supplied
      // track is kept for the next call.
      localAudioTrack = null;
    }
    Logger2.info(TAG, "Stopping capture.");
    if (callParams.capturer != null) {
      try {
        callParams.capturer.stopCapture();
      } catch (InterruptedException e) {
        Logger2.error(TAG, "Stop capture:" + e.toString());
      }
      // The capturer field is set to null just below, so resumeVideoSource does nothing after
      // release even though the flag is set.
      videoSourceStopped = true;
      callParams.capturer.dispose();
      callParams.capturer = null;
    }
    Logger2.info(TAG, "Closing video source.");

    if (videoSource != null) {
      videoSource.dispose();
      videoSource = null;
    }
    videoTrack = null;

    if (captureThread != null) {
      captureThread.dispose();
      captureThread = null;
    }

    Logger2.info(TAG, "Closing peer connection factory.");
    // A factory passed in through the second constructor is left alive for its owner.
    if (factory != null && ownsFactory) {
      factory.dispose();
      factory = null;
    }

    // The recording session is stopped only when callParams.sendVideo is set.
    if (recordingSession != null && callParams.sendVideo) {
      recordingSession.stop();
      recordingSession = null;
    }

    Logger2.info(TAG, "Closing peer connection done.");
  }

  /**
   * While true, the local SDP produced at gathering COMPLETE is cached; setRemoteDescription turns
   * it off.
   */
  private boolean reconnecting = false;
  private String cachedSdp = ""; // cache local sdp, avoid create offer more than once.

  /**
   * Leaving reconnect mode also empties the cache, so a finished renegotiation is never replayed.
   */
  private void setReconnecting(boolean reconnecting) {
    Logger2.info(TAG, "set reconnecting:" + reconnecting);
    this.reconnecting = reconnecting;
    if (!reconnecting) {
      this.cachedSdp = "";
    }
  }

  /**
   * Outside reconnect mode, this clears any cached SDP instead of storing the new one.
   */
  private void saveLocalSdp(String sdp) {
    Logger2.info(TAG, "save local sdp, " + reconnecting);
    cachedSdp = reconnecting ? sdp : "";
  }

  /**
   * The flag is set before the cache check. When nothing is cached, the offer from the fallback
   * startCall is then cached at gathering COMPLETE, and a repeat reconnect before an answer
   * arrives resends that same SDP.
   */
  private boolean reconnectWithCachedSdp() {
    setReconnecting(true);
    if (cachedSdp.length() == 0) {
      return false;
    }
    Logger2.info(TAG, "reconnect By Cache Sdp.");
    listener.onLocalDescription(cachedSdp, true);
    return true;
  }

  /**
   * One instance per slot serves as both create and set observer for that slot's offer or answer,
   * and all of its work is re-posted to the executor.
   */
  private class SdpCallbacks implements SdpObserver {
    private ConnectionSlot slot;

    SdpCallbacks(ConnectionSlot slot) {
      this.slot = slot;
    }

    @Override
    public void onCreateSuccess(final SessionDescription origSdp) {
      // Only the video m= line is reordered, because preferCodec is called with isAudio false.
      String sdp = origSdp.description;
      // H264 is preferred only on the first video m= line, and only when
      // callParams.receiveVideo or callParams.sendVideo is set.
      if (isVideoActive()) {
        sdp = preferCodec(sdp, "H264", false);
        Logger2.info(TAG, "onCreate local sdp Success: " + sdp);
      }

      // The original type (offer or answer) is kept, and only the description text changes.
      final SessionDescription newSdp = new SessionDescription(origSdp.type, sdp);

      executor.execute(() -> applyLocalDescription(newSdp));
    }

    private void applyLocalDescription(SessionDescription sdp) {
      Logger2.info(TAG, "Set local SDP from " + sdp.type);
      PeerConnection pc = this.slot.getPeerConnection();

      if (pc != null) {
        // Passing the slot's observer, which is this instance, routes the set result back to
        // onSetSuccess or onSetFailure here.
        pc.setLocalDescription(this.slot.getObserver(), sdp);
      } else {
        Logger2.info(TAG, "Set local SDP failed, peerconnection is null.");
      }
    }

    @Override
    public void onSetSuccess() {
      // onSetSuccess fires for both local and remote sets, so logSdpSetResult works out which one
      // finished from the descriptions already present.
      executor.execute(this::logSdpSetResult);
    }

    private void logSdpSetResult() {
      PeerConnection pc = this.slot.getPeerConnection();

      if (pc == null) {
        return;
      }
      // The offerer sets the local description first, so a missing remote description means the
      // local set just finished.
      if (isInitiator) {
        // For offering peer connection we first create offer and set
        // local SDP, then after receiving answer set remote SDP.
        if (pc.getRemoteDescription() == null) {
          Logger2.info(TAG, "Local SDP set succesfully");
          // The cap uses callParams.videoBitrate as kbps and is applied once the local SDP is set
          // on the offering side.
          setMaxVideoBitrate(callParams.videoBitrate);
        } else {
          Logger2.info(TAG, "Remote SDP set succesfully");
        }
      } else {
        // For answering peer connection we set remote SDP and then
        // create answer and set local SDP.
        if (pc.getLocalDescription() != null) {
          Logger2.info(TAG, "Local SDP set succesfully");
        } else {
          Logger2.info(TAG, "Remote SDP set succesfully");
        }
      }
    }

    @Override
    public void onCreateFailure(final String error) {
      // A failed offer or answer creation is reported as a disconnect; no retry is made here.
      Logger2.error(TAG, "createSDP error: " + error);
      executor.execute(() -> reportCreateFailure());
    }

    private void reportCreateFailure() {
      listener.onDisconnected();
    }

    @Override
    public void onSetFailure(final String error) {
      Logger2.error(TAG, "setSDP error: " + error);
      executor.execute(() -> reportSetFailure());
    }

    private void reportSetFailure() {
      listener.onDisconnected();
    }
  }

  /**
   * Each observer is bound to one slot, so callbacks from an older connection act on that slot's
   * own connection and tracks.
   */
  private class PeerObserver implements PeerConnection.Observer {
    private ConnectionSlot slot;

    PeerObserver(ConnectionSlot slot) {
      this.slot = slot;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
      Logger2.info(TAG, "SignalingState: " + newState);
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
      // Only CONNECTED and FAILED have effects; DISCONNECTED is logged and otherwise left alone.
      executor.execute(() -> handleIceConnectionState(newState));
    }

    private void handleIceConnectionState(PeerConnection.IceConnectionState newState) {
      Logger2.info(TAG, "IceConnectionState: " + newState);

      if (newState == PeerConnection.IceConnectionState.CONNECTED) {
        listener.onConnected();
      } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
      } else if (newState == PeerConnection.IceConnectionState.FAILED) {
        // A failed ICE state stops stats collection until startCall or answerCall resets the flag.
        iceFailed = true;
        listener.onDisconnected();
        Logger2.warn(TAG, "ICE connection failed.");
      }
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
      executor.execute(() -> handleConnectionState(newState));
    }

    private void handleConnectionState(PeerConnection.PeerConnectionState newState) {
      Logger2.info(TAG, "PeerConnectionState: " + newState);

      if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
        // clean previous connections.
        removeConnectionsByState(ConnectionState.OLD);

      } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {

      } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
      }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
      Logger2.info(TAG, "IceGatheringState: " + newState);
      executor.execute(() -> handleIceGathering(newState));
    }

    /**
     * ICE candidates are not signalled one by one, because onIceCandidate is empty. The local SDP
     * is sent only after gathering COMPLETE, when it already contains all candidates.
     */
    private void handleIceGathering(PeerConnection.IceGatheringState newState) {
      try {
        if (newState == PeerConnection.IceGatheringState.COMPLETE) {
          PeerConnection pc = this.slot.getPeerConnection();
          if (pc != null) {
            SessionDescription sdp = pc.getLocalDescription();
            if (sdp == null) {
              Logger2.info(TAG, "IceGatheringState, getLocalDescription is null.");
              return;
            }
            String origSdp = sdp.description;
            String sdpWithBandwidth =
                addBandwidthLimit(origSdp, callParams.videoBitrate + 64, callParams.videoBitrate);
            if (callParams.screenShare) {
              // The SDP already ends with CRLF, so this attribute lands at the end of the last
              // media section.
              sdpWithBandwidth += "a=content:slides\r\n";
            }

            Logger2.info(TAG, "local sdp add bandwith: \n" + sdpWithBandwidth);

            saveLocalSdp(sdpWithBandwidth);
            listener.onLocalDescription(sdpWithBandwidth, true);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        Logger2.warn(TAG, "onIceGatheringChange: " + e.getMessage());
      }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
      Logger2.info(TAG, "IceConnectionReceiving changed to " + receiving);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(final MediaStream stream) {
      executor.execute(() -> handleAddStream(stream));
    }

    /**
     * Every remote video track is enabled and given all configured sinks. The slot records only
     * the first track, so removeConnectionsByState detaches sinks from that one track alone.
     */
    private void handleAddStream(MediaStream stream) {
      remoteStream = stream;
      if (callParams.sinks != null) {
        for (VideoTrack videoTrack : stream.videoTracks) {
          Logger2.info(TAG, "onAddStream: videoTrack add sink.");
          videoTrack.setEnabled(true);
          if (this.slot.getVideoTrack() == null) {
            this.slot.setVideoTrack(videoTrack);
          }
          for (VideoSink sink : callParams.sinks) {
            videoTrack.addSink(sink);
            Logger2.info(TAG, "add remote video sink at onAddStream.");
          }
        }
      }

      // Only the first remote audio track gets the audio sink.
      if (!remoteStream.audioTracks.isEmpty()) {
        if (callParams.audioSink != null) {
          AudioTrack audioTrack = remoteStream.audioTracks.get(0);
          Logger2.info(TAG, "add remote audio sink.");
          audioTrack.addSink(callParams.audioSink);
        }
      }
    }

    @Override
    public void onRemoveStream(final MediaStream stream) {
      Logger2.info(TAG, "on RemoveStream.");
    }

    @Override
    public void onDataChannel(final DataChannel dc) {
      Logger2.info(TAG, "New Data channel " + dc.label());
    }

    @Override
    public void onRenegotiationNeeded() {
      Logger2.info(TAG, "onRenegotiationNeeded.");
    }

    @Override
    public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
      Logger2.info(TAG, "onAddTrack.");
    }
  }

  @Override
  public void startCall(MediaConfig params) {
    // if capture width changed, need apply new configuration.
    boolean needChangeCaptureFormat = callParams.captureWidth != params.captureWidth;
    // Cloning fixes the config for this call; the previous config is still read on the line above
    // to detect a width change.
    this.callParams = (MediaConfig) params.clone();
    Logger2.info(TAG, "start call...");
    isInitiator = true;
    createAudioConstraints();
    createSdpConstraints();
    ConnectionSlot slot = new ConnectionSlot();

    // The slot exists before the connection so the observer can refer to it; the connection is
    // stored in it right after creation succeeds.
    PeerConnection peerConnection = createPeerConnection(new PeerObserver(slot));
    if (peerConnection == null) {
      Logger2.info(TAG, "createPeerConnection failed.");

      listener.onDisconnected();
      return;
    }
    slot.setPeerConnection(peerConnection);
    // Adding the slot marks any earlier slot OLD; that slot keeps running until this connection
    // reports CONNECTED.
    addConnection(slot);
    iceFailed = false;

    List<String> mediaStreamLabels = Collections.singletonList(MEDIA_STREAM_ID);
    videoSender = null;

    if (callParams.capturer != null && callParams.sendVideo) {
      // videoTrack is created once and reused by later calls until release. Only the capture format
      // may be reapplied.
      if (videoTrack == null) {
        createVideoTrack(callParams.capturer);
      } else if (needChangeCaptureFormat) {
        Logger2.info(TAG, "need change Capture Format, " + callParams.captureWidth);
        // Only a width change triggers this; a change in height or fps alone, with the same width,
        // leaves the reused track at its old output format.
        changeCaptureFormat(callParams.captureWidth, callParams.captureHeight, callParams.captureFps);
      }

      peerConnection.addTrack(videoTrack, mediaStreamLabels);
      // Must run after addTrack, since the sender only exists once the track is added.
      findVideoSender(peerConnection);
    }

    if (callParams.receiveVideo) {
      // Looked up before negotiation, so any track found here is the receiver track of a
      // transceiver that already exists on this new connection.
      VideoTrack remoteVideoTrack = findRemoteVideoTrack(peerConnection);
      slot.setVideoTrack(remoteVideoTrack);

      if (remoteVideoTrack != null && callParams.sinks != null) {
        remoteVideoTrack.setEnabled(callParams.receiveVideo);
        for (VideoSink remoteSink : callParams.sinks) {
          remoteVideoTrack.addSink(remoteSink);
          Logger2.info(TAG, "add remote video sink at start.");
        }
      }
    }

    // The local audio track is always created here, but it is only added to the connection when
    // callParams.sendAudio is set.
    if (localAudioTrack == null) {
      createAudioTrack();
    }

    if (callParams.sendAudio) {
      // The returned sender is kept in a field but not used by the other methods here.
      audioSender = peerConnection.addTrack(localAudioTrack, mediaStreamLabels);
    }

    SdpObserver sdpObserver = new SdpCallbacks(slot);
    slot.setObserver(sdpObserver);
    // The offer goes to SdpCallbacks.onCreateSuccess, which reorders codecs and sets it as the
    // local description; the SDP is sent only later, at gathering COMPLETE.
    peerConnection.createOffer(sdpObserver, sdpConstraints);
  }

  @Override
  public void answerCall(String remoteSdp, MediaConfig params) {

    this.callParams = (MediaConfig) params.clone();
    Logger2.info(TAG, "answer call...");
    isInitiator = false;
    createAudioConstraints();
    createSdpConstraints();
    ConnectionSlot slot = new ConnectionSlot();
    PeerConnection peerConnection = createPeerConnection(new PeerObserver(slot));
    if (peerConnection == null) {
      Logger2.info(TAG, "answer createPeerConnection failed.");
      listener.onDisconnected();
      return;
    }
    slot.setPeerConnection(peerConnection);

    addConnection(slot);
    iceFailed = false;
    List<String> mediaStreamLabels = Collections.singletonList(MEDIA_STREAM_ID);

    videoSender = null;

    if (callParams.capturer != null && callParams.sendVideo) {
      if (videoTrack == null) {
        createVideoTrack(callParams.capturer);
      }

      peerConnection.addTrack(videoTrack, mediaStreamLabels);
      findVideoSender(peerConnection);
    }
    if (callParams.receiveVideo) {
      VideoTrack remoteVideoTrack = findRemoteVideoTrack(peerConnection);
      slot.setVideoTrack(remoteVideoTrack);

      if (remoteVideoTrack != null && callParams.sinks != null) {
        remoteVideoTrack.setEnabled(callParams.receiveVideo);
        for (VideoSink remoteSink : callParams.sinks) {
          remoteVideoTrack.addSink(remoteSink);
          Logger2.info(TAG, "answer add remote video sink at start.");
        }
      }
    }
    // Unlike startCall, the audio track is only created when callParams.sendAudio is set.
    if (callParams.sendAudio) {
      if (localAudioTrack == null) {
        createAudioTrack();
      }
      audioSender = peerConnection.addTrack(localAudioTrack, mediaStreamLabels);
    }
    SdpObserver sdpObserver = new SdpCallbacks(slot);
    slot.setObserver(sdpObserver);

    // Must come before createAnswer. setRemoteDescription works on the current connection, which
    // is the slot just added, and types the SDP as OFFER because isInitiator is now false.
    setRemoteDescription(remoteSdp);
    peerConnection.createAnswer(sdpObserver, sdpConstraints);
  }

  @Override
  public void setRemoteDescription(String str_remoteSdp) {
    if (getCurrentConnection() == null) {
      Logger2.error(TAG, "setRemoteDescription failed, getCurrentConnection is null.");
      return;
    }

    Logger2.info(TAG, "set remote sdp.");

    String sdp = str_remoteSdp;
    if (isVideoActive()) {
      sdp = preferCodec(sdp, "H264", false);
      Logger2.info(TAG, "setRemoteDescription: " + sdp);
    }
    // With these flags, the opus fmtp gets maxaveragebitrate=64000 and the H264 fmtp gets
    // x-google-start-bitrate equal to callParams.videoBitrate.
    sdp = setCodecBitrate("opus", false, sdp, 64);
    sdp = setCodecBitrate("H264", true, sdp, callParams.videoBitrate);

    Logger2.info(TAG, "Set remote SDP.");
    final SessionDescription.Type type =
        this.isInitiator ? SessionDescription.Type.ANSWER : SessionDescription.Type.OFFER;
    SessionDescription sdpRemote = new SessionDescription(type, sdp);
    ConnectionSlot slot = getCurrentConnection();
    PeerConnection pc = slot.getPeerConnection();
    pc.setRemoteDescription(slot.getObserver(), sdpRemote);

    // Stats polling starts here, once remote SDP is applied, at one-second intervals; repeat calls
    // keep the existing timer.
    scheduleStatsTimer(true, 1000);

    // Receiving the remote SDP ends reconnect mode and drops the cached local SDP.
    setReconnecting(false);
  }

  @Override
  public void reconnect(MediaConfig params) {
    Logger2.info(TAG, "start reconnect.");
    if (reconnectWithCachedSdp()) {
      return;
    }
    startCall(params);
  }

  @Override
  public void disconnect() {
    Logger2.info(TAG, "disconnect.");
    release();
  }

  @Override
  public void muteLocalAudio(boolean muted) {
    if (audioDevice != null) {
      audioDevice.setMicrophoneMute(muted);
    } else {
      if (localAudioTrack != null) {
        localAudioTrack.setEnabled(!muted);
      }
    }
  }

  @Override
  public void muteLocalVideo(boolean muted) {
    if (videoTrack != null) {
      videoTrack.setEnabled(!muted);
    }
  }

  @Override
  public void setVideoProcessor(VideoProcessor videoProcessor) {
    if (callParams.sendVideo && videoSource != null) {
      Logger2.info(TAG, "setVideoProcessor: " + videoProcessor);
      videoSource.setVideoProcessor(videoProcessor);
    }
  }

  @Override
  public void muteRemoteAudio(boolean muted) {
    if (remoteStream != null && !remoteStream.audioTracks.isEmpty()) {
      remoteStream.audioTracks.get(0).setEnabled(!muted);
    }
  }

  @Override
  public void setRemoteVolume(double volume) {
    if (remoteStream != null && !remoteStream.audioTracks.isEmpty()) {
      remoteStream.audioTracks.get(0).setVolume(volume);
    }
  }

  @Override
  public void pauseVideoSource() {
    stopVideoSource();
  }

  @Override
  public void resumeVideoSource() {
    restartVideoSource();
  }

  /**
   * Moves every payload type whose rtpmap names the codec to the front of the first matching m=
   * line. For example, with an H264 rtpmap on 102, "m=video 9 UDP/TLS/RTP/SAVPF 96 97 102" becomes
   * "m=video 9 UDP/TLS/RTP/SAVPF 102 96 97". The input is returned unchanged when no m= line, no
   * matching rtpmap or a malformed m= line is found.
   */
  private static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
    String[] lines = sdpDescription.split("\r\n");
    int mLineIndex = findMediaLineIndex(isAudio, lines);
    if (mLineIndex == -1) {
      Logger2.warn(TAG, "No mediaDescription line, so can't prefer " + codec);
      return sdpDescription;
    }
    // A list with all the payload types with name |codec|, stored as strings.
    List<String> codecPayloadTypes = new ArrayList<>();
    // a=rtpmap:<payload type> <encoding name>/<clock rate> [/<encoding parameters>]
    String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
    Pattern p = Pattern.compile(pattern);
    // Scans all lines, not only the chosen section, so a matching rtpmap in another section also
    // contributes its payload type.
    for (String line : lines) {
      Matcher m = p.matcher(line);
      if (m.matches()) {
        codecPayloadTypes.add(m.group(1));
      }
    }
    if (codecPayloadTypes.isEmpty()) {
      Logger2.warn(TAG, "No payload types with name " + codec);
      return sdpDescription;
    }

    String newMLine = replacePayloadTypes(codecPayloadTypes, lines[mLineIndex]);
    if (newMLine == null) {
      return sdpDescription;
    }
    Logger2.info(TAG, "Change media description from: " + lines[mLineIndex] + " to " + newMLine);
    lines[mLineIndex] = newMLine;
    // Rejoined with a trailing CRLF, so the result always ends with CRLF even if the input did
    // not.
    return joinLines(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
  }

  private static int findMediaLineIndex(boolean isAudio, String[] sdpLines) {
    String mediaDescription = isAudio ? "m=audio " : "m=video ";
    for (int i = 0; i < sdpLines.length; ++i) {
      if (sdpLines[i].startsWith(mediaDescription)) {
        return i;
      }
    }
    return -1;
  }

  @Nullable
  private static String replacePayloadTypes(
      List<String> preferredPayloadTypes, String mLine) {
    // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
    final List<String> origLineParts = Arrays.asList(mLine.split(" "));
    if (origLineParts.size() <= 3) {
      Logger2.error(TAG, "Wrong SDP media description format: " + mLine);
      return null;
    }
    List<String> header = origLineParts.subList(0, 3);
    List<String> unpreferredPayloadTypes =
        new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
    // Removes the preferred types from the rest so none appears twice in the rebuilt line.
    unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
    // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload
    // types.
    List<String> newLineParts = new ArrayList<>();
    newLineParts.addAll(header);
    newLineParts.addAll(preferredPayloadTypes);
    newLineParts.addAll(unpreferredPayloadTypes);
    return joinLines(newLineParts, " ", false /* delimiterAtEnd */);
  }

  /**
   * An empty input gives an empty string, even when delimiterAtEnd is set.
   */
  private static String joinLines(Iterable<? extends CharSequence> lines, String delimiter,
      boolean delimiterAtEnd) {
    Iterator<? extends CharSequence> iter = lines.iterator();
    if (!iter.hasNext()) {
      return "";
    }
    StringBuilder joined = new StringBuilder(iter.next());
    while (iter.hasNext()) {
      joined.append(delimiter).append(iter.next());
    }
    if (delimiterAtEnd) {
      joined.append(delimiter);
    }
    return joined.toString();
  }

  /**
   * Adds a bitrate parameter for the first rtpmap that names the codec. With isAudio true, the
   * parameter is x-google-start-bitrate=b; otherwise it is maxaveragebitrate=b*1000. An existing
   * fmtp line for that payload type is extended, or else a new fmtp line is added.
   */
  private static String setCodecBitrate(
      String codec, boolean isAudio, String str_inSdp, int b) {
    String[] lines = str_inSdp.split("\r\n");
    int mLineIndex = -1;
    String codecRtpMap = null;
    // Search for codec rtpmap in format
    // a=rtpmap:<payload type> <encoding name>/<clock rate> [/<encoding parameters>]
    String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
    Pattern codecPattern = Pattern.compile(regex);
    for (int i = 0; i < lines.length; i++) {
      Matcher codecMatcher = codecPattern.matcher(lines[i]);
      if (codecMatcher.matches()) {
        // Only the first matching rtpmap is handled, and its line index marks where a new fmtp
        // line is inserted.
        codecRtpMap = codecMatcher.group(1);
        mLineIndex = i;
        break;
      }
    }
    if (codecRtpMap == null) {
      Logger2.warn(TAG, "No rtpmap for " + codec + " codec");
      return str_inSdp;
    }
    Logger2.info(TAG, "Found " + codec + " rtpmap " + codecRtpMap + " at " + lines[mLineIndex]);

    // Check if a=fmtp string already exist in remote SDP for this codec and
    // update it with new bitrate parameter.
    regex = "^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$";
    codecPattern = Pattern.compile(regex);
    boolean fmtpFound = false;
    for (int i = 0; i < lines.length; i++) {
      Matcher codecMatcher = codecPattern.matcher(lines[i]);
      if (codecMatcher.matches()) {
        Logger2.info(TAG, "Found " + codec + " " + lines[i]);
        if (isAudio) {
          lines[i] += "; x-google-start-bitrate=" + b;
        } else
          lines[i] += "; maxaveragebitrate=" + b * 1000;
        Logger2.info(TAG, "Update remote SDP line: " + lines[i]);
        fmtpFound = true;
        break;
      }
    }

    StringBuilder newSdp = new StringBuilder();
    for (int i = 0; i < lines.length; i++) {
      newSdp.append(lines[i]).append("\r\n");
      // Append new a=fmtp line if no such line exist for a codec.
      if (!fmtpFound && i == mLineIndex) {
        String fmtpStr;
        if (isAudio)
          fmtpStr = "a=fmtp:" + codecRtpMap + " x-google-start-bitrate=" + b;
        else
          fmtpStr = "a=fmtp:" + codecRtpMap + " maxaveragebitrate=" + b * 1000;
        Logger2.info(TAG, "Add remote SDP line: " + fmtpStr);
        newSdp.append(fmtpStr).append("\r\n");
      }
    }
    // Every line, including the last, ends with CRLF in the result.
    return newSdp.toString();
  }

  /**
   * Adds a session b=AS:audioBandwidth line just before the t= line, and a b=TIAS line after each
   * c=IN line that follows an m=audio or m=video line. The first line is copied without checks,
   * and an empty input returns an empty string.
   */
  private String addBandwidthLimit(String originSdp, int audioBandwidth, int videoBandwidth) {
    List<String> lines = Arrays.asList(originSdp.split("\r\n"));
    Iterator<String> it = lines.iterator();
    if (!it.hasNext()) {
      return "";
    }

    boolean inAudio = false;
    boolean isVideo = false;
    StringBuilder output = new StringBuilder(it.next());
    while (it.hasNext()) {
      String line = it.next();

      if (line.startsWith("t=")) {
        output.append("\r\n").append("b=AS:" + audioBandwidth);
      } else if (line.startsWith("m=audio ")) {
        inAudio = true;
        isVideo = false;
      } else if (line.startsWith("m=video ")) {
        // inAudio is set for video sections too, so both kinds get a TIAS line; isVideo picks
        // which bandwidth goes into it.
        inAudio = true;
        isVideo = true;
      }
      output.append("\r\n").append(line);
      if (inAudio && line.startsWith("c=IN ")) {
        // The audio section's share is the session total minus the video cap. With videoBitrate
        // 1500 the caller passes 1564 and 1500, so the session line is b=AS:1564, audio gets
        // b=TIAS:64000 and video gets b=TIAS:1500000.
        int bandwidth = isVideo ? videoBandwidth : (audioBandwidth - videoBandwidth);
        output
            .append("\r\n")
            .append("b=TIAS:" + bandwidth * 1000);
      }
    }
    output.append("\r\n");
    return output.toString();
  }

  /** Private functions for connection slot. */
  private synchronized void addConnection(ConnectionSlot slot) {
    for (ConnectionSlot conn : this.connections) {
      conn.setState(ConnectionState.OLD);
    }
    this.connections.add(slot);
  }

  /**
   * Each slot's connection field is cleared before close, so observers or SDP callbacks that still
   * run see null and skip their work.
   */
  private synchronized void removeAllConnections() {
    for (ConnectionSlot conn : this.connections) {
      PeerConnection temp = conn.getPeerConnection();
      conn.setPeerConnection(null);
      if (temp != null) {
        temp.close();
      }
    }
    this.connections.clear();
    Logger2.info(TAG, "remove all connections.");
  }

  /**
   * Returns the first NEW slot that still has a connection, or null; callers must handle null.
   */
  private synchronized ConnectionSlot getCurrentConnection() {
    ConnectionSlot res = null;

    for (ConnectionSlot conn : this.connections) {
      if ((conn.getState() == ConnectionState.NEW) && conn.getPeerConnection() != null) {
        res = conn;
        break;
      }
    }
    return res;
  }

  /**
   * Detaches the configured sinks from each matching slot's recorded remote video track, closes
   * its connection and removes it from the list. The iterator's remove is used so the list can be
   * changed during the scan.
   */
  private synchronized void removeConnectionsByState(ConnectionState state) {
    Iterator<ConnectionSlot> iter = this.connections.iterator();
    while (iter.hasNext()) {
      ConnectionSlot curSlot = iter.next();
      if (curSlot.getState() == state) {
        if (callParams.sinks != null) {
          for (VideoSink remoteSink : callParams.sinks) {
            VideoTrack remoteVideoTrack = curSlot.getVideoTrack();
            if (remoteVideoTrack != null) {
              remoteVideoTrack.removeSink(remoteSink);
            }
          }
        }
        PeerConnection temp = curSlot.getPeerConnection();
        curSlot.setPeerConnection(null);
        if (temp != null) {
          temp.close();
        }
        iter.remove();
        Logger2.info(TAG, "remove old connection.");
      }
    }
  }
}
