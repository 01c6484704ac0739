/*
 * Runs the launch screen: it shows StartFragment, waits 2000 ms, then asks AdManager for ad info
 * and either opens AdFragment or goes on to MainFragmentationActivity. Ad screens report back as
 * AdAction events on the activity-scoped event bus, which this activity listens to between
 * onCreate and onDestroy. Every exit path ends in startMainFragmentationActivity, which also
 * finishes this activity.
 */
package com.norveto.alvitra.ui

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseSupportFragmentActivity
import com.norveto.alvitra.managers.AdAction
import com.norveto.alvitra.managers.AdManager
import com.norveto.alvitra.util.SharedData
import com.norveto.alvitra.webview.vassonic.WebContentFragment

import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.anim.DefaultNoAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import org.greenrobot.eventbus.Subscribe

class StartActivity : BaseSupportFragmentActivity() {

    private val handler = Handler()
    private val checkAdRunnable = Runnable { checkAdInfo() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (com.alvitra.skeleton.util.MyUtil.isPad(this))// 平板
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        // On recreation the fragment manager restores the root fragment, so it is added only on
        // first creation; the delayed ad check is still posted every time.
        if (savedInstanceState == null) loadRootFragment(R.id.container, StartFragment.newInstance())
        //启动页展示2000ms后检查广告
        handler.postDelayed(checkAdRunnable, 2000)
        EventBusActivityScope.getDefault(this).register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops checkAdInfo from running after the activity is gone,
        // for example when it is closed within the first 2000 ms.
        handler.removeCallbacks(checkAdRunnable)
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultNoAnimator()
    }

    private fun checkAdInfo() {
        val SP_VERSION = "current_version"
        // The stored value is read before addInt is called with 670, so the comparison below sees
        // what was held before this launch.
        val currentVersion = SharedData.readInt(this, SP_VERSION)
        SharedData.addInt(this, SP_VERSION, 670)
        AdManager.retrieveAdInfo(object : AdManager.OnAdListener<AdInfoBean> {

            override fun onAdSuccess(result: AdInfoBean?) {
                if (result != null) {
                    val rate = result.rate  // 1：has ad，每次拉取  2:升级之后第一次进入展示广告
                    // rate 1 always shows the ad; rate 2 shows it only when the earlier value was
                    // below 670, so 660 shows it and 670 goes to the main screen. Any other rate,
                    // a null result or an error skips the ad.
                    if ((rate == 2 && currentVersion < 670) || rate == 1) {
                        start(AdFragment.newInstance(result))
                    } else {
                        startMainFragmentationActivity()
                    }
                } else {
                    startMainFragmentationActivity()
                }
            }

            override fun onAdError(code: String) {
                startMainFragmentationActivity()
            }
        })
    }


    @Subscribe
    fun onHandleAdAction(adAction: AdAction) {
        // Action 0 leaves for the main screen; 1 opens the URL from the bundle and leaves for the
        // main screen once that page's fragment is destroyed; other values are ignored.
        when (adAction.action) {
            0 -> startMainFragmentationActivity()
            1 -> {
                val arguments = adAction.bundle
                val url = arguments?.getString("EXTRA_URL")
                val fragment = WebContentFragment.newInstance(url)
                start(fragment)
                fragment.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        startMainFragmentationActivity()
                    }
                })
            }
            else -> {
            }
        }
    }

    private fun startMainFragmentationActivity() {
        startActivity(Intent(this, MainFragmentationActivity::class.java))
        finish()
    }
}
