/*
 * Turns the device angles reported by OrientationEventListener into four snapped orientations (0,
 * 90, 180, 270) and notifies the registered listener only when the snapped value changes. Angles
 * outside a ±10° window around those values are ignored, and the last orientation is kept. A weak
 * reference to the activity stops events once that activity is gone or finishing. Events arrive
 * only after enable() is called on the inherited listener.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

public class OrientationDetector extends OrientationEventListener {

    private WeakReference<Activity> mWeakReferenceActivity;
    /**
     * Starts at -1, the same value as ORIENTATION_UNKNOWN, so the first snapped angle always
     * differs and triggers a notification.
     */
    private int mOrientation = -1;

    public OrientationDetector(Activity activity) {
        super(activity);
        mWeakReferenceActivity = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mWeakReferenceActivity.get() == null || mWeakReferenceActivity.get().isFinishing())
            return;
        int oldOrientation = mOrientation;
        if (orientation == ORIENTATION_UNKNOWN) {
            // An unknown reading, such as a device lying flat, resets the stored value without
            // notifying, so the next snapped angle is reported again.
            mOrientation = ORIENTATION_UNKNOWN;
            return;
        }

        // 只在接近 0/90/180/270 度时更新方向，其余角度保持不变
        if (orientation > 350 || orientation < 10) {
            mOrientation = 0;
        } else if (orientation > 80 && orientation < 100) {
            mOrientation = 90;
        } else if (orientation > 170 && orientation < 190) {
            mOrientation = 180;
        } else if (orientation > 260 && orientation < 280) {
            mOrientation = 270;
        } else {
            return;
        }
        if (oldOrientation != mOrientation && listener != null) {
            listener.onOrientationChange(mOrientation);
        }


    }

    private OnOrientationChangeListener listener;

    public void setListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    public interface OnOrientationChangeListener {
        void onOrientationChange(int orientation);
    }
}
