package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the Camera2 enumerator. No native engine; plain Java. */
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class l implements p {
    private final CameraManager manager;

    public l(Context context) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** isSupported: a camera2 service with at least one camera */
    public static boolean a(Context context) {
        return new l(context).a().length > 0;
    }

    @Override
    public String[] a() {
        try {
            return manager == null ? new String[0] : manager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    @Override
    public boolean a(String deviceName) {
        try {
            Integer facing = manager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public List<o.a> b(String deviceName) {
        return new ArrayList<>();
    }

    @Override
    public r a(String deviceName, r.a eventsHandler) {
        return new i.Capturer(deviceName, eventsHandler);
    }
}
