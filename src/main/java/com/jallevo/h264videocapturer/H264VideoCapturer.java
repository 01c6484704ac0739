/*
 * Picks a video capture backend and tracks whether an HDMI input is plugged in, with the behaviour
 * chosen from Build.MODEL. create builds a native capturer and then a UVC one, and returns the
 * first whose isConnected reports true. The HDMI state lives in static fields.
 * getHDMIINConnectState polls a source chosen by model, while startHDMIINMonitor registers a
 * model-specific broadcast receiver that updates the shared flag. That receiver calls the handler
 * only when the flag flips, and stopHDMIINMonitor unregisters it and resets the flag to false.
 * Subclasses implement the abstract capture, encoder-setting and frame-reading methods.
 */
package com.jallevo.h264videocapturer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.zalmezo.camera.VHDCamera;

import java.io.FileInputStream;

public abstract class H264VideoCapturer {
    private final static String TAG = "H264VideoCapturer";
    /**
     * The receiver now registered, or null; startHDMIINMonitor unregisters the previous one before
     * creating another, and stopHDMIINMonitor clears it.
     */
    private static BroadcastReceiver hdmiinStateReceiver = null;
    /**
     * The context the current receiver was registered with, kept so the next startHDMIINMonitor
     * can unregister through that same context.
     */
    private static Context context = null;
    /**
     * Last known HDMI-in state, shared by the polling getter and every receiver; receivers compare
     * against it so the handler fires only on a change.
     */
    private static boolean hdmiIsConnected = false;
    /**
     * Callback passed to startHDMIINMonitor; it gets the new state each time a monitor's broadcast
     * changes the cached flag.
     */
    public interface HdmiInStateEventHandler {
        void onHdmiStateChange(boolean bConnect);
    }

    // 先尝试native采集, 再尝试UVC采集. 都不可用时返回null.
    public static H264VideoCapturer create(Context context) {
        // A null context gives null at once, before any backend is built.
        if(null == context) {
            return null;
        }
        H264VideoCapturer capturer = new NativeVideoCapturer(context);
        if(capturer.isConnected()){
            return capturer;
        }
        capturer = new UvcVideoCapturer(context);
        if(capturer.isConnected()){
            return capturer;
        }
        return null;
    }

    /**
     * Polls a model-specific source and caches the answer in hdmiIsConnected. On a model that
     * matches none of the three checks nothing is polled, and the cached value is returned: false
     * until a poll or a monitor has set it.
     */
    public static boolean getHDMIINConnectState() {
        if(Build.MODEL.equals("rk3399-nextclass")) {
            hdmiIsConnected = getNextcalssState();
        } else {
            if(Build.MODEL.equals("C8Z")) {
                hdmiIsConnected = getVhdHdmiInState();
            } else {
                if (Build.MODEL.equals("M2Pro")) {
                    hdmiIsConnected = getM2ProHdmiInState();
                }
            }
        }
        return hdmiIsConnected;
    }

    /**
     * Treats any "1" in the attribute file's text as connected. If opening or reading fails the
     * string stays empty, so the result is false.
     */
    private static boolean getNextcalssState() {
        String state = "";
        try {
            FileInputStream stream = new FileInputStream("sys/class/i2c-dev/i2c-1/device/1-000f/hdmiin_state");
            // available() sizes the buffer to the bytes the file reports as ready, and a single
            // read then fills it.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            state = new String(buffer, "UTF-8");
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state.contains("1");
    }

    // 通过反射读取系统属性
    private static boolean getVhdHdmiInState() {
        String state = "";
        try {
            state = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "vhd.hdmin.connect", "disconnect");
            Log.d(TAG, "getVhdHdmiInState, " + state);
        } catch (Exception e) {
            Log.e(TAG, "getVhdHdmiInState failed:" + e.toString());
        }
        return state.equals("connect");
    }

    /**
     * Same reflective lookup under another key. The default "false", an exception and any value
     * other than the exact string "true" all give false.
     */
    private static boolean getM2ProHdmiInState() {
        String state = "";
        try {
            state = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "vhd.hdmiin.pluged", "false");
            Log.d(TAG, "getVhdHdmiInState, " + state);
        } catch (Exception e) {
            Log.e(TAG, "getVhdHdmiInState failed:" + e.toString());
        }
        return state.equals("true");
    }


    /**
     * Replaces any earlier monitor: the old receiver is unregistered through the context it was
     * registered with, then a model-specific receiver is registered on the new context. Errors
     * while unregistering are logged and ignored, so the new monitor still starts. On a model with
     * no HDMI input nothing is registered.
     */
    public static void startHDMIINMonitor(Context context, HdmiInStateEventHandler handler) {
        if(context == null || handler == null) {
            throw new IllegalArgumentException("app context == null or handler == null");
        }
        Log.d(TAG, "start HDMI Detect enter");

        if (hdmiinStateReceiver != null && H264VideoCapturer.context != null) {
            try {
                Log.d(TAG, "stop old hdmi in Detect.");
                H264VideoCapturer.context.unregisterReceiver(hdmiinStateReceiver);
                hdmiinStateReceiver = null;
            }catch (Exception e) {
                Log.d(TAG, "stop old hdmi monitor," + e.toString());
            }
        }
        // Stored before registering so that a later start can unregister through it.
        H264VideoCapturer.context = context;
        if(Build.MODEL.equals("c4pro") || Build.MODEL.equals("C8Z")) {
            startVhdHDMIMonitor(context, handler);
        } else {
            if (Build.MODEL.equals("rk3399-nextclass")) {
                startNextcalssHDMIMonitor(context, handler);
            } else {
                if (Build.MODEL.equals("M2Pro")) {
                    startM2ProHDMIMonitor(context, handler);
                } else {
                    Log.d(TAG, "there is no hdmi in.");
                }
            }
        }
    }
    /**
     * Shared by two models; only one of them also initialises the camera library and starts its
     * detection with the argument 1000. The receiver listens for three actions: connect and
     * disconnect set the new state, and the unknown action keeps the cached value, so it never
     * calls the handler.
     */
    private static void startVhdHDMIMonitor(Context context, HdmiInStateEventHandler handler) {
        Log.d(TAG, "startVhdHDMIMonitor");
        if (Build.MODEL.equals("c4pro")) {
            VHDCamera.getInstance().init(context);
            VHDCamera.getInstance().startDetect(1000);
        }

        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starts from the cached state, so an unmatched action leaves it unchanged.
                boolean newIsConnect = hdmiIsConnected;
                switch (intent.getAction()) {
                    case "com.zalmezo.state.hdmiin.disconnect":
                        newIsConnect = false;
                        Log.d(TAG, "receive hdmi state:"+newIsConnect);
                        break;
                    case "com.zalmezo.state.hdmiin.connect":
                        newIsConnect = true;
                        Log.d(TAG, "receive hdmi state:"+newIsConnect);
                        break;
                    case "com.zalmezo.state.hdmiin.unknown":
                        break;
                }
                // The handler runs only on a real transition, so repeated broadcasts of the same
                // state are absorbed.
                if(newIsConnect != hdmiIsConnected) {
                    hdmiIsConnected = newIsConnect;
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter hdmiInIntentFilter = new IntentFilter();
        hdmiInIntentFilter.addAction("com.zalmezo.state.hdmiin.disconnect");
        hdmiInIntentFilter.addAction("com.zalmezo.state.hdmiin.connect");
        hdmiInIntentFilter.addAction("com.zalmezo.state.hdmiin.unknown");
        context.registerReceiver(hdmiinStateReceiver, hdmiInIntentFilter);
    }

    /**
     * Reads a boolean "state" extra, which is false when missing, and reports it only when it
     * differs from the cached flag.
     */
    private static void startM2ProHDMIMonitor(Context context, HdmiInStateEventHandler handler) {
        Log.d(TAG, "startM2ProHDMIMonitor");
        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean bConnect =intent.getBooleanExtra("state", false);
                Log.d(TAG, "receive M2Pro hdmi in broadcast, " + bConnect);
                if (bConnect != hdmiIsConnected) {
                    hdmiIsConnected = bConnect ? true : false;
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter hdmiInIntentFilter = new IntentFilter();
        hdmiInIntentFilter.addAction("com.zalmezo.intent.HDMIIN_PLUGGED");
        context.registerReceiver(hdmiinStateReceiver, hdmiInIntentFilter);
    }

    /**
     * The state arrives as an int extra, and only exactly 1 means connected. 0, a missing extra or
     * any other value means disconnected. Example: a broadcast carrying 2 while the flag is true
     * sets it false and calls the handler.
     */
    private static void startNextcalssHDMIMonitor(Context context, HdmiInStateEventHandler handler) {
        Log.d(TAG, "startNextcalssHDMIMonitor");
        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int sta =intent.getIntExtra("hdmiin_state", 0);
                Log.d(TAG, "receive next class broadcast, " + sta);
                // Parses as (sta == 1) != hdmiIsConnected, because == and != share a precedence
                // level and group left to right.
                if (sta == 1 != hdmiIsConnected) {
                    hdmiIsConnected = sta == 1 ? true : false;
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter hdmiInIntentFilter = new IntentFilter();
        hdmiInIntentFilter.addAction("com.nextclass.ai.hdmiin.STATE");
        context.registerReceiver(hdmiinStateReceiver, hdmiInIntentFilter);
    }

    /**
     * Stops the library detection on the model that started it and unregisters the receiver
     * through the given context. Android's unregisterReceiver throws if the receiver was not
     * registered on that context, so pass the context used at start.
     */
    public static void stopHDMIINMonitor(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("app context == null");
        }
        if(Build.MODEL.equals("c4pro")) {
            VHDCamera.getInstance().stopDetect();
        }
        if(hdmiinStateReceiver != null) {
            context.unregisterReceiver(hdmiinStateReceiver);
            hdmiinStateReceiver = null;
        }
        // With the flag reset, the next monitor's first "connected" broadcast counts as a change
        // and reaches the handler.
        hdmiIsConnected = false;
        Log.d(TAG, "stop HDMI Detect.");
    }

    /**
     * create uses this to choose a backend; each subclass decides what counts as an attached
     * device.
     */
    public abstract boolean isConnected();

    ////////// 音频采集 //////////

    // 是否支持音频采集
    public boolean isSupportAudio() {
         // Backends without audio keep this default, paired with getAudioData returning null.
         return false;
    }

    // 获取音频数据
    public byte[] getAudioData() {
        return null;
    }

    ////////// 视频采集 //////////

    /**
     * 初始化
     * @param width 宽,像素
     * @param height 高,像素
     * @param frameRate 帧率(fps)
     * @param bitrate 码率
     * @return 错误码. 0. 成功.
     */
    public abstract int initialize(int width, int height, int frameRate, int bitrate);

    /**
     * 启动采集
     */
    public abstract int start();

    /**
     * 停止采集
     */
    public abstract void stop();

    /**
     * 初始化本地预览
     * @param view 用以预览的视频窗口
     */
    public abstract int initLocalPreview(SurfaceView view);

    /**
     * 是否支持双流
     * @return 当前版本支持返回true. 否则false.
     */
    public abstract boolean isDualStream();

    /**
     * 当前是否支持YUV数据
     * @return 当前版本支持返回true. 否则false.
     */
    public abstract boolean isSupportYUV();

    /**
     * 需要发送关键帧
     */
    public abstract void requestIFrame();

    /**
     * 是否有数据
     */
    public abstract boolean haveData();

    /**
     * 读取视频数据返回.
     * @return 中间带有H264的帧数据
     */
    public abstract byte[] readVideoData();

    /**
     * 推流时 是否关闭画面
     */
    public abstract void setVideoEnable(boolean enable);

    /**
     * 设置视频分辨率
     * @param width 宽,像素
     * @param height 高,像素
     */
    public abstract int setResolution(int width, int height);
    /**
     * 设置视频码率
     */
    public abstract int setBitrate(int bitrate);
    /**
     * 设置视频帧率 fps
     */
    public abstract int setFrameRate(int framerate);

    /**
     * 获取当前Capturer的名称
     */
    public abstract String getName();
}
