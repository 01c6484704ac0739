/*
 * Answers questions about the device it runs on, mostly by matching Build.MODEL against fixed
 * model strings. Each feature flag, share layout, zoom check or HDMI source index is a per-model
 * switch with a default for unlisted models. Identity lookups (model, serial, MAC) fall back
 * through several sources: Build fields, system properties, a sysfs file, network interfaces, and
 * for one model a SystemInfoManager call. Instance methods use the Activity passed to the
 * constructor for system services and the package manager, while static methods need no instance.
 * getLocalHostLANAddress calls checkConnectivity first and returns null when there is no
 * connection.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dravazo.manager.SystemInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SystemUtils {
    /**
     * Clarity names that isSupportCallRate switches on; only high, standard and SuperHD can make
     * that method return true.
     */
    public static final String CALL_CLARITY_SUPERHD = "SuperHD";
    public static final String CALL_CLARITY_ULTRAHD = "UltraHD";
    public static final String CALL_CLARITY_HIGH = "high";
    public static final String CALL_CLARITY_STANDARD = "standard";
    public static final String CALL_CLARITY_LOW = "low";

    private static final String TAG = "SystemUtils";
    /**
     * Used for getSystemService, the package manager and ScreenUtil; instance methods dereference
     * it directly, so the constructor needs a non-null Activity.
     */
    private Activity mContext = null;

    public SystemUtils(Activity context) {
        mContext = context;
    }

    
    /**
     * 检测网络是否连接
     * 
     * @return
     */
    public boolean checkConnectivity() {
        // Stays false unless an active network exists and is available and connected; a null
        // ConnectivityManager or a null active network also leaves it false.
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }

            if (info != null && info.isAvailable()) {
                result = info.isConnected();
                info.getType();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 检测某项权限是否开通
     * 
     * @param permission
     * @return
     */
    public boolean checkPermission(String permission) {
        PackageManager packageManager = mContext.getPackageManager();
        // Checks the permission against this app's own package name, so it reports whether this
        // app holds it.
        if (packageManager.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * get the model of box
     * 
     * @return
     */
    public static String getBoxModel() {
        // Falls back to the persist.sys.product.model property when Build.MODEL is empty or is the
        // text null in any letter case.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model) || "null".equalsIgnoreCase(model)) {
            model = SystemPropertiesInvokeUtil.getString("persist.sys.product.model");
        }
        Log.d(TAG, " getBoxModel : " + model);

        if(!TextUtils.isEmpty(model)){
            // Renames some raw model strings: DB52A7 and DM40A7 both become A1, c4pro becomes M2
            // and C8Z becomes M6; any other value passes through unchanged.
            switch (model) {
            case "DB52A7":
            case "DM40A7":
                model = "A1";
                break;
            case "c4pro":
                model = "M2";
                break;
            case "C8Z":
                model = "M6";
                break;
            default:
                break;
            }
        }

        // Only reached with an empty value when both Build.MODEL and the property were empty, so
        // the method never returns null or an empty string.
        if(TextUtils.isEmpty(model)){
            model = "unknown";
        }
        return model;
    }

    /**
     * 获取当前设备的SN地址
     *
     * @return
     */
    public static String getBoxSNAddress() {
        String sn = Build.SERIAL;
        // From API 26 Build.getSerial() replaces the Build.SERIAL value read above.
        if (Build.VERSION.SDK_INT >= 26) {
            sn = Build.getSerial();
        }
        // An empty or Build.UNKNOWN serial falls back to the ro.serialno property, and if that is
        // also empty the result is Build.UNKNOWN.
        if (TextUtils.isEmpty(sn) || Build.UNKNOWN.equals(sn)) {
            sn = SystemPropertiesInvokeUtil.getString("ro.serialno");
            if (TextUtils.isEmpty(sn)) {
                sn = Build.UNKNOWN;
            }
        }
        // For this one model, the value from SystemInfoManager replaces whatever the steps above
        // produced.
        if ("Hi3798MV200".equals(Build.MODEL)) {
            sn = SystemInfoManager.getSystemInfoManager().getSnInfo();
        }
        Log.d(TAG, " getSN : " + sn);
        return sn;
    }


    /**
     * 获取当前设备的MAC地址
     * 
     * @return
     */
    public static String getBoxMacAddress() {
        String mac;
        // One model reads its MAC from SystemInfoManager; every other model tries the eth0 sysfs
        // file first and scans network interfaces only when that read returned null.
        if ("Hi3798MV200".equals(Build.MODEL)) {
            mac = SystemInfoManager.getSystemInfoManager().getMacInfo();
        } else {
            mac = getMacAddressFromFile();
            if (mac == null) {
                mac = getMacAddressFromIp();
            }
        }
        Log.d(TAG, " getMac : " + mac);
        return mac;
    }

    /**
     * Returns the eth0 hardware address if one was found, otherwise wlan0's, otherwise an empty
     * string; other interfaces are formatted but not used. Any exception also yields the empty
     * string.
     */
    private static String getMacAddressFromIp() {
        String macAddress = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String mWlanMacAddress = "";
            String mEthMacAddress = "";
            for (NetworkInterface intf : interfaces) {
                byte[] arrayOfByte = intf.getHardwareAddress();
                // Interfaces with no hardware address report null and are skipped.
                if (arrayOfByte == null) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : arrayOfByte) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give 0A:FF: before the trailing colon is removed below.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }

                if (intf.getName().equalsIgnoreCase("eth0")) {
                    Log.d(TAG, " getMacAddressFromEthIp : " + buf.toString());
                    mEthMacAddress = buf.toString();
                } else if (intf.getName().equalsIgnoreCase("wlan0")) {
                    Log.d(TAG, " getMacAddressFromWlanIp : " + buf.toString());
                    mWlanMacAddress = buf.toString();
                }
            }
            // Ethernet wins whenever both addresses are present.
            macAddress = !TextUtils.isEmpty(mEthMacAddress) ? mEthMacAddress : mWlanMacAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * Keeps the first 17 characters of the uppercased file text, which is the length of a six-byte
     * colon-separated MAC such as 00:11:22:33:44:55; this drops the trailing newline. On
     * IOException it returns null, which getBoxMacAddress uses as the cue to scan interfaces.
     */
    public static String getMacAddressFromFile() {
        String mac = null;
        try {
            mac = loadFileAsString("/sys/class/net/eth0/address").toUpperCase()
                    .substring(0, 17);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Reads the whole file in 1024-character chunks and joins them into one string; IOExceptions
     * from opening or reading propagate to the caller.
     */
    public static String loadFileAsString(String filePath) throws java.io.IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        // Logs the content under a MAC label for every path this method reads.
        Log.d(TAG, "getMacAddressFromFile:" + fileData.toString());
        return fileData.toString();
    }

    /**
     * 获取本机ip
     * @return
     */
    public InetAddress getLocalHostLANAddress() {
        // Returns null without scanning interfaces when checkConnectivity reports no connection.
        if (!checkConnectivity()) {
            return null;
        }
        try {
            InetAddress candidateAddress = null;
            // Iterate all NICs (network interface cards)...
            for (Enumeration ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = (NetworkInterface) ifaces.nextElement();
                // Iterate all IP addresses assigned to each card...
                for (Enumeration inetAddrs = iface.getInetAddresses(); inetAddrs.hasMoreElements(); ) {
                    InetAddress inetAddr = (InetAddress) inetAddrs.nextElement();
                    if (!inetAddr.isLoopbackAddress()) {

                        if (inetAddr.isSiteLocalAddress()) {
                            // Found non-loopback site-local address. Return it immediately...
                            return inetAddr;
                        } else if (candidateAddress == null) {
                            // Found non-loopback address, but not necessarily site-local.
                            // Store it as a candidate to be returned if site-local address is not subsequently found...
                            candidateAddress = inetAddr;
                            // Note that we don't repeatedly assign non-loopback non-site-local addresses as candidates,
                            // only the first. For subsequent iterations, candidate will be non-null.
                        }
                    }
                }
            }
            if (candidateAddress != null) {
                // We did not find a site-local address, but we found some other non-loopback address.
                // Server might have a non-site-local address assigned to its NIC (or it might be running
                // IPv6 which deprecates the "site-local" concept).
                // Return this non-loopback candidate address...
                return candidateAddress;
            }
            // At this point, we did not find a non-loopback address.
            // Fall back to returning whatever InetAddress.getLocalHost() returns...
            return InetAddress.getLocalHost();
        } catch (Exception e) {
            // Any exception, including one thrown by getLocalHost, ends in a null result.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取当前设备的内部SDCard存储位置
     * 
     * @return
     */
    public static File getInternalStorageDir() {
        // Returns Environment's primary external storage directory.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Layouts from which getShareViewType chooses one according to the model.
     */
    public enum SHARE_VIEW_TYPE {
        TYPE_HIDE_LOCAL, // 隐藏本地预览视图
        TYPE_LOCAL_ON_TOP, // 本地预览视图置顶
        TYPE_REMOTE_ON_TOP_WITH_TOUCH, // 远端视图置顶并且支持触屏，开启后本地视图不显示
        TYPE_DUAL_SCREEN, //双屏
    }

    


    /**
     * 获取会议共享模式
     * 
     * @return
     */
    public SHARE_VIEW_TYPE getShareViewType() {
        String model = Build.MODEL;
        // Local-on-top is the result for unlisted models, and also for the five dual-screen models
        // when ScreenUtil reports no dual-screen support.
        SHARE_VIEW_TYPE type = SHARE_VIEW_TYPE.TYPE_LOCAL_ON_TOP;
        switch (model) {
            // 双屏分享
            case "M2Pro":
            case "c4pro":
            case "C8Z":
            case "nb6797_6c_m":
            case "tcl_m7642":
                // This ScreenUtil check runs only for the five models listed just above.
                if(new ScreenUtil(mContext).checkDualScreenSupport()){
                    type = SHARE_VIEW_TYPE.TYPE_DUAL_SCREEN;
                }
                break;
            // 本地视图不显示，远端支持触屏
            case "rk3399-nextclass":
                type = SHARE_VIEW_TYPE.TYPE_REMOTE_ON_TOP_WITH_TOUCH;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 本地摄像头是否需要支持缩放
     * 
     * @return
     */
    public static boolean getCameraZoomSupport() {
        // True only for M2Pro, c4pro and C8Z; getVHDCameraZoomSupport narrows this to C8Z alone.
        String model = Build.MODEL;
        switch (model) {
            case "M2Pro":
            case "c4pro":
            case "C8Z":
                return true;
            default:
                return false;
        }
    }


    /**
     * 镜头缩放仅仅C8Z框支持
     *
     * @return
     */
    public static boolean getVHDCameraZoomSupport() {
        String model = Build.MODEL;
        switch (model) {
            case "C8Z":
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否为D系列
     * 
     * @return
     */
    public static boolean isDSerial() {
        String model = Build.MODEL;
        // Compares the raw Build.MODEL, so the A1 name that getBoxModel gives DB52A7 and DM40A7
        // does not affect this check.
        switch (model) {
            case "DM40A7":
            case "DB52A7":
            case "DE52A7":
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否为M系列
     *
     * @return
     */
    public static boolean isMSerial() {
        String model = Build.MODEL;
        switch (model) {
            case "M2Pro":
            case "C8Z":
            case "c4pro":
            case "tcl_m7642":
            case "rk3399-nextclass":
                return true;
            default:
                return false;
        }
    }


    /**
     * 是否支持会中切换桌面焦屏
     * 
     * @return
     */
    public static boolean getScreenMirrorSupport() {
        // True for the union of the D and M lists, eight model strings in all.
        return isDSerial() || isMSerial();
    }


    /**
     * 是否支持HDMI In共享
     * 
     * @return
     */
    public static boolean getHDMIInShareSupport() {
        String model = Build.MODEL;
        switch (model) {
            case "C8Z":
            case "M2Pro":
            case "c4pro":
            case "rk3399-nextclass":
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否支持系统级语音进程
     * 
     * @return
     */
    public static boolean getBuiltInAudioProcessEnable() {
        // The default is reversed here: every unlisted model, including unknown ones, gets true,
        // and only the four listed models get false.
        String model = Build.MODEL;
        switch (model) {
            case "C8Z":
            case "M2Pro":
            case "c4pro":
            case "tcl_m7642":
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否支持1080
     * 
     * @return
     */
    public static boolean getHD1080Enable() {
        String model = Build.MODEL;
        // True for HDX2 and four M-series models; rk3399-nextclass is in the M series but gets
        // false.
        switch (model) {
            case "HDX2":
            case "C8Z":
            case "M2Pro":
            case "c4pro":
            case "tcl_m7642":
                return true;
            default:
                return false;
        }
    }

    
    /**
     * 获取型号为M2得系列中HDMI在的索引
     *
     * @return 
     */
    public static int getConfigHdmiInSourceIndex() {
        String model = Build.MODEL;
        // Returns -1 for every model other than M2Pro (index 1) and rk3399-nextclass (index 2).
        switch (model) {
            case "M2Pro":
                return 1;
            case "rk3399-nextclass":
                return 2;
            default:
                return -1;
        }
    }

    /**
     * 检查应用进程是否在运行
     *
     * @param className 进程名
     * @return 返回结果
     */
    public static boolean isAppAlive(Context context, String className) {
        // Compares the second argument with each visible process name for an exact match; a null
        // process list from the system counts as not running.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            for (int i = 0; i < processInfos.size(); i++) {
                if (processInfos.get(i).processName
                        .equals(className)) {
                    Log.i("NotificationLaunch",
                            String.format("the %s is running, isAppAlive return true", className));
                    return true;
                }
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", className));
        return false;
    }

    public static String[] getHdmiState() {
        // Slot 0 holds the first HDMI port's reading and slot 1 the second. Both stay null for
        // unlisted models, and a failing command leaves its slot and any later slot null because
        // the exception is only printed.
        String[] result = new String[2];
        try {Process process = null;
            String model = Build.MODEL;
            switch (model) {
                case "C8Z":
                case "tcl_m7642":
                case "c4pro":
                    // For these three models the plug state comes from a /proc file read through
                    // cat, and only the first line of output is kept.
                    process = Runtime.getRuntime().exec("cat /proc/audioctrl/hdmi1/connect");
                    BufferedReader hdmi1Reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    result[0] = hdmi1Reader.readLine();
                    hdmi1Reader.close();
                    process.destroy();

                    process = Runtime.getRuntime().exec("cat /proc/audioctrl/hdmi2/connect");
                    BufferedReader hdmi2Reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    result[1] = hdmi2Reader.readLine();
                    hdmi2Reader.close();
                    process.destroy();
                    break;

                case "M2Pro":
                    // M2Pro reports the plug state through system properties, read with the
                    // getprop command instead.
                    process = Runtime.getRuntime().exec("getprop vhd.hdmi1.pluged");
                    BufferedReader hdmi1PropReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    result[0] = hdmi1PropReader.readLine();
                    hdmi1PropReader.close();
                    process.destroy();

                    process = Runtime.getRuntime().exec("getprop vhd.hdmi2.pluged");
                    BufferedReader hdmi2PropReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    result[1] = hdmi2PropReader.readLine();
                    hdmi2PropReader.close();
                    process.destroy();
                    break;

                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 是否支持触屏模式
     * @return
     */
    public static boolean isSupportTouchMode(){
        String model = Build.MODEL;
        switch (model) {
            case "rk3399-nextclass":
            case "tcl_m7642":
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否支持通话速率设置
     * @return
     */
    public static boolean isSupportCallRate(String value){
        // High and standard are accepted on every model, and SuperHD on all models except
        // tcl_m7642; UltraHD, low and any other string give false. A null value throws because a
        // switch on a String dereferences it.
        switch (value){
            case CALL_CLARITY_HIGH:
            case CALL_CLARITY_STANDARD:
                return true;
            case CALL_CLARITY_SUPERHD:
                String model = Build.MODEL;
                if("tcl_m7642".equals(model)){
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否支持AI同传
     */
    public static boolean isSupportAITranslate(){
        // True everywhere except tcl_m7642.
        String model = Build.MODEL;
        switch (model) {
            case "tcl_m7642":
                return false;
            default:
                return true;
        }
    }

    /**
     * M2系列是否支持遥控器遥控
     * @return
     */
    public static boolean isSupportRemoteControl(){
        String model = Build.MODEL;
        switch (model) {
            case "c4pro":
            case "C8Z":
            case "M2Pro":
                return true;
            default:
                return false;
        }
    }
}
