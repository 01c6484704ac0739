package com.alvitra.skeleton.common;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.InputStream;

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

    /**
     * Images load through the app's OkHttp client, so they reach the same hosts as its requests.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
    }
}
