package com.alvitra.skeleton.common;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * description: 配置 Glide
 */
@com.bumptech.glide.annotation.GlideModule
public class CustomGlideModule extends AppGlideModule {

    /**
     * Glide logs only at WARN and above. The annotation lets Glide generate its application
     * module.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 配置 Glide 日志输出等级
         */
        builder.setLogLevel(Log.WARN);
    }
}
