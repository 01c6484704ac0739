/*
 * Sets up process-wide services once when the application starts and exposes the running instance
 * through a static accessor. onCreate stores the instance first, then installs the crash handler,
 * the logger, the log service, the database, the image picker settings and the fragment stack
 * library, and finally initialises the login manager with this application. Until onCreate has
 * run, getInstance returns null.
 */
package com.norveto.alvitra.app;

import android.support.multidex.MultiDexApplication;

import com.alvitra.skeleton.service.LogService;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.GlideImageLoader;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class MyApplication extends MultiDexApplication {

    public final String TAG = getClass().getSimpleName();

    //刷新联系人列表时间戳
    public static long contactsRefreshTime = System.currentTimeMillis();
    //是否需要检查新版本
    public boolean isNeedToCheckUpdate = true; // 是否需要检查更新

    /**
     * Holds the running application; it is assigned in onCreate and never cleared.
     */
    private static MyApplication instance = null;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化全局变量
        instance = this;

        //注册全局异常捕获
        CrashHandler.getInstance().init(getApplicationContext());

        //初始化日志工具
        CustomLogUtil.initLogger(this);

        //初始化日志服务
        LogService.startService(this);

        //数据库初始化
        DatabaseUtil.init(getBaseContext());

        //初始化ImagePicker
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);      //是否多选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setCrop(false);        //不允许裁剪（单选才有效）
        imagePicker.setShowCamera(false);   //不显示拍照按钮


        //初始化fragment Stack
        Fragmentation.builder()
                // 设置 栈视图 模式为 悬浮球模式
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Exceptions reported by the fragment library are only printed to the
                        // stack trace; they are not rethrown.
                        e.printStackTrace();
                    }
                })
                .install();

        // Runs last, after logging, the database and the image picker are ready, and receives the
        // application as its context.
        LoginManager.getInstance().init(this);
    }


}
