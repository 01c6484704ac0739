/*
 * Shows one privacy or agreement document full screen. The activity reads a type from its
 * launching intent and loads PrivacyFragment as the root fragment, with the title and bundled HTML
 * asset path for that type.
 */
package com.norveto.alvitra.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import com.norveto.alvitra.R
import com.norveto.alvitra.view.PrivacyTermSpan
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity

class PrivacyActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pads follow the user's orientation preference; other devices keep the default
        // orientation.
        if (com.alvitra.skeleton.util.MyUtil.isPad(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        // 隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        // The type is read only on first creation. After recreation it is null, so no branch
        // matches and no new root fragment is loaded here.
        val type = if (savedInstanceState == null) intent.getSerializableExtra("KEY_PRIVACY_TYPE") else null
        // 隐私政策-个人信息运用授权书（点击隐私政策）
        if (type === PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PROTECT_INDICATOR) {
            loadRootFragment(
                R.id.container, PrivacyFragment.newInstance(
                    getString(R.string.privacy_protect_indicator, getString(R.string.app_name)),
                    "file:///android_asset/eula/privacy_protect_indicator.html") as ISupportFragment)

            // 隐私政策-个人信息运用授权书（点击个人信息运用授权书）
        } else if (type === PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PRIVACY_USER_INFO) {
            loadRootFragment(R.id.container,
                PrivacyFragment.newInstance(
                    getString(R.string.privacy_user_info, getString(R.string.app_name)),
                    "file:///android_asset/eula/privacy_user_info.html") as ISupportFragment)

            // 隐私政策 - 个人信息运用授权书（点击软件服务协议）
        } else if (type === PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_SOFTWARE_SERVICE) {
            loadRootFragment(R.id.container, PrivacyFragment.newInstance(
                getString(R.string.protocol_of_software_service, getString(R.string.app_name)),
                "file:///android_asset/eula/protocol_of_software_service.html") as ISupportFragment)

            // 隐私政策 - 个人信息运用授权书（点击第三方SDK目录）
        } else if (type === PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_THIRD_SDK_DIR) {
            // Unlike the other three titles, this one is not formatted with the app name.
            loadRootFragment(R.id.container,
                PrivacyFragment.newInstance(
                    getString(R.string.third_sdk_dir),
                    "file:///android_asset/eula/third_sdk_dir.html") as ISupportFragment)
        }
    }
}
