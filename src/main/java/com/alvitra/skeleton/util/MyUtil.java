/*
 * Collects general-purpose helpers, reached mainly through the shared instance that getInstance
 * returns: locale and debug checks, screen size class and metrics, network availability,
 * reflective field comparison, output file preparation, time formatting, dp/px/sp conversion,
 * version lookup, runtime permission requests, popup placement, and big-endian byte/short packing.
 * The shared instance holds two pieces of state: one progress dialog, which startProgressDialog
 * creates or reuses and stopProgressDialog dismisses, and one DisplayMetrics buffer that the
 * screen getters refill on every call. Several methods cast the given Context to Activity, so
 * callers must pass an activity to those.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norveto.alvitra.view.CustomProgressDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 常用工具类
 */
public class MyUtil {

    private static final String LANGUAGE_CN = "cn";
    private static final String LANGUAGE_EN = "en";
    /**
     * Per-instance tag built from the runtime class name; isTheSameObjects uses it for its log
     * line.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static MyUtil util = null;
    /**
     * Guards only the creation step in getInstance; the other methods take no lock.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * The one progress dialog this instance manages; it is null whenever no dialog is tracked.
     */
    private CustomProgressDialog progressSPDialog;
    private Toast mToast = null;
    /**
     * Shared buffer that getScreenDensity, getScreenWidth and getScreenHeight overwrite before
     * each read, so a value reflects the display at the time of that call.
     */
    private DisplayMetrics metric = new DisplayMetrics();

    /**
     * Checks util once without the lock and again while holding it, so threads that race past the
     * first check still construct only one instance. Later calls skip the lock entirely.
     */
    public static MyUtil getInstance() {
        if (ValidateUtils.isNullStr(util)) {
            lock.lock();
            if (ValidateUtils.isNullStr(util))
                util = new MyUtil();
            lock.unlock();
        }
        return util;
    }

    /**
     * Returns true only when getCurLanguage maps the default locale to LANGUAGE_CN. The empty
     * check never fires here, because getCurLanguage always returns one of the two constants.
     */
    public boolean isChineseLanguage(Context context) {
        String language = getCurLanguage(context);
        if (TextUtils.isEmpty(language)) {
            return false;
        }

        if (language.equals(LANGUAGE_CN)) {
            return true;
        }
        return false;
    }

    private String getCurLanguage(Context context) {
        // Reads the default locale, not the context's configuration. Any region of "zh" (for
        // example zh_TW) maps to cn, and every other language, such as "fr", maps to en.
        String language = Locale.getDefault().getLanguage();
        String curLanguage = null;

        if ("zh".equals(language)) {
            curLanguage = LANGUAGE_CN;
        } else {
            curLanguage = LANGUAGE_EN;
        }
        return curLanguage;
    }



    /**
     * 判断app是否处于调试模式
     * @param context
     * @return
     */
    public boolean isDebugApp(Context context) {
        boolean isDebuggable = false;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int appFlag = applicationInfo.flags;
            // Tests the FLAG_DEBUGGABLE bit in the application flags, which is set when the
            // manifest or build marks the app debuggable.
            if ((appFlag & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                isDebuggable = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while reading the flags leaves the result false.
        return isDebuggable;
    }

    /**
     * 设备类型判断
     */

    public static boolean isPad(Context context) {
        // Masks screenLayout down to its size class and compares it with LARGE, so both large and
        // xlarge screens count as a pad, while normal and small screens do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 检测网络是否可用
     * @param context
     * @return
     */
    public boolean checkNet(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and also when one exists but
        // reports itself unavailable.
        return info != null && info.isAvailable();
    }


    /**
     * 比较两个对象里面的所有属性， 属性值都相等才返回true；
     */
    public <T> boolean isTheSameObjects(T firstObject, T secondObject) {

        // Starts true and only turns false on a mismatch, so a class with no declared fields
        // compares as the same.
        boolean isTheSame = true;
        try {
            Map<String, String> resultMap = new HashMap<>();
            // Only fields declared on the first object's own class are compared. Inherited fields
            // from superclasses are not read.
            Field[] fields = firstObject.getClass().getDeclaredFields();

            for (Field field : fields) {
                // Makes private fields readable through reflection.
                field.setAccessible(true);
                Object firstValue = field.get(firstObject);
                Object secondValue = field.get(secondObject);

                if (!equals(firstValue, secondValue)) {
                    // Records each mismatching field name with the value "false", giving the log a
                    // list of the fields that differ.
                    resultMap.put(field.getName(), String.valueOf(equals(firstValue, secondValue)));
                    isTheSame = false;
                }
            }

            if (!isTheSame) {
                CustomLogUtil.d(TAG, "isTheSameObjects result = " + resultMap);

            }
        } catch (IllegalAccessException e) {
            // If a field cannot be read, the loop stops and the result so far is returned, so
            // fields after that one go unchecked.
            e.printStackTrace();
        }

        return isTheSame;
    }

    private boolean equals(Object firstValue, Object secondValue) {
        // Null-safe comparison: two nulls or the same reference are equal, one null is unequal,
        // and otherwise the first value's equals decides.
        if (firstValue == secondValue) {
            return true;
        } else if (firstValue == null || secondValue == null) {
            return false;
        } else {
            return firstValue.equals(secondValue);
        }
    }


    /**
     * 获取文件
     *
     * @param path
     * @param file
     * @return
     */
    public File getOutFile(String path, String file) {
        String storageState = Environment.getExternalStorageState();
        // Only the MEDIA_REMOVED state gives null; other storage states carry on to the path
        // steps.
        if (storageState.equals(Environment.MEDIA_REMOVED)) {
            return null;
        }

        // Creates any missing parent directories first; a failed mkdirs gives null. A null path
        // skips this step.
        if (path != null) {
            File dir = new File(path);
            if (!dir.exists()) {
                boolean ret = dir.mkdirs();
                if (!ret) {
                    return null;
                }
            }
        }

        // The path and file name are joined as plain strings with no separator added, so path must
        // end with one: "/data/out/" plus "a.txt" gives "/data/out/a.txt".
        File outfile = new File(path + file);
        if (outfile.exists()) {
            // Removes any earlier file at that location, so callers start from an empty slot. The
            // returned File is not created on disk.
            outfile.delete();
        }

        return new File(path + file);
    }


    /**
     * 将时间按照指定的格式转化
     * <p>
     * 例如："yyyy-MM-dd HH:mm:ss" ---> "2015-06-18 16:30:00"
     *
     * @param formatRule
     * @return
     */
    public String getCurrentTime(String formatRule) {
        // Uses the default locale. The pattern follows SimpleDateFormat rules, and an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                formatRule);
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * 按屏幕密度把 dp 值换算成像素，设置图片的高和宽
     */
    public void setCourseImage(ImageView courseImg, Context context, int v_dp, int h_dp) {
        // The context must be an Activity, and the image's layout params must be RelativeLayout
        // params; otherwise these casts throw ClassCastException.
        float density = getScreenDensity((Activity) context);
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) courseImg
                .getLayoutParams();
        // Truncates rather than rounds: 33 dp at density 1.5 gives 49.5 and becomes 49 px.
        params.height = (int) (v_dp * density);
        params.width = (int) (h_dp * density);
        courseImg.setLayoutParams(params);
    }

    public float getScreenDensity(Activity activity) {
        // Fills the shared metric field from the default display of the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        return density;
    }

    public int getScreenWidth(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        return width;
    }

    public int getScreenHeight(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        return height;
    }

    /**
     * 将数值格式化输出。
     */
    public String formatNumber(int number) {
        // Any value of 10000 or more takes this first branch, with integer division dropping the
        // remainder: 25000 gives "2万" and 1,230,000 gives "123万". Values below 10000, including
        // negatives, come back as plain digits from the last branch.
        if (number >= 10000) {
            return number / 10000 + "万";

        } else if (number > 100000) {
            return number / 10000 + "十万";

        } else if (number > 1000000) {
            return number / 100000 + "百万";
        } else if (number > 10000000) {
            return number / 1000000 + "千万";
        } else if (number > 100000000) {
            return number / 10000000 + "亿";
        } else if (number < 10000) {
            return "" + number;
        }
        return null;
    }


    /**
     * 获得首个字母
     */
    public String getStrFirst(String str) {

        // Trims surrounding whitespace first, so " abc" gives "a". A blank or empty input returns
        // an empty string, and a single character is returned unchanged.
        String temp = str.trim();
        if (temp.length() > 1) {
            return temp.substring(0, 1);

        }

        return temp;
    }

    /**
     * 获取app版本号
     * <p>
     * getPackageInfo()的第二个参数的意思表示要获取的额外的信息，这里我们传的是0
     *
     * @param context
     * @return
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo packageInfo = pManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A missing or empty versionName is reported as an empty string.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // On a lookup failure the method logs and returns the empty default.
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取app版本号
     *
     * @return 版本号，获取失败时返回 1
     */

    public int getVersionCode(Context context) {

        // Falls back to 1 when the package cannot be found.
        int versionCode = 1;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 设置对话框的宽高
     *
     * @param dp 是为实际显示的大小
     */
    public void setDialogWidth(Context mContext, Dialog dialog, int dp, int dp2) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dMetrics);
        float density = dMetrics.density; // 当前设备密度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dp * density); // 实际宽度
        // Width is always applied, but a dp2 of 0 leaves the dialog's current height unchanged.
        // Both sizes are truncated after scaling by density, so 300 dp at density 2.0 gives 600
        // px.
        if (dp2 != 0)
            params.height = (int) (dp2 * density); // 实际高度
        window.setAttributes(params);
    }

    /**
     * 获取屏幕大小
     */
    public Point getScreen(Context mContext) {
        // Display.getSize reports the usable area of the default display, which can exclude system
        // decorations, so it may be smaller than the physical resolution.
        Display display = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size; // x 为宽, y 为高
    }

    // android 获取设备,屏幕密度
    public String getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        String info = "";
        Log.d("屏幕", "屏幕：" + density);
        // Checks from the highest bucket down and returns the first one the dpi reaches, so 400
        // dpi falls to the xh bucket. A dpi below DENSITY_LOW returns an empty string.
        if (density >= DisplayMetrics.DENSITY_XXXHIGH) {
            info = "xxxh_560像素/英寸";
        } else if (density >= DisplayMetrics.DENSITY_XXHIGH) {
            info = "xxh_480像素/英寸";
        } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
            info = "xh_320像素/英寸";
        } else if (density >= DisplayMetrics.DENSITY_HIGH) {
            info = "h_240像素/英寸";
        } else if (density >= DisplayMetrics.DENSITY_MEDIUM) {
            info = "m_160像素/英寸";
        } else if (density >= DisplayMetrics.DENSITY_LOW) {
            info = "L_120像素/英寸";
        }
        return info;
    }




    /**
     * 根据手机的分辨率从 dp(独立像素) 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density 2.75
        // gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font-size setting, so the same px value
        // maps to fewer sp when larger fonts are chosen.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 45 px at density 3.0 gives 15.5, which becomes
        // 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // 14 sp at scaledDensity 3.0 gives 42.5, which becomes 42 px.
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 动态权限的处理
     */
    public boolean checkPermissionAndRequest(Context context, String permissionName, int requestCode) {
        PackageManager pm = context.getPackageManager();
        // Checks the grant through PackageManager for this app's own package.
        boolean permission = (pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (permission) {
            return true;
        } else {
            // Below API 23 permissions cannot be requested at runtime, so the method just returns
            // false. On newer devices the request is made and the answer arrives later in the
            // activity's onRequestPermissionsResult, carrying requestCode; the false returned here
            // does not reflect that answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, requestCode);
            }
            return false;
        }
    }


    /**
     * 关闭加载框
     */
    public void stopProgressDialog(Context context) {
        // Dismisses only when isIdentical accepts the given context, so a call from another screen
        // leaves that screen's dialog alone.
        if (progressSPDialog != null && progressSPDialog.isIdentical(context)) {
            progressSPDialog.dismiss();
            progressSPDialog = null;
        }
    }

    /**
     * 显示加载框
     */
    public void startProgressDialog(Context mContext, String content) {
        if (progressSPDialog != null) {
            // Reuses a dialog that is already showing for the same context and only replaces its
            // text. Any other tracked dialog is dismissed and dropped before a new one is built
            // for mContext.
            if (progressSPDialog.isIdentical(mContext)
                    && progressSPDialog.isShowing()) {
                progressSPDialog.setContent(content);
                progressSPDialog.show();
                return;
            } else {
                progressSPDialog.dismiss();
                progressSPDialog = null;
            }
        }
        progressSPDialog = CustomProgressDialog.createDialog(mContext, content);
        // The dialog cannot be dismissed by tapping outside it; it stays until stopProgressDialog
        // or a replacement closes it.
        progressSPDialog.setCanceledOnTouchOutside(false);
        progressSPDialog.show();
    }

    /**
     * 判断加载框是否弹出
     */
    public boolean isDialogShowing() {
        // With no tracked dialog the answer is false.
        if (progressSPDialog != null) {
            return progressSPDialog.isShowing();
        }
        return false;
    }


    /**
     * Returns the top-left screen position {x, y} for a popup holding contentView, placed directly
     * below anchorView or, when the space below is too small, directly above it. The popup is
     * always right-aligned to the screen edge. Example: screen height 1920, anchor top 1700 and
     * anchor height 100 leave 120 px below; a 300 px popup therefore opens upward at y = 1700 -
     * 300 = 1400, minus any notch offset.
     */
    public static int[] calculatePopWindowPos(Activity activity, final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtil.getScreenWidth(anchorView.getContext());
        Log.d("MyUtil", "screenHeight:" + screenHeight + ", screenWidth:" + screenWidth);
        // Measuring with UNSPECIFIED gives the content's natural size before it is attached to a
        // window; without it the measured sizes would still be 0.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        int notchHeight = 0;
        // In portrait on a notched screen, the notch size is subtracted from y. When the notch
        // size reads 0, the status bar height is used instead.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && ScreenUtil.hasNotchInScreen(activity)){
            notchHeight = ScreenUtil.getNotchSizeAtHuawei(activity);
            if (notchHeight == 0) {
                notchHeight = ScreenUtil.getStatusBarHeight(activity);
            }
            Log.d("MyUtil", "notchHeight:" + notchHeight);
        }
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight - notchHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight - notchHeight;
        }
        return windowPos;
    }

    public static short[] toShortArray(byte[] src) {

        // Two bytes make one short, so an odd trailing byte is dropped: a length of 5 yields 2
        // shorts.
        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            // Big-endian: the first byte is the high half. Masking the second byte with 0xff stops
            // sign extension from spilling into the high half, so {0x01, 0xFF} gives 0x01FF = 511
            // rather than -1.
            dest[i] = (short) (src[i * 2] << 8 | src[2 * i + 1] & 0xff);
        }
        return dest;
    }

    public static byte[] toByteArray(short[] src) {

        int count = src.length;
        // The output is exactly twice the input length.
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            dest[i * 2] = (byte) (src[i] >> 8);
            // Writes the high byte first and then the low byte, the inverse of toShortArray, so a
            // round trip restores the original shorts.
            dest[i * 2 + 1] = (byte) (src[i] >> 0);
        }
        return dest;
    }

}
