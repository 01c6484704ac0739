/*
 * Runs a WebSocket server through the device control library and turns its callbacks into listener
 * events, each posted to the given executor. A client's description arrives through
 * onClientDescription, which records that client in sharingDeviceId and passes the description on.
 * sendLocalDescription answers that recorded client, and stop ends its share. Private commands
 * travel both ways as JSON objects, one listener call per entry coming in and one entry per
 * command going out. start must run before the send, stop, release and rename methods do anything,
 * since they all do nothing while devicesCtrl is null.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.os.Build;

import dravotec.GarudaDevicesCtrl;
import dravotec.ServerCallback;

import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen mirror and device control server of a box, on the device control library. A client's
 * description arrives as an offer; the answer goes back as the share response. Events reach the
 * listener on the given executor.
 */
class DeviceControlServer {
    private static final String TAG = "[GARUDA]DeviceControl";

    interface DeviceControlListener {
        void onDisconnected(int state, String reason);

        void onRemoteDescription(String remoteDescription);

        void onControlCommand(String commandKey, String commandValue);

        void onClientConnectStatus(String deviceName, boolean isConnected);
    }

    private final Executor executor;
    private GarudaDevicesCtrl devicesCtrl;
    /**
     * The callbacks call this without a null check, so setListener has to come before start or the
     * first event throws.
     */
    private DeviceControlListener listener;
    /**
     * The client whose share is answered or stopped; empty while none shares.
     */
    private String sharingDeviceId = "";

    DeviceControlServer(Context context, Executor executor) {
        this.executor = executor;
    }

    void setListener(DeviceControlListener listener) {
        this.listener = listener;
    }

    void start(String deviceName) {
        // The callback is registered before startWsServer, so events raised while the server comes
        // up are not lost.
        devicesCtrl = new GarudaDevicesCtrl();
        devicesCtrl.setServerCallback(new ServerCallback() {
            @Override
            public void onClientDescription(String deviceId, String description) {
                // Each event is handed to the executor, so the listener runs there rather than on
                // the library's callback thread.
                executor.execute(() -> {
                    sharingDeviceId = deviceId;
                    listener.onRemoteDescription(description);
                });
            }

            @Override
            public void onClientShareAck(String deviceId) {
                // A share ack is only logged: it changes no state and reaches no listener.
                Logger2.info(TAG, "share request from " + deviceId);
            }

            @Override
            public void onClientStopShare(String deviceId) {
                executor.execute(() -> {
                    sharingDeviceId = "";
                    listener.onDisconnected(0, "share stopped by " + deviceId);
                });
            }

            @Override
            public void onDeviceConnect(String deviceId) {
                executor.execute(() -> listener.onClientConnectStatus(deviceId, true));
            }

            @Override
            public void onDeviceDisconnect(String deviceId) {
                executor.execute(() -> listener.onClientConnectStatus(deviceId, false));
            }

            // A command is a JSON object; each of its entries is one key and value.
            @Override
            public void onPrivateCommand(String deviceId, String cmd) {
                executor.execute(() -> {
                    try {
                        // For example, {"vol":"5","mute":true} gives onControlCommand("vol","5")
                        // and onControlCommand("mute","true"), since optString turns non-string
                        // values into text. Text that is not a JSON object is logged and yields no
                        // calls.
                        JSONObject command = new JSONObject(cmd);
                        Iterator<String> keys = command.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            listener.onControlCommand(key, command.optString(key));
                        }
                    } catch (JSONException e) {
                        Logger2.warn(TAG, "invalid command from " + deviceId + ": " + cmd);
                    }
                });
            }

            @Override
            public void onStartListenWebSocket(long code) {
                Logger2.info(TAG, "listen: " + code);
                // Any nonzero listen code reaches the listener as a disconnect whose state is that
                // code; a zero code is only logged.
                if (code != 0) {
                    executor.execute(() -> listener.onDisconnected((int) code, "server not listening"));
                }
            }
        });
        // The server is announced with the phone's model together with the given device name.
        devicesCtrl.startWsServer(Build.MODEL, deviceName);
    }

    /**
     * Ends the current mirror share, if any.
     */
    void stop() {
        // Runs only while a share is recorded. Clearing the id afterwards makes a second stop do
        // nothing.
        if (devicesCtrl != null && sharingDeviceId.length() > 0) {
            devicesCtrl.terminateShare(sharingDeviceId);
            sharingDeviceId = "";
        }
    }

    void release() {
        stop();
        if (devicesCtrl != null) {
            // stop runs first so the active share is terminated while the server still exists.
            // Nulling devicesCtrl turns every later call into a no-op until start runs again.
            devicesCtrl.stopServer();
            devicesCtrl = null;
        }
    }

    /**
     * The server is announced under the new name after a restart.
     */
    void updateDeviceName(String deviceName) {
        if (devicesCtrl != null) {
            // The server restarts with the same callback still registered.
            devicesCtrl.stopServer();
            devicesCtrl.startWsServer(Build.MODEL, deviceName);
        }
    }

    /**
     * Answers the sharing client; false refuses its share.
     */
    void sendLocalDescription(String description, boolean accept) {
        if (devicesCtrl != null) {
            // Goes to the client recorded by the last onClientDescription, or to "" after a stop.
            devicesCtrl.sendShareResponse(sharingDeviceId, description, accept);
        }
    }

    void sendControlCommand(String key, String value) {
        if (devicesCtrl != null) {
            JSONObject command = new JSONObject();
            try {
                // ("vol","5") becomes {"vol":"5"}, the same shape that onPrivateCommand splits
                // apart. A failed put sends nothing.
                command.put(key, value);
            } catch (JSONException e) {
                return;
            }
            devicesCtrl.sendPrivateCmd(command.toString());
        }
    }
}
