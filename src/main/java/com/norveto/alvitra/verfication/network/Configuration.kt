package com.norveto.alvitra.verfication.network

import android.content.Context
import android.text.TextUtils
import com.norveto.alvitra.app.MyApplication
import com.norveto.alvitra.util.SharedData

/**
 * Settings of the slider captcha: the server it is fetched from (kept in the preferences) and
 * the token of the last captcha, which the SMS request hands on.
 */
object Configuration {

    private const val KEY_SERVER = "verification_server"

    var token: String = ""

    var server: String = ""
        set(value) {
            field = value
            MyApplication.getInstance()?.let { SharedData.addString(it, KEY_SERVER, value) }
        }

    /**
     * The stored server, or defaultServer when none is stored.
     */
    fun getServer(context: Context, defaultServer: String): String {
        val stored = SharedData.readString(context, KEY_SERVER)
        return if (TextUtils.isEmpty(stored)) defaultServer else stored
    }
}
