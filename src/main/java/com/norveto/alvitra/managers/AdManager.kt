/*
 * Fetches advertisement data from a remote server and reports display, click and show-duration
 * statistics back to it, all through asynchronous OkHttpUtils calls. retrieveAdInfo gets JSON,
 * parses its data object with Gson into AdInfoBean, and then checkImageAvailable pre-downloads the
 * picture through Glide before telling the listener. A success therefore means the image is
 * already cached, unless display is not 1. The submit methods wrap private requests that post to
 * per-id endpoints. A server code "0" maps to onAdSuccess, any other code is passed to onAdError,
 * and parse or network failures become "-999".
 */
package com.norveto.alvitra.managers

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeTickerUtil
import com.google.gson.Gson
import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.StringCallback
import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.Bean.AdStatisticsBean
import com.norveto.alvitra.app.MyApplication
import com.norveto.alvitra.util.MyUtil

import java.io.File

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * A Kotlin object is a single instance with no fields, so each call builds its own callbacks and
 * calls share no data.
 */
object AdManager {

    /**
     * 提交广告展现时长数据
     */
    fun submitAdInfoShowDuration(id: String?, lifecycleOwner: LifecycleOwner) {
        val tickerUtil = TimeTickerUtil()
        // This is a captured local, so each call tracks its own duration; it keeps only the latest
        // interval the ticker reported.
        var showDuration: Long = 0
        tickerUtil.startTimeTickWithoutDelay(1L, object : TimeTickerUtil.OnTimeTickerListener {
            override fun onTimeTick(interval: Long) {
                showDuration = interval
            }
        })
        // Reporting waits for the owner's ON_DESTROY, so the value covers the owner's lifetime
        // from this call on; if the owner is never destroyed, nothing is sent.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Stopping the ticker first keeps it from running after the owner is gone; the
                // value sent is whatever the last tick stored.
                tickerUtil.stopTimeTick()
                // toInt truncates the Long, and both callbacks are empty, so the server's answer
                // is ignored.
                requestAdInfoDuration(id, showDuration.toInt(), object : OnAdListener<Any> {
                    override fun onAdSuccess(data: Any?) {
                    }

                    override fun onAdError(code: String) {
                    }
                })
            }
        })
    }

    /**
     * 提交广告访问次数数据
     */
    fun submitAdInfoClickCount(id: String?, context: Context) {
        // With no logged-in user, usrId and phone are sent as null.
        val loginManager = LoginManager.getInstance()
        val getInstance = loginManager.getLoginUserInfo()
        // The clientType and version string are fixed here, while the device model and SDK level
        // come from android.os.Build.
        val bean = AdStatisticsBean(
                usrId = getInstance?.usrOrgId,
                username = MyUtil.getInstance().getDisplayName(context),
                phone = getInstance?.phone,
                clientType = 1,
                clientVersion = "6.7.0",
                clientModel = Build.MODEL,
                OSVersion = Build.VERSION.SDK_INT.toString())
        // Both callbacks are empty, so a failed click report is silent.
        requestAdInfoClick(id, bean, object : OnAdListener<Any> {
            override fun onAdSuccess(data: Any?) {

            }

            override fun onAdError(code: String) {
            }
        })
    }

    /**
     * 获取广告信息
     */
    fun retrieveAdInfo(listener: OnAdListener<in AdInfoBean>? = null) {
        // A null listener still fetches the ad and downloads its image; only the result goes
        // unobserved.
        requestAdInfo(listener)
    }

    /**
     * 提交广告显示次数数据
     */
    fun submitAdInfoShowCount(id: String?) {
        // No listener is passed, so the outcome of the display report is never seen.
        requestAdInfoCount(id)
    }

    /**
     * 检测图片可用性
     */
    internal fun checkImageAvailable(context: Context, bean: AdInfoBean, listener: OnAdListener<in AdInfoBean>? = null) {
        // Only display == 1 requires a usable image; any other value goes straight to onAdSuccess
        // without loading anything.
        if (bean.display == 1) {
            // Pads prefer appPicUrl2 and fall back to appPicUrl1. For example, a phone with
            // appPicUrl1 = "/a.png" gets the host followed by "/a.png", and a bean with neither
            // URL set gets null.
            val strUrl = if (com.alvitra.skeleton.util.MyUtil.isPad(context) && !TextUtils.isEmpty(bean.appPicUrl2)) {
                "https://api.confhub.example" + bean.appPicUrl2
            } else if (!TextUtils.isEmpty(bean.appPicUrl1)) {
                "https://api.confhub.example" + bean.appPicUrl1
            } else {
                null
            }
            // A null or empty URL skips Glide and reports "-999".
            if (!TextUtils.isEmpty(strUrl)) {
                CustomLogUtil.e("28850949", "url1 = " + strUrl)
                // downloadOnly fetches the file into Glide's cache without decoding it, and submit
                // starts the load asynchronously with no view target.
                GlideApp.with(context)
                        .downloadOnly()
                        .load(strUrl)
                        .listener(object : RequestListener<File> {
                            override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                listener?.onAdSuccess(bean)
                                // Returning true tells Glide the event is handled, so the target
                                // is not notified as well.
                                return true
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                                listener?.onAdError("-999")
                                return true
                            }
                        })
                        .submit()
            } else {
                listener?.onAdError("-999")
            }
        } else {
            listener?.onAdSuccess(bean)
        }
    }

    private fun requestAdInfo(listener: OnAdListener<in AdInfoBean>? = null) {
        OkHttpUtils.get("https://api.confhub.example/appServer/v1/mobile/advertisement")
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, t: String?, request: Request?, response: Response?) {
                        try {
                            // JSONObject throws on null or malformed text, and the catch below
                            // turns that, like any failure in parsing or starting the image check,
                            // into "-999".
                            val json = JSONObject(t)
                            val code = json.optString("code")
                            // optString yields "" when "code" is absent, so such a reply goes to
                            // onAdError with an empty code.
                            if (code == "0") {
                                val data = json.optJSONObject("data").toString()
                                val beanInfo = Gson().fromJson(data, AdInfoBean::class.java)
                                // The application context is used because this callback has no
                                // caller context; Glide requests made with it are not tied to an
                                // Activity lifecycle.
                                val context = MyApplication.getInstance()
                                checkImageAvailable(context, beanInfo, listener)
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        // Any transport failure becomes "-999" after the base handling, whatever
                        // the HTTP status.
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }
                })
    }

    private fun requestAdInfoCount(id: String?, listener: OnAdListener<Any>? = null) {
        // The id appears in the path and also as a form field; String.format writes "null" into
        // the path when id is null.
        val url = String.format("https://api.confhub.example/appServer/v1/mobile/advertisement/%s/display", id)
        OkHttpUtils.post(url)
                .params("id", id)
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, t: String?, request: Request?, response: Response?) {
                        try {
                            val json = JSONObject(t)
                            val code = json.optString("code")
                            if (code == "0") {
                                // onAdSuccess is called with its default null data, because these
                                // endpoints return no payload.
                                listener?.onAdSuccess()
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }
                })
    }

    private fun requestAdInfoClick(id: String?, param: AdStatisticsBean, listener: OnAdListener<Any>? = null) {
        val url = String.format("https://api.confhub.example/appServer/v1/mobile/advertisement/%s/click", id)
        OkHttpUtils.post(url)
                .postJson(Gson().toJson(param))
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, t: String?, request: Request?, response: Response?) {
                        try {
                            val json = JSONObject(t)
                            val code = json.optString("code")
                            if (code == "0") {
                                listener?.onAdSuccess()
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }
                })
    }

    /**
     * The listener is typed for AdInfoBean, but success is always signalled with null data.
     */
    internal fun requestAdInfoDuration(id: String?, duration: Int, listener: OnAdListener<in AdInfoBean>? = null) {
        val url = String.format("https://api.confhub.example/appServer/v1/mobile/advertisement/%s/duration", id)
        OkHttpUtils.post(url)
                .params("id", id)
                .params("duration", duration.toString())
                .execute(object : StringCallback() {
                    override fun onResponse(isFromCache: Boolean, t: String?, request: Request?, response: Response?) {
                        try {
                            val json = JSONObject(t)
                            val code = json.optString("code")
                            if (code == "0") {
                                listener?.onAdSuccess()
                            } else {
                                listener?.onAdError(code)
                            }
                        } catch (e: Exception) {
                            listener?.onAdError("-999")
                        }
                    }

                    override fun onError(isFromCache: Boolean, call: Call?, response: Response?, e: Exception?) {
                        super.onError(isFromCache, call, response, e)
                        listener?.onAdError("-999")
                    }
                })
    }

    /**
     * data defaults to null so that status-only requests can call onAdSuccess() bare; codes are
     * either the server's string or "-999".
     */
    interface OnAdListener<T> {
        fun onAdSuccess(data: T? = null)
        fun onAdError(code: String)
    }
}
