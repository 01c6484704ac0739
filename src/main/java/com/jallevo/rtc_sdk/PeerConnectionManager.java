/*
 * Builds and owns the WebRTC PeerConnectionFactory and the audio device module that back new
 * MediaChannel instances. The constructor assembles a field-trial string from static flags and the
 * device model, initializes WebRTC with it, and then builds the shared factory in initFactory.
 * initFactory picks adapter, stock hardware or software codec factories. createPeerConnection
 * hands that shared factory, the audio module and the encoder config to a new MediaChannel, while
 * createPeerConnectionWithOptions builds a separate factory on each call without an audio module.
 * close queues teardown on the executor, which stops the event log, disposes the audio source, the
 * factory and the audio module, and then stops internal tracing.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.concurrent.ExecutorService;

import com.jallevo.rtc_sdk.video.AdapterVideoEncoderFactory;
import com.jallevo.rtc_sdk.video.VideoDevice;

import org.webrtc.AudioTrack;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.MediaSource;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

class PeerConnectionManager {


    /**
     * Null until initFactory builds it in the constructor, and null again after closeResources
     * runs; createPeerConnection returns null in either case.
     */
    @Nullable
    private PeerConnectionFactory factory;
    private FactoryConfig config;
    private AudioDeviceModule audioDeviceModule;

    @Nullable
    private VideoCapturer videoCapturer;
    @Nullable
    private MediaSource audioSource;

    @Nullable
    private RtcEventLogger eventLog;
    @Nullable
    private AudioTrack localAudioTrack;
    private ExecutorService executor;

    private boolean closed = false;
    private boolean recordingEnabled = true;

    /**
     * Static, fixed-value switches shared by every instance and read both by the static
     * buildFieldTrials and by factory setup.
     */
    private static boolean hardwareVideoAcceleration = true;
    private static boolean flexFecTrial = false;
    private static boolean traceEnabled = false;
    private static boolean useStereoInput = false;
    private static boolean useStereoOutput = false;
    private static boolean useNoiseSuppressor = false;
    private static boolean disableAgcTrial = false;
    private static boolean javaAudioModuleEnabled = true;

    private final EglBase eglBase;
    private final Context context;

    /**
     * Peer connection factory creation.
     */

    PeerConnectionManager(Context context,
                          EglBase eglBase,
                          ExecutorService executor,
                          FactoryConfig config,
                          Loggable logSink) {
        this.eglBase = eglBase;
        this.context = context;
        this.executor = executor;
        this.config = config;
        Logger2.i("[GARUDA]PCRTCClient", "PeerConnectionManager");


        // A non-null encoder config selects the adapter trial set, which disables the frame
        // dropper and CPU overuse detection.
        final String fieldTrials = buildFieldTrials(config.encoderConfig != null);

        Logger2.i("[GARUDA]PCRTCClient", "Initialize. Field trials: " + fieldTrials + " Enable video HW acceleration: " + hardwareVideoAcceleration);

        // WebRTC requires initialize before any factory is built, so the field trials have to be
        // settled here, ahead of initFactory.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(true)
                        .setInjectableLogger(logSink, Logging.Severity.LS_INFO)
                        .createInitializationOptions());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // Stops WebRTC from running its own network monitor inside the factory.
        options.disableNetworkMonitor = true;

        initFactory(options);
    }

    /**
     * Initializes WebRTC without field trials, and also installs the log sink globally through
     * Logging.injectLoggable.
     */
    static void initializeGlobal(Context context, Loggable logSink) {
        Logging.injectLoggable(logSink, org.webrtc.Logging.Severity.LS_INFO);
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .setInjectableLogger(logSink, Logging.Severity.LS_INFO)
                        .setEnableInternalTracer(true)
                        .createInitializationOptions());
    }

    CallController createPeerConnection(StatsListener statsListener)
    {
        // A null factory means construction never built it or close has already disposed it, so
        // callers must handle a null result.
        if (factory == null) {
            return null;
        }

        // Every channel from this method shares the one factory, the local audio track and the
        // audio device module owned here.
        MediaChannel channel = new MediaChannel(executor, factory, statsListener, eglBase, context, localAudioTrack, config.encoderConfig);
        channel.setAudioDeviceModule(audioDeviceModule);
        return channel;
    }

    /**
     * Builds a fresh factory on each call with no audio device module. The factory is not stored
     * in a field, so close does not dispose it.
     */
    CallController createPeerConnectionWithOptions(StatsListener statsListener, VideoDevice videoDevice) {
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // createFactory reads only the device from this config; the device decides between the
        // adapter and the stock hardware encoder.
        FactoryConfig config = new FactoryConfig(false, videoDevice);

        if (videoDevice != null) {
            // With a device, the field trials are switched to the adapter set before the factory
            // is built; with null, the trials from the constructor stay in force.
            PeerConnectionFactory.initializeFieldTrials(buildFieldTrials(true));
        }

        PeerConnectionFactory factory = createFactory(options, config);

        return new MediaChannel(executor, factory, statsListener, eglBase, context);
    }

    public void close() {
        // Teardown runs on the executor, so it comes after any work already queued there.
        executor.execute(() -> closeResources());
    }

    private void initFactory(PeerConnectionFactory.Options options) {
        // Tracing writes to a file on external storage and is stopped in closeResources.
        if (traceEnabled) {
            PeerConnectionFactory.startInternalTracingCapture(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "webrtc-trace.txt");
        }

        // Built before the factory because the builder takes it, and kept in a field so channels
        // can share it and closeResources can release it.
        audioDeviceModule = createAudioDeviceModule();

        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;

        if (options != null) {
            Logger2.d("[GARUDA]PCRTCClient", "Factory networkIgnoreMask option: " + options.networkIgnoreMask);
        }

        // A non-null encoder config picks the adapter encoder. Otherwise the hardware path uses
        // the stock encoder, and the software path uses the software factories.
        if (hardwareVideoAcceleration) {
            if (config.encoderConfig != null) {
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext(), config.encoderConfig);
            } else {
                // The two flags turn on the Intel VP8 encoder and leave H.264 High profile off,
                // matching the WebRTC-IntelVP8 trial in buildFieldTrials.
                encoderFactory = new DefaultVideoEncoderFactory(
                        eglBase.getEglBaseContext(),
                        true,
                        false);
            }
            decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }

        factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        Logger2.d("[GARUDA]PCRTCClient", "Peer connection factory created."
        );
    }

    /**
     * Uses the same codec selection as initFactory, but without tracing or an audio device module;
     * the caller owns the returned factory.
     */
    private PeerConnectionFactory createFactory(PeerConnectionFactory.Options options,
                                                FactoryConfig config) {
        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;

        if (options != null) {
            Logger2.d("[GARUDA]PCRTCClient", "Factory networkIgnoreMask option: " + options.networkIgnoreMask);
        }

        if (hardwareVideoAcceleration) {
            if (config.encoderConfig != null) {
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext(), config.encoderConfig);
            } else {
                encoderFactory = new DefaultVideoEncoderFactory(
                        eglBase.getEglBaseContext(),
                        true,
                        false);
            }
            decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }

        PeerConnectionFactory factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        Logger2.d("[GARUDA]PCRTCClient", "Peer connection factory created 2.");
        return factory;
    }

    private AudioDeviceModule createAudioDeviceModule() {

        // When the flag is off this only logs a warning, and the Java module below is still built.
        if (!javaAudioModuleEnabled) {
            Logger2.w("[GARUDA]PCRTCClient", "External OpenSLES ADM not implemented yet.");
        }

        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback =
                new JavaAudioDeviceModule.AudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordInitError(String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioRecordInitError: " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioRecordError(String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioRecordError: " + errorMessage);
                    }
                };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =
                new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackInitError(String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioTrackInitError: " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
                    }

                    @Override
                    public void onWebRtcAudioTrackError(String errorMessage) {
                        Logger2.i("[GARUDA]PCRTCClient", "onWebRtcAudioTrackError: " + errorMessage);
                    }
                };

        // Stereo input and the hardware noise suppressor follow the static flags.
        return JavaAudioDeviceModule.builder(context)
                .a(videoCapturer)
                .setUseStereoInput(useStereoInput)
                .setUseHardwareNoiseSuppressor(useNoiseSuppressor)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

    /**
     * Each resource is nulled after disposal, so a second run skips it. The order is event log,
     * audio source, factory, then audio module.
     */
    private void closeResources() {
        Logger2.d("[GARUDA]PCRTCClient", "Closing peer connection.");

        // stop only logs an error when recording was never started.
        if (this.eventLog != null) {
            this.eventLog.stop();
            this.eventLog = null;
        }

        Logger2.d("[GARUDA]PCRTCClient", "Closing audio source.");
        if (this.audioSource != null) {
            this.audioSource.dispose();

            this.audioSource = null;
        }


        Logger2.d("[GARUDA]PCRTCClient", "Closing peer connection factory.");
        if (this.factory != null) {
            this.factory.dispose();

            this.factory = null;
        }

        if (this.audioDeviceModule != null) {
            this.audioDeviceModule.release();

            this.audioDeviceModule = null;
        }

        // Runs whether or not traceEnabled started a capture.
        PeerConnectionFactory.stopInternalTracingCapture();

        PeerConnectionFactory.shutdownInternalTracer();
    }

    /**
     * Matches Build.MODEL case-insensitively against fixed lists: 150 by default, and 220 or 270
     * for the listed models, so the result is always positive. For example, rk3328 gives 270,
     * which buildFieldTrials turns into WebRTC-DelayEstimateInMilliseconds/Delay-270/.
     */
    private static int getDelayMs() {
        Logger2.d("[GARUDA]PCRTCClient", "getDelayMsWithModel: " + Build.MODEL);
        int delayMs = 150;

        if (Build.MODEL.equalsIgnoreCase("Hi3798MV100")) {
            delayMs = 220;
        } else if (Build.MODEL.equalsIgnoreCase("Hi3798MV200")) {
            delayMs = 220;
        } else if (Build.MODEL.equalsIgnoreCase("rk3288_box")) {
            delayMs = 220;
        } else if (Build.MODEL.equalsIgnoreCase("DB4046")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("rk3328")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DB4346")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DM4036")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DE3147")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DM4047")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DB52A7")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("DE52A7")) {
            delayMs = 270;
        } else if (Build.MODEL.equalsIgnoreCase("nb6797_6c_m")) {
            delayMs = 270;
        }

        return delayMs;
    }

    /**
     * Returns false for the three listed models, which switches the AEC, AGC and NS trials to
     * Disabled.
     */
    private static boolean useBuiltInAudioProcessing() {
        boolean isUseBuiltInAudioProcess = true;
        if (Build.MODEL.equalsIgnoreCase("c4pro")) {
            isUseBuiltInAudioProcess = false;
        } else if (Build.MODEL.equalsIgnoreCase("C8Z")) {
            isUseBuiltInAudioProcess = false;
        } else if (Build.MODEL.equalsIgnoreCase("tcl_m7642")) {
            isUseBuiltInAudioProcess = false;
        }
        Logger2.d("[GARUDA]PCRTCClient", "useBuildInAudioProcessWithModel: " + Build.MODEL + ", " + isUseBuiltInAudioProcess);
        return isUseBuiltInAudioProcess;
    }

    /**
     * Concatenates Name/Group/ pairs into one string. With the default flags, an unlisted model
     * and no adapter, the result is
     * WebRTC-IntelVP8/Enabled/WebRTC-FrameDropper/Enabled/WebRTC-DelayEstimateInMilliseconds/Delay-150/WebRTC-AEC/Enabled/WebRTC-AGC/Enabled/WebRTC-NS/Enabled/.
     */
    private static String buildFieldTrials(boolean isUseAdapter) {
        String fieldTrials = "";
        if (flexFecTrial) {
            fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
            Logger2.d("[GARUDA]PCRTCClient", "Enable FlexFEC field trial.");

        }
        fieldTrials += "WebRTC-IntelVP8/Enabled/";
        if (disableAgcTrial) {
            fieldTrials += "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
            Logger2.d("[GARUDA]PCRTCClient", "Disable WebRTC AGC field trial.");
        }
        // Case-sensitive, unlike the model checks in the helpers. These two models always get the
        // adapter trials, even without an encoder config.
        if (Build.MODEL.equals("tcl_m7642") || Build.MODEL.equals("M2Pro")) {
            Logger2.i("[GARUDA]PCRTCClient", "tcl_m7642 or M2Pro isUseAdapter set true.");
            isUseAdapter = true;
        }

        if (isUseAdapter) {
            fieldTrials += "WebRTC-FrameDropper/Disabled/";
            fieldTrials += "WebRTC-CpuOveruseDetect/Disabled/";
        } else {
            fieldTrials += "WebRTC-FrameDropper/Enabled/";
        }

        int delayMs = getDelayMs();
        // getDelayMs never returns less than 150, so this entry is always added.
        if (delayMs > 0) {
            Logger2.d("[GARUDA]PCRTCClient", "SetDelayEstimateInMilliseconds: " + delayMs);
            fieldTrials += "WebRTC-DelayEstimateInMilliseconds/Delay-" + delayMs + "/";
        }

        if (useBuiltInAudioProcessing()) {
            fieldTrials += "WebRTC-AEC/Enabled/";
            fieldTrials += "WebRTC-AGC/Enabled/";
            fieldTrials += "WebRTC-NS/Enabled/";
        } else {
            fieldTrials += "WebRTC-AEC/Disabled/";
            fieldTrials += "WebRTC-AGC/Disabled/";
            fieldTrials += "WebRTC-NS/Disabled/";
        }
        return fieldTrials;
    }

    /**
     * A null encoderConfig means the stock or software encoder is chosen instead of the adapter.
     */
    static class FactoryConfig {
        private VideoDevice encoderConfig;
        final boolean enabled;

        FactoryConfig(boolean enabled, VideoDevice device) {
            this.enabled = enabled;
            encoderConfig = device;
        }
    }
}
