/*
 * Switches call audio among Bluetooth SCO, the non-speaker path and the speakerphone through the
 * system AudioManager. A static field shared by all callers remembers the last route chosen. Each
 * connect method changes AudioManager settings only when the remembered route differs, then
 * records the new route; reset returns to normal mode and sets the record back to DEFAULT.
 * chooseAudioType picks the route from the current A2DP and wired-headset state. checkConnectState
 * separately asks, by reflection, whether any bonded Bluetooth device is connected.
 */
package com.alvitra.skeleton.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

public class AudioSourceUtil {
    private static final String TAG = "AudioSourceUtil";

    /**
     * Process-wide record of the last route set by this class. Changes made outside this class do
     * not update it, and a connect call for the type already recorded skips its AudioManager
     * calls.
     */
    private static AudioType audioType = AudioType.DEFAULT;

    public enum AudioType {
        DEFAULT, BLUETOOTH, HEADSET, EARPIECE, SPEAKER
    }

    /**
     * 取得藍芽耳機的連接狀態
     *
     * @return 是否藍芽耳機有無裝置連結
     */
    public static boolean checkConnectState() {
        // Collects only devices that report themselves connected; the result depends solely on
        // whether this list ends up non-empty.
        ArrayList<BluetoothDevice> connectedDevices = new ArrayList<BluetoothDevice>();

        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // getConnectionState and isConnected are looked up by reflection. If a lookup or call
            // throws, the exception is printed and the method returns true only if a device was
            // added before the failure.
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            int state = (int) method.invoke(blueadapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Log.i("BLUETOOTH", "BluetoothAdapter.STATE_CONNECTED");
                Set<BluetoothDevice> devices = blueadapter.getBondedDevices();
                Log.i("BLUETOOTH", "devices:" + devices.size());
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    if (isConnected) {
                        Log.i("BLUETOOTH", "connected:" + device.getName());
                        connectedDevices.add(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectedDevices.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isBluetoothA2dpOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isBluetoothA2dpOn();
    }

    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        } else {
            return false;
        }

    }

    public static void reset(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, TAG + " reset");
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // SCO is turned off only if it is currently on, and only after the mode is back to normal.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }

        audioType = AudioType.DEFAULT;
    }

    public static void connectEarpiece(Context context) {
        Log.i(TAG, TAG + " connectEarpiece");
        // Skipped when EARPIECE is already recorded, so repeated calls do not reapply the mode.
        if (audioType != AudioType.EARPIECE) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        audioType = AudioType.EARPIECE;
    }

    public static void connectSpeaker(Context context) {
        Log.i(TAG, TAG + " connectSpeaker");
        if (audioType != AudioType.SPEAKER) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        }

        audioType = AudioType.SPEAKER;
    }

    public static void connectBluetoothHeadset(Context context) {
        Log.i(TAG, TAG + " connectHeadphones");
        // The guard compares with HEADSET, the value this method records, so a second call in a
        // row does nothing to the AudioManager.
        if (audioType != AudioType.HEADSET) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // startBluetoothSco starts the SCO link, and setBluetoothScoOn then asks for call
            // audio to use it.
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
        }

        audioType = AudioType.HEADSET;
    }

    /**
     * Priority order: an A2DP Bluetooth device wins, then a wired headset, otherwise the speaker.
     * Example: with earbuds on A2DP and a wired headset also plugged in, HEADSET (Bluetooth SCO)
     * is chosen. Returns the type recorded after switching.
     */
    public static AudioType chooseAudioType(Context context) {
        if (isBluetoothA2dpOn(context)) {
            connectBluetoothHeadset(context); // 切換成藍芽耳機
        } else {
            if (isWiredHeadsetOn(context)) {
                connectEarpiece(context); // 手持
            }else{
                connectSpeaker(context); // 免持
            }
        }


        Log.i(TAG, TAG + " audioType"+ audioType);
        return audioType;
    }
}
