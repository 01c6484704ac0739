/*
 * Stand-in for the native Go device control library behind dravotec.GarudaDevicesCtrl (the
 * screen mirror server of a box): Robolectric gives the binding's native methods these bodies
 * (registered in robolectric.properties). The server listens on this machine only; no mirror
 * client runs here, so shares and commands for a device that is not connected go nowhere.
 */
package goloopback;

import dravotec.GarudaDevicesCtrl;
import dravotec.ServerCallback;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GarudaDevicesCtrl.class)
public class ShadowGarudaDevicesCtrl {
    private static final AtomicInteger refnums = new AtomicInteger(1);

    private ServerCallback serverCallback;
    private boolean listening;

    @Implementation
    protected static int __New() {
        return refnums.getAndIncrement();
    }

    @Implementation
    protected void setServerCallback(ServerCallback cb) {
        serverCallback = cb;
    }

    /** Listens under the given name; a second start while listening fails with code 1. */
    @Implementation
    protected void startWsServer(String defaultDeviceType, String definedDeviceName) {
        long code = listening ? 1 : 0;
        listening = true;
        if (serverCallback != null) {
            serverCallback.onStartListenWebSocket(code);
        }
    }

    @Implementation
    protected void stopServer() {
        listening = false;
    }

    @Implementation
    protected void terminateShare(String shareId) {
    }

    @Implementation
    protected void sendShareResponse(String deviceId, String shareId, boolean accept) {
    }

    @Implementation
    protected void sendPrivateCmd(String cmd) {
    }
}
