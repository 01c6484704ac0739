/*
 * Exposes an H264 capturer class, which may or may not be on the classpath, through VideoDevice
 * and FrameSource by looking up each method by name and invoking it on the instance built in the
 * constructor. When that instance is null, most calls return -1, null or false, or do nothing, and
 * the same fallbacks apply when a reflective call throws, since every such call catches and logs.
 * createFrameDispatcher builds a VideoCapture on this adapter, and from then on readVideoData
 * takes frames from that dispatcher instead of from the capturer directly.
 */
package com.jallevo.rtc_sdk.video;

import android.content.Context;

import com.jallevo.rtc_sdk.Logger2;

import java.lang.reflect.Method;

import org.webrtc.EglBase;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public class VideoDeviceAdapter implements FrameSource, VideoDevice {
    /**
     * capturerInstance is non-null only after capturerClass has loaded, so the guards test
     * capturerInstance alone.
     */
    private Class<?> capturerClass;
    private Object capturerInstance;
    private boolean videoEnabled = true;

    private int width;
    private int height;
    private Context context;

    /**
     * Null until createFrameDispatcher runs; startFrameDispatch and stopFrameDispatch dereference
     * it unguarded, so they must follow that call.
     */
    private VideoCapture frameDispatcher;

    public VideoDeviceAdapter(Context context) {
        this.context = context;

        // The capturer is loaded reflectively; it is optional at runtime
        try {
            capturerClass = Class.forName("com.jallevo.h264videocapturer.H264VideoCapturer");
            Method createMethod = capturerClass.getMethod("create", Context.class);
            // create is static, so it is invoked with a null receiver; the instance it returns
            // becomes the target of every later reflective call.
            capturerInstance = createMethod.invoke(null, context);
        } catch (Exception e) {
            Logger2.error("VideoDeviceAdapter", "VideoDeviceAdapter:" + e.toString());
            capturerClass = null;
            capturerInstance = null;
        }
    }

    public boolean isAvailable() {
        return capturerInstance != null;
    }

    public boolean supportsDualStream() {
        if (capturerInstance == null) {
            return false;
        }

        try {
            Method queryMethod = capturerClass.getMethod("isDualStream");
            // invoke returns a boxed Boolean, and the cast unboxes it; a null or a non-Boolean
            // result throws inside the try, so the method returns false.
            boolean dualStream = (boolean) queryMethod.invoke(capturerInstance);
            return dualStream;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isDualStream:" + e.toString());
        }
        return false;
    }

    public boolean supportsYuv() {
        if (capturerInstance == null) {
            return false;
        }

        try {
            Method queryMethod = capturerClass.getMethod("isSupportYUV");
            boolean supportYuv = (boolean) queryMethod.invoke(capturerInstance);
            return supportYuv;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isSupportYUV:" + e.toString());
        }
        return false;
    }

    @Override
    public String getName() {
        if (capturerInstance == null) {
            // Null means no capturer is present, while the empty string returned below means the
            // reflective call failed, so callers can tell the two apart.
            return null;
        }

        try {
            Method queryMethod = capturerClass.getMethod("getName");
            String name = (String) queryMethod.invoke(capturerInstance);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "getName:" + e.toString());
        }
        return "";
    }

    @Override
    public int initialize(int width, int height, int framerate, int bitrate) {
        if (capturerInstance == null) {
            return -1;
        }

        // The size is recorded before the call, so it is kept even when the capturer rejects it or
        // the call throws.
        this.width = width;
        this.height = height;

        try {
            Method initMethod = capturerClass.getMethod("initialize",
                    int.class, int.class, int.class, int.class);
            int result = (int) initMethod.invoke(capturerInstance, width, height, framerate, bitrate);
            Logger2.info("VideoDeviceAdapter", "initialize:" + result);
            // The capturer's own return code is passed through, and -1 is also used for "no
            // capturer" and for failure.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "initialize:" + e.toString());
        }

        return -1;
    }

    public VideoCapturer createFrameDispatcher() {
        // Each call replaces any earlier dispatcher, and addSink, the dispatch methods and
        // readVideoData all use the latest one.
        frameDispatcher = new VideoCapture(this, this);
        return frameDispatcher;
    }

    public void addSink(EglBase.Context renderContext, VideoSink sink) {
        // Before createFrameDispatcher has run, the sink is dropped without notice.
        if (frameDispatcher != null) {
            frameDispatcher.setVideoRenderer(renderContext, sink);
        }
    }

    public void startFrameDispatch(int width, int height, int framerate, int bitrate) {
        frameDispatcher.startDecodingCapture(width, height, framerate, bitrate);
    }

    public void stopFrameDispatch() {
        frameDispatcher.stopPreview();
    }

    public void setVideoEnabled(boolean enable) {
        // The flag is stored even when no capturer is present, before the early return.
        videoEnabled = enable;
        if (capturerInstance == null) {
            return;
        }

        try {
            Method enableMethod = capturerClass.getMethod("setVideoEnable", boolean.class);
            enableMethod.invoke(capturerInstance, enable);
            Logger2.info("VideoDeviceAdapter", "setVideoEnable");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setVideoEnable:" + e.toString());
        }
    }

    @Override
    public void requestIFrame() {
        if (capturerInstance == null) {
            return;
        }

        try {
            Method enableMethod = capturerClass.getMethod("requestIFrame");
            enableMethod.invoke(capturerInstance);
            Logger2.info("VideoDeviceAdapter", "requestIFrame");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "requestIFrame:" + e.toString());
        }
    }

    @Override
    public void start() {
        if (capturerInstance == null) {
            return;
        }

        try {
            Method startMethod = capturerClass.getMethod("start");
            startMethod.invoke(capturerInstance);
            Logger2.info("VideoDeviceAdapter", "start");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "start:" + e.toString());
        }
    }

    @Override
    public void stop() {
        if (capturerInstance == null) {
            return;
        }

        try {
            Method stopMethod = capturerClass.getMethod("stop");
            stopMethod.invoke(capturerInstance);
            Logger2.info("VideoDeviceAdapter", "stop");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "stop:" + e.toString());
        }
    }

    @Override
    public byte[] readVideoData() {
        // Which path is used depends only on whether createFrameDispatcher has run, not on whether
        // a capturer is available.
        if (frameDispatcher == null) {
            return readVideoFrame();
        } else {
            return frameDispatcher.pollFrame();
        }
    }

    @Override
    public int setResolution(int width, int height) {
        if (capturerInstance == null) {
            return -1;
        }

        try {
            Method setResolutionMethod = capturerClass.getMethod("setResolution",
                    int.class, int.class);
            int result = (int) setResolutionMethod.invoke(capturerInstance, width, height);
            Logger2.info("VideoDeviceAdapter", "setResolution:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setResolution:" + e.toString());
        }
        return -1;
    }

    @Override
    public int setBitrate(int bitrate) {
        if (capturerInstance == null) {
            return -1;
        }

        try {
            Method setBitrateMethod = capturerClass.getMethod("setBitrate", int.class);
            int result = (int) setBitrateMethod.invoke(capturerInstance, bitrate);
            Logger2.info("VideoDeviceAdapter", "setBitrate: " + bitrate + ", return:" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setBitrate:" + e.toString());
        }
        return -1;
    }

    /**
     * The direct read from the capturer: readVideoData uses it only while no dispatcher exists,
     * and pollFrame always uses it.
     */
    private byte[] readVideoFrame() {
        if (capturerInstance == null) {
            return null;
        }
        try {
            Method readVideoDataMethod = capturerClass.getMethod("readVideoData");
            byte[] data = (byte[]) readVideoDataMethod.invoke(capturerInstance);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "readVideoData:" + e.toString());
        }
        return null;
    }

    //FrameSource
    @Override
    public byte[] pollFrame() {
        // The FrameSource side always reads the capturer directly and never goes through
        // frameDispatcher.
        return readVideoFrame();
    }

    @Override
    public void requestKeyFrame() {
        // Maps FrameSource's key-frame request onto the capturer's requestIFrame, and does nothing
        // when no capturer is present.
        requestIFrame();
    }

    // audio
    public boolean supportsAudio() {
        if (capturerInstance == null) {
            return false;
        }

        try {
            Method method = capturerClass.getMethod("isSupportAudio");
            boolean ret = (boolean) method.invoke(capturerInstance);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isSupportAudio:" + e.toString());
        }
        return false;
    }

    public byte[] readAudioData() {
        if (capturerInstance == null) {
            return null;
        }
        try {
            // Audio comes from the capturer's getAudioData method, which supportsAudio above
            // reports on through isSupportAudio.
            Method method = capturerClass.getMethod("getAudioData");
            byte[] data = (byte[]) method.invoke(capturerInstance);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "getAudioData:" + e.toString());
        }
        return null;
    }
}
