/*
 * Gathers screen measurements and display checks for the UI: real display size, navigation and
 * status bar heights, action bar size, a 16:9 fit inside the screen, cutout detection and an HDMI
 * dual-screen test. The instance methods work against the Activity passed to the constructor. The
 * keyboard observers compare the root view height with the visible window frame, use the
 * navigation bar height from getBottomKeyboardHeight as the threshold, and report through the
 * listener field. The static helpers need only a Context or Activity; several reach platform or
 * vendor classes by reflection and return 0 or false when those are missing.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenUtil {
    private static final String TAG = "ScreenUtil";
    /**
     * Used by every instance method, so it must stay non-null for as long as this object is used.
     */
    protected Activity activity;

    public interface OnInputActionListener {
        void onOpen();

        void onClose();
    }

    /**
     * Shared by every layout listener this instance registers; the latest observeInputlayout call
     * replaces it for all of them.
     */
    private OnInputActionListener listener;

    public ScreenUtil(Activity activity1) {
        activity = activity1;
    }

    /**
     * Real display height minus the app's usable height, which equals the navigation bar when the
     * bar sits at the bottom; e.g. real 1920 and usable 1794 give 126. If getAccurateScreenDpi
     * fails it returns 0, and the result goes negative.
     */
    public int getBottomKeyboardHeight() {
        int accurateHeight = getAccurateScreenDpi()[1];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return accurateHeight - dm.heightPixels;
    }

    /**
     * get Accurate screen DPI, - 1. The width and height of the navigation bar are included.
     *
     * @return int[0] width int[1]  height
     */
    public int[] getAccurateScreenDpi() {


        int[] dpi = new int[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            // getRealMetrics is reached by reflection; it counts system bars, unlike getMetrics,
            // and on any failure the array stays {0, 0}.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi[0] = dm.widthPixels;
            dpi[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public void observeInputlayout(final View view, final View root, final int minThreshold, OnInputActionListener listener) {
        this.listener = listener;
        // Waits 500 ms before registering, giving the view time to be laid out; after that the
        // check runs on every later layout pass.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                observe(view, root, minThreshold);
            }
        }, 500);
    }

    public void observe(final View view, final View root, int minThreshold) {
        // Each call adds another layout listener and none is ever removed, so calling it twice
        // reports each change twice.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Gap between the root view's bottom and the visible frame's bottom. With the
                // keyboard closed it equals the navigation bar, so only a larger gap counts as
                // open. E.g. root 1920, visible bottom 1100 and bar 126 give a gap of 820, which
                // opens; a visible bottom of 1794 gives 126, not greater, which closes.
                int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                if (heightDiff > getBottomKeyboardHeight()) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int y = location[1];
                    int layout = r.bottom;
                    int viewHeight = view.getHeight();
                    // Fires on every layout pass while the keyboard is up, not only when it first
                    // opens.
                    listener.onOpen();
                } else {
                    listener.onClose();
                    // Undoes any scroll applied to root once the keyboard is judged closed.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public void observeInputlayout(final View view, OnInputActionListener listener) {
        this.listener = listener;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                observe(view);
            }
        }, 500);
    }

    public void observe(final View view) {
        // Same open-or-closed test as the three-argument observe, but it has no root view to
        // scroll back on close.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("GlobalLayout", "observe");
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = activity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                if (heightDiff > getBottomKeyboardHeight()) {
                    listener.onOpen();
                    Log.d("GlobalLayout", "observe open");
                } else {
                    listener.onClose();
                    Log.d("GlobalLayout", "observe close");
                }
            }
        });
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the system dimension up by name; 0 when the platform defines none.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getActionBarSize(Context mContext) {
        int actionBarHeight = 0;
        int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
        // Reads actionBarSize from the current theme; 0 when the theme lacks it, and the
        // TypedArray is recycled even if reading throws.
        TypedArray a = mContext.getTheme().obtainStyledAttributes(abSzAttr);
        try {
            actionBarHeight = a.getDimensionPixelSize(0, 0);

        } finally {
            a.recycle();
        }
        return actionBarHeight;
    }

    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes status and navigation bars, so this is the full panel height in
        // the current rotation.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * @param context
     * @return int[0] width, int[1] height
     */
    public static int[] get16x9ScreenSize(Context context, int orientation, boolean widthPref) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);

        int[] res = new int[2];

        // Fits the largest 16:9 box on the screen, truncating through integer division; e.g.
        // landscape 2340x1080 gives min(2340, 1920) by min(1080, 1316), which is 1920x1080.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            res[0] = Math.min(width, height * 16 / 9);
            res[1] = Math.min(height, width * 9 / 16);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // widthPref: full width, height derived at 16:9
            if (widthPref) {
                res[0] = width;
                // Ignores screen height: a width of 1080 gives 1080 x 607, since 9720 / 16
                // truncates.
                res[1] = width * 9 / 16;
            } else {
                // A tall 9:16 box instead; portrait 1080x2340 gives min(1080, 1316) by min(2340,
                // 1920), which is 1080x1920.
                res[0] = Math.min(width, height * 9 / 16);
                res[1] = Math.min(height, width * 16 / 9);
            }
        }

        // Any orientation other than landscape or portrait, such as undefined, leaves both entries
        // 0.
        return res;
    }

    public boolean checkDualScreenSupport() {
        if ("TMC-100".equals(Build.MODEL)) {
            //forced not supported
            return false;
        }
        // Two entries are read; support is reported only if both contain "1" or both contain
        // "true", and an empty entry fails both tests.
        String[] state = SystemUtils.getHdmiState();
        Log.i(TAG, "showSecondDisplay: " + state[0] + "," + state[1]);
        if (!TextUtils.isEmpty(state[0]) && state[0].contains("1") && !TextUtils.isEmpty(state[1]) && state[1].contains("1")) {
            Log.d(TAG, "checkDualScreenSupport true");
            return true;
        } else if (!TextUtils.isEmpty(state[0]) && state[0].contains("true") && !TextUtils.isEmpty(state[1]) && state[1].contains("true")) {
            Log.d(TAG, "T730 checkDualScreenSupport true");
            return true;
        } else {
            Log.d(TAG, "checkDualScreenSupport false");
            return false;
        }
    }

    /**
     * 判断是否是刘海屏
     * There is a heteromorphic screen that is not a notch screen
     */
    public static boolean hasNotchInScreen(Activity activity) {
        //android p 收到官方方法的支持
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Null while the decor view is not attached, so calling this before the window is
            // shown skips the platform check.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {

                    List<Rect> rects = cutout.getBoundingRects();
                    for (Rect rect : rects) {
                        Log.e("notch", "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() + ", " +
                                "cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() + ", " +
                                "cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() + ", " +
                                "cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() + ", " +
                                "cutout.rects:" + rect
                        );
                    }

                    cutout.getSafeInsetTop();
                    cutout.getSafeInsetBottom();
                    // Any bounding rect means a cutout. With none, or before API level 28,
                    // detection falls through to the vendor checks below.
                    if (rects.size() > 0) {
                        return true;
                    }

                }
            }
        }
        // Vendor-specific notch checks
        String MANUFACTURER = Build.MANUFACTURER;
        if (TextUtils.isEmpty(MANUFACTURER)) {
            return false;
        }
        // Manufacturer names match without regard to case; any other maker returns false.
        if (MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activity);
        } else if (MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi(activity);
        } else if (MANUFACTURER.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activity);
        } else if (MANUFACTURER.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO(activity);
        }

        return false;
    }

    /**
     * Huawei Hezhong Notch Screen Height
     * Direct call may report class not found exception
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Stays {0, 0} when the vendor class or method is missing or the call fails, so the result
        // is then 0; otherwise index 1 of the vendor array is returned.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // A static method, so the class object passed as the receiver is ignored.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Static vendor method invoked with the flag value shown; any reflection failure
            // leaves the result false.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // Only a declared system feature counts; devices without it return false.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Light head or full screen
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads the system property with a default of 0; only exactly 1 counts as a notch, and
            // any reflection failure gives false.
            ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    private static boolean hasNotchHw(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Any exception, including a missing class on other builds, yields false.
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }
}
