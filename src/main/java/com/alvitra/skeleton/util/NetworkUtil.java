/*
 * Reports the device's network state: which transport is connected, the Wi-Fi signal level and
 * network name, and the current IP address. The constructor takes one snapshot of the active
 * network and Wi-Fi connection, and isEthernet, isWifi, is4G, getWifiLevel and getNetName all read
 * that snapshot, so a fresh instance is needed to see a later change. getNetStatus, getIP and
 * getWifiIP query the system services again on every call. getNetStatus returns this class's own
 * TYPE_ codes rather than ConnectivityManager's type values.
 */
package com.alvitra.skeleton.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 有线网络、WiFi网络辅助工具类
 */

public class NetworkUtil {

    /**
     * 9 equals ConnectivityManager's Ethernet type value, which lets this constant be compared
     * both with getType results and with getNetStatus results. TYPE_MOBILE and TYPE_WIFI below are
     * this class's own codes and do not match the framework's values.
     */
    public static final int TYPE_ENTER_NET = 9; // 有线网络连接状态
    public static final int TYPE_MOBILE = 1;    // 移动网络连接状态
    public static final int TYPE_WIFI = 2;      // WiFi网络连接状态
    public static final int TYPE_UNAVAILABLE = -999; // 网络不可用
    public static final int TYPE_NONE = 0;      // 没有网络连接
    /**
     * Interval in milliseconds, here 5000.
     */
    public static final int CHECK_NETWORK_STATE_DELAY = 5 * 1000; // 检查网络连接状态的间隔（5秒）
    /**
     * Number of buckets passed to calculateSignalLevel.
     */
    public static final int WIFI_MAX_LEVEL = 4; // Wifi信号最大等级

    private final String TAG = this.getClass().getSimpleName();

    // Wi-Fi管理类
    private WifiManager wifiManager;
    // 连接管理类
    private ConnectivityManager connectivityManager;
    // 网络信息类
    private NetworkInfo networkInfo;
    // Wi-Fi网络信息类
    private WifiInfo wifiInfo;
    // 上下文
    private Context mContext;

    private int deviceVersion;

    public NetworkUtil(Context context) {
        mContext = context;
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Snapshot of the active network at construction time; it is null when there is no active
        // network.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Snapshot of the Wi-Fi connection at construction time, read later by getWifiLevel and
        // getNetName.
        wifiInfo = wifiManager.getConnectionInfo();
    }

    /**
     * 获取网络连接状态，判断当前连接网络类型
     *
     * @return
     */
    public int getNetStatus() {
        int connectStatus = TYPE_NONE;

        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 版本号
        int versionCode = android.os.Build.VERSION.SDK_INT;

        // On these older APIs each transport is queried by type, and the first connected one wins
        // in this order: mobile, then Wi-Fi, then Ethernet. If mobile and Wi-Fi are both
        // connected, the result is TYPE_MOBILE. When all three are present but disconnected, the
        // result stays TYPE_NONE and is only logged.
        if (versionCode < 21) {//android  5.0  以下的使用以下方式获取链接状态信息
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mEnterNetNetworkInfo = mConnectivityManager.getNetworkInfo(TYPE_ENTER_NET);
            // 网络不可用
            if ((mMobileNetworkInfo != null && !mMobileNetworkInfo.isConnected())
                    && (mWiFiNetworkInfo != null && !mWiFiNetworkInfo.isConnected())
                    && (mEnterNetNetworkInfo != null && !mEnterNetNetworkInfo.isConnected())) {
                Log.i(TAG + "通知", "网络不可以用");
            // 仅移动网络可用
            } else if (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected()) {
                connectStatus = TYPE_MOBILE;
                Log.i(TAG + "通知", "仅移动网络可用");
            // WiFi网络可用
            } else if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()) {
                connectStatus = TYPE_WIFI;
                Log.i(TAG + "通知", "Wifi网络可用");
            // 以太网网络可用
            } else if (mEnterNetNetworkInfo != null && mEnterNetNetworkInfo.isConnected()) {
                connectStatus = TYPE_ENTER_NET;
                Log.i(TAG + "通知", "以太网网络可用");
            }
        } else {//android  5.0  及以上遍历所有网络获取链接状态信息

            // On API 21 and later every known network is examined, and each connected network
            // overwrites the result. The last connected network in array order therefore decides:
            // mobile followed by Wi-Fi gives TYPE_WIFI.
            Network[] networks = mConnectivityManager.getAllNetworks();
            // 循环所有的网络
            for (int i = 0; i < networks.length; i++) {
                try {
                    NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(networks[i]);

                    if (networkInfo != null) {
                        int intf = networkInfo.getType();

                        switch (intf) {
                            case ConnectivityManager.TYPE_MOBILE:
                                if (networkInfo.isConnected()) {
                                    connectStatus = TYPE_MOBILE;
                                    Log.i(TAG, "TYPE_MOBILE");
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                if (networkInfo.isConnected()) {
                                    connectStatus = TYPE_WIFI;
                                    Log.i(TAG, "TYPE_WIFI");
                                }
                                break;
                            case TYPE_ENTER_NET:
                                if (networkInfo.isConnected()) {
                                    connectStatus = TYPE_ENTER_NET;
                                    Log.i(TAG, "TYPE_ETHERNET");
                                }
                                break;
                            // Other transport types never change the result; this branch only logs
                            // when nothing has been found yet.
                            default:
                                if (!networkInfo.isConnected() && connectStatus == TYPE_NONE) {
                                    connectStatus = TYPE_NONE;
                                    Log.i(TAG, "网络不可以用");
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return connectStatus;
    }

    /**
     * 判断当前以太网网络是否可用
     *
     * @return
     */
    @SuppressLint("InlinedApi")
    public boolean isEthernet() {
        if (networkInfo == null) return false;
        // Compares the snapshot's framework type with 9, the Ethernet type.
        return TYPE_ENTER_NET == networkInfo.getType() ? true : false;
    }

    /**
     * 判断当前Wi-Fi网络是否可用
     *
     * @return
     */
    public boolean isWifi() {
        if (networkInfo == null) return false;
        Log.i("resetNetstatus", "isWifi: type = " + networkInfo.getType());
        return ConnectivityManager.TYPE_WIFI == networkInfo.getType() ? true : false;
    }

    /**
     * 判断当前移动网络是否可用
     *
     * @return
     */
    public boolean is4G() {
        if (networkInfo == null) return false;
        Log.i("resetNetstatus", "is4G: type = " + networkInfo.getType());
        // True for a mobile transport of any generation, not only 4G.
        return ConnectivityManager.TYPE_MOBILE == networkInfo.getType() ? true : false;
    }

    /**
     * 获取当前连接Wifi信号等级
     *
     * @return 信号等级[0, {@link #WIFI_MAX_LEVEL WIFI_MAX_LEVEL}]
     */
    public int getWifiLevel() {
        if (wifiInfo == null) return 0;
        // Maps RSSI into WIFI_MAX_LEVEL buckets, which gives a level from 0 to 3. Without a Wi-Fi
        // snapshot it returns 0.
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), WIFI_MAX_LEVEL);
    }

    /**
     * 获取当前连接Wifi网络名称
     *
     * @return WiFi网络名称
     */
    public String getNetName() {
        String netName = "";
        if (wifiInfo != null) {
            deviceVersion = android.os.Build.VERSION.SDK_INT;
            // From API 17 the SSID is returned in double quotes when it is readable text, so the
            // surrounding pair is stripped: "\"Home\"" becomes Home. A name without both quotes is
            // left as is.
            if (deviceVersion >= 17) {
                netName = wifiInfo.getSSID();

                int len = netName.length();
                if (netName.startsWith("\"") && netName.endsWith("\"")) {
                    netName = netName.substring(1, len - 1);
                }

            } else {
                netName = wifiInfo.getSSID();
            }
        }

        return netName;
    }

    /**
     * 获取当前连接Wifi或Ethernet的IP地址
     *
     * @return
     */
    public String getIP() {
        String ip = "0.0.0.0";
        try {
            int type = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()
                    .getType();
            if (type == TYPE_ENTER_NET) {//有线网
                ip = getEtherNetIP();

            } else if (type == ConnectivityManager.TYPE_WIFI) {//Wifi
                ip = getWifiIP();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ip;
    }


    /**
     * 获取以太网IP地址
     *
     * @return
     */
    public String getEtherNetIP() {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Takes the first IPv4, non-loopback, site-local address (10/8, 172.16/12 or
                    // 192.168/16) in interface enumeration order. It looks at every interface, so
                    // a Wi-Fi address can also be returned here.
                    if (!(inetAddress instanceof Inet6Address) && !inetAddress.isLoopbackAddress() && inetAddress.isSiteLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }

        // Returned when no address matches or when the interface enumeration fails.
        return "0.0.0.0";
    }

    /**
     * 获取Wifi IP地址
     *
     * @return
     */
    public String getWifiIP() {

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        byte[] myIPAddress = new byte[]{(byte) (ipAddress & 0xff), (byte) (ipAddress >> 8 & 0xff), (byte) (ipAddress >> 16 & 0xff), (byte) (ipAddress >> 24 & 0xff)};
        InetAddress myInetIP = null;
        try {
            myInetIP = InetAddress.getByAddress(myIPAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ip = myInetIP.getHostAddress();

        return ip;
    }

}
