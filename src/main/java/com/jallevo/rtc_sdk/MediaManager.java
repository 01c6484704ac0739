/*
 * Runs the media side of a call on Android: one EGL context, four SurfaceViewRenderers, proxy
 * sinks that route frames to them, capturers (camera, screen projection, still image, external
 * video adapter), local and HDMI previews, the audio mode, and external audio feeds. The
 * constructor does the global setup, then builds the renderers, preview holder, adapter and sink
 * targets, in that order. createVideoCall creates the PeerConnectionManager session on first use
 * through createSession, release ends a call but keeps the renderers, and destroy frees
 * everything. Much of the code branches on videoAdapter, which is null unless initVideoAdapter
 * finds a connected adapter. updateMirror combines swapped, cameraSwitched and mirrorEnabled, and
 * preview start and stop run as tasks on the shared executor.
 */
package com.jallevo.rtc_sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.projection.MediaProjection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import org.webrtc.AudioSink;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.audio.WebRtcAudioRecord;
import com.jallevo.rtc_sdk.video.AudioCaptureSink;
import com.jallevo.rtc_sdk.video.ImageVideoCapturer;
import com.jallevo.rtc_sdk.video.VideoCaptureSink;
import com.jallevo.rtc_sdk.video.VideoDeviceAdapter;

/**
 * Implements Loggable so that it can be handed to PeerConnectionManager.initializeGlobal;
 * onLogMessage forwards each accepted line to Logger2.
 */
class MediaManager implements Loggable {
    private static final String TAG = "[GARUDA]MediaManager";
    /**
     * Put in front of every tag that onLogMessage forwards, to form the Logger2 tag.
     */
    private static final String LOG_PREFIX = "[GARUDA]";

    private Context context;
    private EglBase eglBase;
    /**
     * The controller most recently returned by createVideoCall or createAdapterCall.
     */
    private CallController videoCall;
    /**
     * Null before the first createVideoCall and after release or destroy; createSession fills it
     * again.
     */
    private PeerConnectionManager callSession;
    /**
     * All four renderers are created and initialized in the constructor on the shared EGL context,
     * and destroy sets each to null.
     */
    SurfaceViewRenderer localRenderer;
    SurfaceViewRenderer remoteRenderer;
    SurfaceViewRenderer contentRenderer;
    SurfaceViewRenderer screenMirrorRenderer;

    /**
     * Runs preview start and stop tasks and the projection-stop log, and is passed to the session
     * in createSession.
     */
    ExecutorService executor;
    /**
     * Holds a local source (camera or adapter) and a remote source (HDMI input). destroy sets it
     * to null, which handleStopLocalPreview checks for.
     */
    PreviewRenderers previewRenderers;

    /**
     * Stays null unless initVideoAdapter finds an adapter whose isAvailable() is true; most
     * capture and preview choices branch on it.
     */
    private VideoDeviceAdapter videoAdapter;

    /**
     * Device count from the last createCameraCapturer run, or 1 once createVideoCapturer sees an
     * adapter; canSwitchCamera needs at least 2.
     */
    private int cameraCount = 0;
    /**
     * -1 means no index is chosen. An index that is out of range makes createCameraCapturer fall
     * back to the front, then other cameras.
     */
    private int cameraIndex = -1;
    /**
     * -1 makes startContentPreview take HDMI frames from the adapter; any other value is opened as
     * a camera index.
     */
    private int hdmiCameraIndex = -1;
    /**
     * Must be set by setMediaProjectionIntent before createScreenCapturer can return a capturer.
     */
    private Intent mediaProjectionIntent;
    private boolean preferHwCodec = false;
    /**
     * Still-image capturer; null until createCustomCapturer and again after clearVideoSource.
     */
    private ImageVideoCapturer customCapturer;

    private AudioManager audioManager;
    /**
     * The three fields below keep what configureAudioForCall read so restoreAudioState can write
     * it back.
     */
    private boolean previousSpeakerphoneOn;
    private boolean previousMicMuted;
    private int previousAudioMode = -2;
    /**
     * The renderers are reached only through these proxies, so swapFeeds can change targets
     * without handing WebRTC a new sink.
     */
    private final ProxyVideoSink remoteSink = new ProxyVideoSink();
    private final ProxyVideoSink localSink = new ProxyVideoSink();
    /**
     * One list object that getLocalSinks rebuilds each time, so a list returned earlier changes
     * along with it.
     */
    private final List<VideoSink> localSinks = new ArrayList<>();

    /**
     * When true, local frames go to remoteRenderer and remote frames go to localRenderer.
     */
    private boolean swapped = false;

    /**
     * Flipped by each successful switchCamera; while true, updateMirror turns mirroring off on
     * both call renderers.
     */
    private boolean cameraSwitched = false;
    private boolean mirrorEnabled = true;
    private final ProxyVideoSink contentSink = new ProxyVideoSink();
    private final List<VideoSink> contentSinks = new ArrayList<>();

    /**
     * screenMirrorSink shows mirror frames on a renderer, and adapterSink feeds the same frames
     * into screenMirrorSource.
     */
    private final ProxyVideoSink screenMirrorSink = new ProxyVideoSink();
    private final ProxyVideoSink adapterSink = new ProxyVideoSink();
    private final List<VideoSink> screenMirrorSinks = new ArrayList<>();
    /**
     * Receives frames as a sink through adapterSink and is handed out as a VideoCapturer by
     * getScreenMirrorSource.
     */
    private VideoCaptureSink screenMirrorSource;
    /**
     * Its capturing flag gates startSendScreenMirrorAudio; stopScreenMirrorAudio clears the flag
     * and empties its queue.
     */
    private AudioCaptureSink screenMirrorAudio;

    /**
     * Last zoom step that zoomIn or zoomOut asked for.
     */
    private int zoomLevel = 0;

    /**
     * Order matters: the EGL base is created after initializeGlobal, the renderers need its
     * context, and initVideoSinks needs the renderers.
     */
    MediaManager(Context context, ExecutorService executor) {
        this.context = context;
        PeerConnectionManager.initializeGlobal(context, this);
        eglBase = EglBase.create();
        this.executor = executor;
        initRenderers();
        previewRenderers = new PreviewRenderers(context, eglBase);
        initVideoAdapter();

        initVideoSinks();

        // Made once and reused across calls; release and destroy leave them untouched.
        screenMirrorSource = new VideoCaptureSink();
        screenMirrorAudio = new AudioCaptureSink();
    }

    /**
     * Ends a call but keeps the EGL base, renderers and adapter for the next one; destroy frees
     * those.
     */
    void release() {
        // Closing and setting the field to null makes the next createVideoCall build a fresh
        // session, which probes the adapter and configures audio again.
        if (callSession != null) {
            callSession.close();
            callSession = null;
        }

        swapped = false;
        cameraSwitched = false;

        // Only blanks the images, so the renderers stay initialized for the next call.
        clearRenderers();

        // Does nothing if no call has configured audio, because audioManager is still null then.
        restoreAudioState();
    }

    /**
     * Called by the camera events handler on camera error or disconnect; the preview paths use it
     * to detach their source.
     */
    interface CapturerErrorListener {
        void onCapturerError();
    }

    /**
     * The session, built with eglBase, is closed before the EGL base is released. Each released
     * field is set to null, so a second destroy skips it.
     */
    void destroy() {
        Logger2.info(TAG, "start media manager destroy.");
        if (callSession != null) {
            callSession.close();
            callSession = null;
        }

        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }

        // Stops the adapter only when its name lacks "HDMI". Both checks are false for an HDMI
        // adapter, so it is left running.
        releaseVideoAdapter();

        releaseRenderers();
    }

    private void releaseRenderers() {
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        if (contentRenderer != null) {
            contentRenderer.release();
            contentRenderer = null;
        }
        if (screenMirrorRenderer != null) {
            screenMirrorRenderer.release();
            screenMirrorRenderer = null;
        }

        // Both sources are detached before the renderers themselves are released.
        if (previewRenderers != null) {
            previewRenderers.detachLocalSource();
            previewRenderers.detachRemoteSource();
            previewRenderers.release();
            previewRenderers = null;
        }
    }

    /**
     * Blanks the call renderers but keeps them; destroy releases them instead.
     */
    private void clearRenderers() {

        if (localRenderer != null) {
            localRenderer.clearImage();
        }

        if (remoteRenderer != null) {
            remoteRenderer.clearImage();
        }

        if (contentRenderer != null) {
            contentRenderer.clearImage();
        }

        if (screenMirrorRenderer != null) {
            screenMirrorRenderer.clearImage();
        }
    }

    /**
     * The first call after construction or release goes through createSession, so the adapter is
     * probed and the audio mode is set here.
     */
    CallController createVideoCall(StatsListener degradedListener) {
        Logger2.debug(TAG, "createVideoCall");
        if (callSession == null) {
            createSession();
        }
        videoCall = callSession.createPeerConnection(degradedListener);
        return videoCall;
    }

    /**
     * Does not call createSession, so callSession must already exist. When an adapter is present,
     * contentRenderer is also attached to it as a sink.
     */
    CallController createAdapterCall(StatsListener degradedListener) {
        videoCall = callSession.createPeerConnectionWithOptions(degradedListener, videoAdapter);
        if (hasVideoAdapter()) {
            videoAdapter.addSink(eglBase.getEglBaseContext(), contentRenderer);
        }
        return videoCall;
    }

    boolean hasVideoAdapter() {
        return videoAdapter != null;
    }

    void setFullHdEnabled(boolean preferHW) {
        this.preferHwCodec = preferHW;
    }

    private void applyCodecPreference() {
        VideoCodecInfo.a(this.preferHwCodec);
    }

    /**
     * All four renderers share the EGL context. The local one uses SCALE_ASPECT_FILL, which crops
     * to fill the view, and the other three use SCALE_ASPECT_FIT, which fits the whole frame. The
     * hardware scaler is off on every one.
     */
    private void initRenderers() {
        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        localRenderer.setEnableHardwareScaler(false);
        Logger2.info(TAG, "localRenderer:" + localRenderer);

        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setEnableHardwareScaler(false);
        Logger2.info(TAG, "remoteRenderer:" + remoteRenderer);

        contentRenderer = new SurfaceViewRenderer(context);
        contentRenderer.init(eglBase.getEglBaseContext(), null);
        contentRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        contentRenderer.setEnableHardwareScaler(false);

        screenMirrorRenderer = new SurfaceViewRenderer(context);
        screenMirrorRenderer.init(eglBase.getEglBaseContext(), null);
        screenMirrorRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        screenMirrorRenderer.setEnableHardwareScaler(false);
    }

    /**
     * When both indexes are equal and not -1, a failed open of that index in createCameraCapturer
     * returns null instead of falling back to another camera.
     */
    void setDefaultCameraIndex(int localCameraIndex, int hdmiCameraIndex) {
        cameraIndex = localCameraIndex;
        this.hdmiCameraIndex = hdmiCameraIndex;
        Logger2.debug(TAG, "setDefaultCameraIndex: setDefault hdmi in index:" + hdmiCameraIndex);
    }

    /**
     * Any Exception or AssertionError from the support check counts as no Camera2, so the caller
     * uses Camera1Enumerator.
     */
    private boolean useCamera2() {
        try {
            return Camera2Enumerator.isSupported(context);
        } catch (Exception ex) {
            Logger2.debug(TAG, "useCamera2:" + ex.toString());
            return false;
        } catch (AssertionError ex) {
            Logger2.debug(TAG, "useCamera2 2:" + ex.toString());
            return false;
        }
    }

    /**
     * Passed to the Camera1Enumerator constructor in createCapturerOnCamera.
     */
    private boolean captureToTexture() {
        return true;
    }

    /**
     * The events handler passes only errors and disconnects to listener; freeze, opening, first
     * frame and close are just logged. It first tries the given index if in range, then the
     * fallback below. For example, with 3 devices and index 5 the direct attempt is skipped and
     * the fallback runs.
     */
    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator, CapturerErrorListener listener, int cameraIndex) {
        CameraVideoCapturer.CameraEventsHandler eventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {
                Logger2.debug(TAG, "onCameraError:" + errorDescription);
                listener.onCapturerError();
            }

            @Override
            public void onCameraDisconnected() {
                Logger2.warn(TAG, "onCameraDisconnected");
                listener.onCapturerError();
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                Logger2.info(TAG, "onCameraFreezed:" + errorDescription);
            }

            @Override
            public void onCameraOpening(String cameraName) {
                Logger2.info(TAG, "onCameraOpening:" + cameraName);
            }

            @Override
            public void onFirstFrameAvailable() {
                Logger2.info(TAG, "onFirstFrameAvailable");
            }

            @Override
            public void onCameraClosed() {
                Logger2.info(TAG, "onCameraClosed");
            }
        };
        String[] deviceNames = enumerator.getDeviceNames();
        // Set on every run, whichever path ends up opening a camera, so canSwitchCamera sees the
        // device count of the enumerator used last.
        cameraCount = deviceNames.length;
        Logger2.info(TAG, "camera number " + cameraCount);
        // -1 or any index at or past the device count skips the direct attempt.
        if (cameraIndex >= 0 && cameraIndex < deviceNames.length) {
            Logger2.info(TAG, "Creating camera index " + cameraIndex + " capturer.");
            Logger2.info(TAG, "createCameraCapturer: " + deviceNames[cameraIndex]);
            // These format loops only log; they do not affect which camera is chosen.
            for (CameraEnumerationAndroid.CaptureFormat format : enumerator.getSupportedFormats(deviceNames[cameraIndex])) {
                Logger2.info(TAG, "SupportedFormats: " + format.toString() + ",imageFormat:17");
            }
            CameraVideoCapturer capturer = enumerator.createCapturer(deviceNames[cameraIndex], eventsHandler);
            // A null capturer falls through to the HDMI check and then the fallback.
            if (capturer != null)
                return capturer;
        }

        // The HDMI-in camera index is not replaced by another camera.
        if (cameraIndex != -1 && hdmiCameraIndex == cameraIndex) {
            Logger2.info(TAG, "open hdmi in camera, invalid index, return null.");
            return null;
        }
        // Fallback order: every device for which enumerator.isFrontFacing(name) is true, then every
        // device for which it is false. The first non-null capturer wins. An AssertionError in the
        // first pass is only logged, so the second pass still runs.
        try {
            Logger2.info(TAG, "Looking for front facing cameras.");

            for (String deviceName : deviceNames) {
                Logger2.info(TAG, "createCameraCapturer: " + deviceName);
                for (CameraEnumerationAndroid.CaptureFormat format : enumerator.getSupportedFormats(deviceName)) {
                    Logger2.info(TAG, "SupportedFormats: " + format.toString() + ",imageFormat:17");
                }
                if (enumerator.isFrontFacing(deviceName)) {
                    Logger2.info(TAG, "Creating front facing camera capturer.");
                    CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, eventsHandler);
                    if (capturer != null)
                        return capturer;
                }
            }
        } catch (AssertionError ex) {
            Logger2.warn(TAG, "createCameraCapturer:" + ex.toString());
        }
        Logger2.info(TAG, "Looking for other cameras.");

        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logger2.info(TAG, "Creating other camera capturer.");
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, eventsHandler);
                if (capturer != null)
                    return capturer;
            }
        }

        // Reached only when both passes found no device or every createCapturer call returned
        // null.
        Logger2.warn(TAG, "Create camera capturer failed.");
        return null;
    }

    /**
     * Kept until replaced; createScreenCapturer returns null until this has been called with a
     * non-null intent.
     */
    void setMediaProjectionIntent(Intent data) {
        mediaProjectionIntent = data;
    }

    /**
     * Returns null when no projection intent is set, or when the ScreenCapturerAndroid constructor
     * throws AssertionError or IllegalArgumentException; both are logged and not rethrown.
     */
    @Nullable
    @TargetApi(21)
    VideoCapturer createScreenCapturer() {
        if (mediaProjectionIntent == null) {
            return null;
        }
        ScreenCapturerAndroid capturer = null;
        try {
            capturer = new ScreenCapturerAndroid(mediaProjectionIntent, new MediaProjection.Callback() {
                public void onStop() {
                    // The stop callback only posts a log task to the executor.
                    executor.execute(() -> logPermissionRevoked());
                }

                private void logPermissionRevoked() {
                    Logger2.debug(TAG, "User revoked permission to capture the screen.");
                }
            });
        } catch (AssertionError e) {
            e.printStackTrace();
            Logger2.warn(TAG, "createVideoCapturer: " + e.getMessage());
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Logger2.warn(TAG, "createVideoCapturer: " + ex.getMessage());
        }

        return capturer;
    }


    /**
     * Returns the still-image capturer, or null before createCustomCapturer and after
     * clearVideoSource.
     */
    VideoCapturer getVideoSource() {
        return customCapturer;
    }

    void clearVideoSource() {
        customCapturer = null;
    }

    /**
     * info is dereferenced, so it must be non-null, such as a result of readImageInfo that passed
     * its checks.
     */
    void createCustomCapturer(ImageInfo info) {
        customCapturer = new ImageVideoCapturer(info.path, info.width, info.height, info.rotation);
    }

    /**
     * A null info is ignored, but customCapturer must already exist because it is dereferenced.
     */
    void updateCustomCapturer(ImageInfo info) {
        if (info == null) {
            return;
        }
        customCapturer.updateShareImage(info.path, info.width, info.height, info.rotation);
    }

    /**
     * inJustDecodeBounds reads only the size, with no pixel buffer. A zero width or height means
     * the file could not be decoded and null is returned. Example: a 4000x3000 JPEG tagged
     * rotate-90 gives ImageInfo(4000, 3000, 90, path); width and height are not swapped.
     */
    ImageInfo readImageInfo(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth == 0 || options.outHeight == 0) {
            Logger2.info(TAG, "cannot read image: " + path);
            return null;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int rotation = readExifRotation(path);
        Logger2.info(TAG, "readImageInfo: " + width + "X" + height + ", " + rotation);
        return new ImageInfo(width, height, rotation, path);
    }

    /**
     * Only the three rotate tags map to 90, 180 or 270. A missing tag (-1), normal or flipped
     * orientation, or an unreadable file gives 0.
     */
    private int readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);

        } catch (IOException e) {
            Logger2.info(TAG, "cannot read exif" + e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    -1);

            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }
        return 0;
    }

    /**
     * The adapter name must contain cameraName as a substring, so "HDMI" matches any name
     * containing it. Returns null with no adapter or no match.
     */
    @Nullable
    VideoCapturer createAdapterCapturer(String cameraName) {
        VideoCapturer videoCapturer = null;
        if (videoAdapter != null  && videoAdapter.getName().contains(cameraName)) {
            videoCapturer = videoAdapter.createFrameDispatcher();
            Logger2.info(TAG, "createVideoCapturer, have video adapter, use camera name:" + videoAdapter.getName());
        }
        return videoCapturer;
    }

    /**
     * Any adapter sets cameraCount to 1, which blocks switching. The adapter is used as the camera
     * only when isUsingAdapterCamera is true; its dispatcher result is returned even if null, and
     * localSink is attached only if it is non-null. Every other case opens a camera.
     */
    @Nullable
    VideoCapturer createVideoCapturer(CapturerErrorListener listener, int index) {
        VideoCapturer videoCapturer = null;
        if (videoAdapter != null) {
            Logger2.info(TAG, "createVideoCapturer, have video adapter, use camera index 0.");
            cameraCount = 1;
            if (isUsingAdapterCamera()) {
                videoCapturer = videoAdapter.createFrameDispatcher();
                if (videoCapturer != null) {
                    videoAdapter.addSink(eglBase.getEglBaseContext(), localSink);
                }
                return videoCapturer;
            }
        }
        return createCapturerOnCamera(listener, index);
    }

    /**
     * True only for an adapter that neither supports dual stream nor has "HDMI" in its name.
     */
    private boolean isUsingAdapterCamera() {
        if (videoAdapter == null) {
            return false;
        }

        if (!videoAdapter.supportsDualStream() && !videoAdapter.getName().contains("HDMI")) {
            Logger2.info(TAG, "isUseVideoAdapterCamera true.");
            return true;
        }
        Logger2.info(TAG, "isUseVideoAdapterCamera false.");
        return false;
    }

    /**
     * True for any adapter whose name lacks "HDMI", dual stream or not. For example, a dual-stream
     * non-HDMI adapter is used as an encoder but not as the camera.
     */
    private boolean isUsingAdapterEncoder() {
        if (videoAdapter == null) {
            return false;
        }

        if (videoAdapter.getName().contains("HDMI")) {
            return false;
        }
        Logger2.info(TAG, "isUseVideoAdapterEncoder true.");
        return true;
    }

    /**
     * Picks the Camera2 or Camera1 enumerator from useCamera2, then runs the shared selection in
     * createCameraCapturer.
     */
    private VideoCapturer createCapturerOnCamera(CapturerErrorListener listener, int index) {
        VideoCapturer videoCapturer = null;
        if (useCamera2()) {
            Logger2.info(TAG, "Creating capturer using camera2 API.");
            videoCapturer = this.createCameraCapturer(new Camera2Enumerator(context), listener, index);
        } else {
            Logger2.info(TAG, "Creating capturer using camera1 API.");
            videoCapturer = this.createCameraCapturer(new Camera1Enumerator(this.captureToTexture()), listener, index);
        }
        if (videoCapturer == null) {
            Logger2.debug(TAG, "createVideoCapturer: Failed to open camera");
        }
        return videoCapturer;
    }

    /**
     * Runs in the constructor and in each createSession. An existing adapter with "HDMI" in its
     * name is kept without probing again. Any other adapter is stopped and replaced by a new
     * probe, which is kept only if isAvailable() returns true.
     */
    private void initVideoAdapter() {
        if (videoAdapter != null) {
            if (videoAdapter.getName().contains("HDMI")) {
                return;
            } else {
                videoAdapter.stop();
                videoAdapter = null;
            }
        }

         videoAdapter = new VideoDeviceAdapter(context);

        boolean isConnected = videoAdapter.isAvailable();
        Logger2.info(TAG, "initVideoAdapter isConnected:" + isConnected);
        if (!isConnected) {
            videoAdapter = null;
        }
    }

    private void releaseVideoAdapter() {
        if (isUsingAdapterCamera() || isUsingAdapterEncoder()) {
            videoAdapter.stop();
        }
    }

    /**
     * Not a pure check: for a switchable capturer this also makes the switchCamera(null) call on it
     * before returning true, and switchCamera only flips cameraSwitched afterwards. Any adapter, or
     * fewer than two cameras counted by the last createCameraCapturer, blocks the switch.
     */
    private boolean canSwitchCamera(VideoCapturer videoCapturer) {
        if (videoAdapter != null || cameraCount < 2) {
            Logger2.info(TAG, "videoAdapter is not support switchCamera.");
            return false;
        } else {
            if (videoCapturer instanceof CameraVideoCapturer) {
                Logger2.info(TAG, "Switch camera");
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                return true;
            } else {
                Logger2.info(TAG, "Will not switch camera, video caputurer is not a camera");
                return false;
            }
        }
    }

    /**
     * The toggle and mirror update happen only after canSwitchCamera has made the switch call.
     */
    void switchCamera(VideoCapturer videoCapturer) {
        if (canSwitchCamera(videoCapturer)) {
            cameraSwitched = !cameraSwitched;
            updateMirror();
        }
    }


    void setAdapterEnabled(boolean enableVideo) {
        if (videoAdapter != null) {
            videoAdapter.setVideoEnabled(!enableVideo);
        }
    }

    /**
     * Steps the zoom up by one, capped at getMaxZoom. The result reports zoom support, not a
     * change: for example, current 5 with max 5 leaves the zoom unchanged and returns true. A null
     * camera, no zoom support or any exception gives false.
     */
    boolean zoomIn() {
        try {
            Camera mCamera = Camera1Enumerator.b();
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.isZoomSupported()) {
                    int maxZoom = parameters.getMaxZoom();
                    int currZoom = parameters.getZoom();
                    if (currZoom < maxZoom) {
                        zoomLevel = currZoom + 1;
                        Camera1Enumerator.c(zoomLevel);
                    }
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception ex) {
            Logger2.info(TAG, ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Steps down by one only when the current zoom is above 0 and zoom is supported. For example,
     * current 3 sets zoomLevel to 2 and returns true; current 0 returns false.
     */
    boolean zoomOut() {
        try {
            Camera mCamera = Camera1Enumerator.b();
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                int currZoom = parameters.getZoom();
                if (currZoom > 0 && parameters.isZoomSupported()) {
                    zoomLevel = currZoom - 1;
                    Camera1Enumerator.c(zoomLevel);
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception ex) {
            Logger2.info(TAG, ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Called from createSession. Saves the current mode, speakerphone and mute state, then forces
     * communication mode, speaker on and mic unmuted. Each call overwrites the saved values.
     */
    private void configureAudioForCall() {
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger2.debug(TAG, "setAudioManager() audioManager == null");
            return;
        }
        previousAudioMode = audioManager.getMode();
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        previousMicMuted = audioManager.isMicrophoneMute();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMicrophoneMute(false);
    }

    /**
     * Writes back exactly the values saved by the last configureAudioForCall.
     */
    private void restoreAudioState() {
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(previousAudioMode);
        audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
        audioManager.setMicrophoneMute(previousMicMuted);
    }

    /**
     * Resets swapped before setting targets, so both proxies point at their own renderers again.
     */
    void initVideoSinks() {
        Logger2.info(TAG, "initVideoSink");
        swapped = false;

        // init local sink and remote sink.
        localSink.setTarget(this.swapped ? remoteRenderer : localRenderer);
        remoteSink.setTarget(this.swapped ? localRenderer : remoteRenderer);

        // init other sinks.
        contentSink.setTarget(contentRenderer);

        updateMirror();
    }

    /**
     * The log shows the value before the toggle. updateMirror then mirrors whichever renderer now
     * shows local video. For example, with mirroring on and no camera switch, swapped true mirrors
     * remoteRenderer and not localRenderer.
     */
    void swapFeeds() {
        Logger2.info(TAG, "setSwappedFeeds: " + this.swapped);
        swapped = !swapped;
        localSink.setTarget(this.swapped ? remoteRenderer : localRenderer);
        remoteSink.setTarget(this.swapped ? localRenderer : remoteRenderer);
        updateMirror();
    }

    /**
     * Applied to the preview at once; the call renderers pick up the stored flag at the next
     * updateMirror.
     */
    void setRendererMirror(boolean isMirrorEnable) {
        Logger2.info(TAG, "setEnableRendererMirror: " + isMirrorEnable);
        this.mirrorEnabled = isMirrorEnable;
        previewRenderers.setLocalMirror(isMirrorEnable);
    }

    /**
     * Only the renderer showing local video gets mirrored, and only when mirroring is enabled and
     * the camera has not been switched.
     */
    private void updateMirror() {
        if (cameraSwitched) {
            remoteRenderer.setMirror(false);
            localRenderer.setMirror(false);
        } else {
            remoteRenderer.setMirror(this.mirrorEnabled && this.swapped);
            localRenderer.setMirror(this.mirrorEnabled && !this.swapped);
        }
    }

    /**
     * Returns null when the adapter acts as the camera, because createVideoCapturer then attaches
     * localSink to the adapter directly.
     */
    VideoSink getLocalRender() {
        if (isUsingAdapterCamera()) {
            Logger2.info(TAG, "getLocalRender use adapter camera, return null.");
            return null;
        }
        return this.localSink;
    }

    /**
     * Clears the last content image so stale frames do not show before new ones arrive.
     */
    VideoSink getContentRender() {
        contentRenderer.clearImage();
        return this.contentSink;
    }

    /**
     * Rebuilt with the single remoteSink proxy on each call.
     */
    List<VideoSink> getLocalSinks() {
        localSinks.clear();
        localSinks.add(this.remoteSink);
        return localSinks;
    }

    List<VideoSink> getContentSinks() {
        contentSinks.clear();
        contentRenderer.clearImage();
        contentSinks.add(this.contentSink);
        return contentSinks;
    }

    /**
     * Returns two sinks: one showing mirror frames on screenMirrorRenderer, one feeding
     * screenMirrorSource. It also resets the display target, undoing an earlier
     * switchScreenMirrorRenderer(false).
     */
    List<VideoSink> getScreenMirrorSinks() {
        screenMirrorSinks.clear();
        screenMirrorSink.setTarget(screenMirrorRenderer);
        screenMirrorSinks.add(screenMirrorSink);

        adapterSink.setTarget(screenMirrorSource);
        screenMirrorSinks.add(adapterSink);
        return screenMirrorSinks;
    }

    /**
     * Only the display proxy is retargeted; adapterSink keeps feeding screenMirrorSource either
     * way.
     */
    void switchScreenMirrorRenderer(boolean isScreenShare) {
        Logger2.info(TAG, "switchScreenMirrorRenderer: " + isScreenShare);
        if (isScreenShare) {
            screenMirrorSink.setTarget(screenMirrorRenderer);
        } else {
            screenMirrorSink.setTarget(contentRenderer);
        }
    }

    void releaseScreenMirrorRenderer() {
        if (screenMirrorRenderer != null) {
            screenMirrorRenderer.clearImage();
        }
    }

    VideoCapturer getScreenMirrorSource() { return screenMirrorSource; }

    /**
     * Turns capturing on before returning, so this must run before startSendScreenMirrorAudio for
     * it to register a callback.
     */
    AudioSink getScreenMirrorAudioSink() {
        screenMirrorAudio.setCapturing(true);
        return screenMirrorAudio;
    }

    /**
     * Clearing the queue drops buffered audio, so a later start does not send stale data.
     */
    void stopScreenMirrorAudio() {
        screenMirrorAudio.setCapturing(false);
        screenMirrorAudio.clearQueue();
    }

    /**
     * Called only from createVideoCall, and only while callSession is null.
     */
    private void createSession() {
        initVideoAdapter();
        // initVideoAdapter runs first so the encoder choice below sees the freshly probed adapter.
        // The codec preference and audio mode are applied before the session is built, so
        // setFullHdEnabled takes effect only on the next createSession.
        PeerConnectionManager.FactoryConfig config =
                new PeerConnectionManager.FactoryConfig(
                        false,
                        isUsingAdapterEncoder() ? videoAdapter : null
                );
        applyCodecPreference();
        configureAudioForCall();

        callSession = new PeerConnectionManager(context, eglBase, executor, config, this);
    }

    /**
     * Returns at once if a local source is already attached. An adapter that lacks YUV support and
     * has no "HDMI" in its name becomes the preview source. Otherwise the camera at cameraIndex is
     * opened, and a camera error stops the preview through the executor.
     */
    private void createLocalPreview() {
        if (previewRenderers.hasLocalSource()) {
            return;
        }

        if (videoAdapter != null) {
            if (!videoAdapter.supportsYuv() && !videoAdapter.getName().contains("HDMI")) {
                // The returned dispatcher is discarded; the preview device is built from the
                // adapter itself.
                videoAdapter.createFrameDispatcher();
                Logger2.info(TAG, "startLocalPreview, have video adapter, use camera name:" + videoAdapter.getName());
                PreviewDevice device = new PreviewDevice(videoAdapter, context, eglBase);
                previewRenderers.attachLocalSource(device);
                return;
            }
        }

        VideoCapturer capture = createCapturerOnCamera(
                new CapturerErrorListener() {
                    @Override
                    public void onCapturerError() {
                        stopLocalPreview();
                    }
                },
                cameraIndex);
        if (capture == null) {
            Logger2.info(TAG, "startLocalPreview capture is null.");
            return;
        }

        PreviewDevice device = new PreviewDevice(capture, context, eglBase);
        this.previewRenderers.attachLocalSource(device);
    }

    /**
     * Posts the work to the executor and returns before the preview has started.
     */
    void startLocalPreview() {
        executor.execute(() -> handleStartLocalPreview());
    }

    private void handleStartLocalPreview() {
        Logger2.info(TAG, "startLocalPreview");
        createLocalPreview();
    }

    void stopLocalPreview() {
        executor.execute(() -> handleStopLocalPreview());
    }

    /**
     * previewRenderers is null after destroy, so a stop queued earlier does nothing then.
     */
    private void handleStopLocalPreview() {
        Logger2.info(TAG, "stopLocalPreview");
        if (previewRenderers != null) {
            previewRenderers.detachLocalSource();
        }
    }

    /**
     * Only "HDMI" is accepted, and it returns at once if a remote source is attached. With
     * hdmiCameraIndex at -1 the adapter is used, and createAdapterCapturer serves only as a
     * presence and name check. Otherwise that camera index is opened, and its errors detach the
     * remote source.
     */
    private void startContentPreview(String device) {
        if (previewRenderers.hasRemoteSource()) {
            Logger2.info(TAG, "doStartContentPreview, have started, return.");
            return;
        }

        if (device.equals("HDMI")) {
            if (hdmiCameraIndex == -1) {
                VideoCapturer videoCapturer = null;
                videoCapturer = this.createAdapterCapturer(device);
                if (videoCapturer == null) {
                    Logger2.info(TAG, "startHDMIPreview createVideoCapturer is null, return.");
                    return;
                }
                PreviewDevice hdmi = new PreviewDevice(videoAdapter, context, eglBase);
                previewRenderers.attachRemoteSource(hdmi);
            } else {
                VideoCapturer capture = createCapturerOnCamera(
                        new CapturerErrorListener() {
                            @Override
                            public void onCapturerError() {
                                previewRenderers.detachRemoteSource();
                            }
                        },
                        hdmiCameraIndex);
                if (capture == null) {
                    Logger2.info(TAG, "start content preview capture is null, index: " + hdmiCameraIndex);
                    return;
                }
                PreviewDevice contentDevice = new PreviewDevice(capture, context, eglBase);
                this.previewRenderers.attachRemoteSource(contentDevice);
            }
        } else {
            Logger2.info(TAG, "doStartContentPreview only support hdmi in.");
        }
    }

    /**
     * Runs on the calling thread, unlike startLocalPreview.
     */
    void startHdmiPreview() {
        Logger2.info(TAG, "startHDMIPreview");
        startContentPreview("HDMI");
    }

    void stopHdmiPreview() {
        Logger2.info(TAG, "stopHDMIPreview");
        this.previewRenderers.detachRemoteSource();
    }

    /**
     * Picks the Logger2 level at the Severity ordinal plus one. Lines tagged "connection.cc" are
     * dropped, and other tags become LOG_PREFIX + tag + "#".
     */
    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        Logger2.LogLevel level = Logger2.LogLevel.values()[severity.ordinal() + 1];
        if (tag.equals("connection.cc")) {
            return;
        }
        Logger2.log(level, LOG_PREFIX + tag + "#", message);
    }

    /**
     * Passes WebRtcAudioRecord.a a callback whose a() returns videoAdapter.readAudioData(), or
     * null when there is no adapter or it lacks audio support.
     */
    void startSendAdapterAudio() {
        WebRtcAudioRecord.b callback = null;
        if (videoAdapter != null && videoAdapter.supportsAudio()) {
            callback = new WebRtcAudioRecord.b() {
                @Override
                public byte[] a() {
                    return videoAdapter.readAudioData();
                }
            };
            Logger2.info(TAG, "startSendAdapterAudio");
        }
        WebRtcAudioRecord.a(callback);
    }

    /**
     * The callback polls screenMirrorAudio. It is passed only while capturing is on, set by
     * getScreenMirrorAudioSink and cleared by stopScreenMirrorAudio; otherwise null is passed.
     */
    void startSendScreenMirrorAudio() {
        WebRtcAudioRecord.b callback = null;
        if (screenMirrorAudio.isCapturing()) {
            callback = new WebRtcAudioRecord.b() {
                @Override
                public byte[] a() {
                    return screenMirrorAudio.pollData();
                }
            };
            Logger2.info(TAG, "startSendScreenMirrorAudio");
        }
        WebRtcAudioRecord.a(callback);
    }

    void stopSendExternalAudio() {
        Logger2.info(TAG, "stopSendExternalAudio");
        WebRtcAudioRecord.a((WebRtcAudioRecord.b) null);
    }


    /**
     * Width and height are the file's stored bounds, and rotation is 0, 90, 180 or 270 from the
     * EXIF tag.
     */
    static class ImageInfo {
        int width;
        int height;
        int rotation;
        String path;

        ImageInfo(int width, int height, int rotation, String path) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.path = path;
        }
    }

    /**
     * onFrame and setTarget share the instance lock, so a retarget waits for an in-progress frame
     * and each frame goes wholly to the old or the new target. A frame arriving while the target
     * is null is logged and dropped.
     */
    private static class ProxyVideoSink implements VideoSink {
        private VideoSink target;

        public synchronized void onFrame(VideoFrame frame) {
            if (this.target == null) {
                Logger2.info(TAG, "Dropping frame in proxy because target is null.");
            } else {
                this.target.onFrame(frame);
            }
        }

        synchronized void setTarget(VideoSink target) {
            this.target = target;
            Logger2.info(TAG, "ProxyVideoSink:" + target);
        }
    }
}
