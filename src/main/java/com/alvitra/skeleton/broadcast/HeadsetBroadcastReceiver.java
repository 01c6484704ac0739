/*
 * Routes call audio as headsets come and go. A receiver reacts to wired headset plug events,
 * Bluetooth headset connection changes and the Bluetooth adapter turning off. It picks speaker,
 * earpiece or Bluetooth through AudioSourceUtil and reports the choice to the listener as three
 * flags, exactly one of them true. The device already in use keeps the route, so a new Bluetooth
 * connection does not take over from a plugged wired headset, and a newly plugged wired headset
 * does not take over from active A2DP. registerBroadcast must run before any event is handled, and
 * unregisterBroadcast stops delivery.
 */
package com.alvitra.skeleton.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.alvitra.skeleton.util.AudioSourceUtil;

public class HeadsetBroadcastReceiver {
    /**
     * The registered receiver; null means nothing is registered, and unregisterBroadcast relies on
     * that.
     */
    private HeadsetBroadcast myBroadcastReceiver = null;
    /**
     * May be null; every callback site checks it first, so audio routing still happens without a
     * listener.
     */
    private OnHeadsetStatusChangedListener onHeadsetStatusChangedListener;

    public HeadsetBroadcastReceiver(OnHeadsetStatusChangedListener onHeadsetStatusChangedListener) {
        this.onHeadsetStatusChangedListener = onHeadsetStatusChangedListener;
    }

    /**
     * 添加广播接收器
     */
    public void registerBroadcast(Context context) {
        //注册
        myBroadcastReceiver = new HeadsetBroadcast();
        // These three actions match the three branches of onReceive; an action left out here is
        // never routed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * 注销广播接收器
     */
    public void unregisterBroadcast(Context context) {
        // Guards against unregistering twice or before registering, since
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not
        // hold; clearing the field turns repeat calls into no-ops.
        if (myBroadcastReceiver != null) {
            context.unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
    }

    public interface OnHeadsetStatusChangedListener {
        /**
         * Each call from this class sets exactly one flag: speaker, earpiece (reported while a
         * wired headset is on), or Bluetooth.
         */
        void onHeadsetStatusChanged(boolean speaker, boolean earpiece, boolean bluetooth);
    }

    /**
     * 广播接收器
     */
    public final class HeadsetBroadcast extends BroadcastReceiver {
        private final String TAG = getClass().getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Log.d(TAG, "intent: " + intent.getAction());

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Defaults to -1 when the extra is missing, which matches no state, so nothing
                    // changes.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    Log.d(TAG, "ACTION_STATE_CHANGED: STATE " + state);
                    // Only the adapter turning off is acted on; other adapter states are ignored
                    // here.
                    if (BluetoothAdapter.STATE_OFF == state) {
                        // With Bluetooth gone, the route falls back to the wired headset if one is
                        // plugged, otherwise to the speaker.
                        if (AudioSourceUtil.isWiredHeadsetOn(context)) {
                            AudioSourceUtil.connectEarpiece(context);
                            if (onHeadsetStatusChangedListener != null) {
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                            }
                        } else {
                            AudioSourceUtil.connectSpeaker(context);
                            if (onHeadsetStatusChangedListener != null) {
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                            }
                        }
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // A missing extra gives -1, which lands in default and is ignored, as are the
                    // connecting and disconnecting states.
                    int profileState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);

                    switch (profileState) {
                        case BluetoothHeadset.STATE_CONNECTED:
                            Log.d(TAG, "ACTION_CONNECTION_STATE_CHANGED: STATE_CONNECTED");
                            // If a wired headset is plugged, it keeps the route and the listener
                            // is not told about the new Bluetooth connection.
                            if (!AudioSourceUtil.isWiredHeadsetOn(context)) {
                                AudioSourceUtil.connectBluetoothHeadset(context);
                                if (onHeadsetStatusChangedListener != null) {
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, false, true);
                                }
                            }
                            break;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            Log.d(TAG, "ACTION_CONNECTION_STATE_CHANGED: STATE_DISCONNECTED");
                            if (AudioSourceUtil.isWiredHeadsetOn(context)) {
                                AudioSourceUtil.connectEarpiece(context);
                                if (onHeadsetStatusChangedListener != null) {
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                                }
                            } else {
                                AudioSourceUtil.connectSpeaker(context);
                                if (onHeadsetStatusChangedListener != null) {
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    // The plug broadcast carries state 0 for unplugged and 1 for plugged; a
                    // missing extra defaults to 0 and is handled as an unplug.
                    int headsetState = intent.getIntExtra("state", 0);
                    if (headsetState == 0)   //没有耳机
                    {
                        Log.d(TAG, "MyBroadcastReceiver 没有耳机");
                        // On unplug, an active A2DP link takes the route; otherwise the speaker
                        // does.
                        if (AudioSourceUtil.isBluetoothA2dpOn(context)) {
                            AudioSourceUtil.connectBluetoothHeadset(context);
                            if (onHeadsetStatusChangedListener != null) {
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, false, true);
                            }
                        } else {
                            AudioSourceUtil.connectSpeaker(context);
                            if (onHeadsetStatusChangedListener != null) {
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                            }
                        }
                    } else if (headsetState == 1)  //耳机已插入
                    {
                        Log.d(TAG, "MyBroadcastReceiver 耳机插入");
                        // If A2DP is on, plugging in a wired headset changes nothing and the
                        // listener is not called.
                        if (!AudioSourceUtil.isBluetoothA2dpOn(context)) {
                            AudioSourceUtil.connectEarpiece(context);
                            if (onHeadsetStatusChangedListener != null) {
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
