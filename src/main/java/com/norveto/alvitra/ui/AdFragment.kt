/*
 * Shows a full-screen ad described by an AdInfoBean, either as an image with a countdown (display
 * 1) or as a video (display 2). The ad's end or a click is reported to the host activity as an
 * AdAction on the activity-scoped event bus. newInstance stores the bean, and onCreateView calls
 * init, which wires the skip label, the image and the video. All three share adInfoBean, one
 * ticker and postAdAction. A finished countdown, a skip tap, or a video ending or failing posts
 * AdAction(0). A tap on the image or video when url is non-empty records a click and posts
 * AdAction(1).
 */
package com.norveto.alvitra.ui

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.view.DravazoVideoView
import com.norveto.alvitra.Bean.AdInfoBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.AdAction
import com.norveto.alvitra.managers.AdManager

import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import me.yokeyword.fragmentation.anim.FragmentAnimator

class AdFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(adInfoBean: AdInfoBean? = null) = AdFragment().apply {
            // Set only here, so a fragment built another way has a null bean, and every branch
            // below treats null as no display mode.
            this.adInfoBean = adInfoBean
        }
    }

    private var adInfoBean: AdInfoBean? = null
    private val TAG = this.javaClass.simpleName
    /**
     * Shared by the countdown and both click handlers so any exit path can stop it.
     */
    private val timeTickerUtil = TimeTickerUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with resetFullScreen in onDestroy.
        requestFullScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        resetFullScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ad_layout, container, false)
        init(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops tick callbacks that would otherwise keep updating and posting from a view tree
        // that is gone.
        timeTickerUtil.stopTimeTick()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        AdManager.submitAdInfoShowCount(adInfoBean?.id)
        // Passes the fragment itself along with the id.
        AdManager.submitAdInfoShowDuration(adInfoBean?.id, this)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(R.anim.fragment_fade_in_anim, R.anim.fragment_fade_out_anim)
    }

    override fun init(root: View?) {
        super.init(root)

        val rootView = root as ViewGroup
        initIgnoreView(rootView)
        initAdImgView(rootView)
        initAdVideoView(rootView)
    }

    private fun initIgnoreView(rootView: ViewGroup) {
        val duration = adInfoBean?.duration ?: 0
        // Hidden only when there is no positive duration and the mode is not video. Example:
        // display 1 with duration 0 hides the label, though the countdown below still runs.
        rootView.findViewById<TextView>(R.id.count_down).visibility = if (duration <= 0){
            if (adInfoBean?.display != 2) View.GONE else View.VISIBLE
        }else View.VISIBLE
        if (adInfoBean?.display == 1) {
            val view = rootView.findViewById<TextView>(R.id.count_down)
            view.text = getString(R.string.ignore_seconds, duration)
            // Each tick shows duration minus tick, floored at 0. With duration 5, tick 3 shows 2,
            // and any tick of 5 or more shows 0, stops the ticker and posts the end once. With
            // duration 0, any tick at or above zero ends the ad at once.
            timeTickerUtil.startTimeTickWithoutDelay(1, object : TimeTickerUtil.OnTimeTickerListener {
                override fun onTimeTick(tick: Long) {
                    val seconds = duration - tick.toInt()
                    val realSeconds = if (seconds <= 0) 0 else seconds
                    val view = rootView.findViewById<TextView>(R.id.count_down)
                    view.text = getString(R.string.ignore_seconds, realSeconds)
                    if (realSeconds<= 0) {
                        timeTickerUtil.stopTimeTick()

                        postAdAction()
                    }
                }
            })
        }else if (adInfoBean?.display == 2) {
            val view = rootView.findViewById<TextView>(R.id.count_down)
            // In video mode there is no countdown, so the label only offers skipping until the
            // video ends.
            view.text = getString(R.string.ignore_seconds2)
        }

        // Tapping the label ends the ad in any mode, even before the countdown reaches zero.
        rootView.findViewById<TextView>(R.id.count_down).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                timeTickerUtil.stopTimeTick()

                postAdAction()
            }
        })
    }

    private fun initAdImgView(rootView: ViewGroup) {
        val display = adInfoBean?.display
        val isPad = com.alvitra.skeleton.util.MyUtil.isPad(_mActivity)
        // Pad devices use appPicUrl2 and others use appPicUrl1. The image is visible only in image
        // mode when the chosen URL is non-empty.
        val available = if (isPad) !TextUtils.isEmpty(adInfoBean?.appPicUrl2)
        else !TextUtils.isEmpty(adInfoBean?.appPicUrl1)

        rootView.findViewById<ImageView>(R.id.ad_image).visibility =
                if (display == 1 && available) View.VISIBLE else View.GONE

        val proxyUrl =  "https://api.adhost.example"+if (isPad) adInfoBean?.appPicUrl2 else adInfoBean?.appPicUrl1
        CustomLogUtil.e("28850949","url2 = $proxyUrl")
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Glide loads the image whatever the visibility above decided.
        GlideApp.with(_mActivity as FragmentActivity)
                .load(proxyUrl)
                .apply(requestOptions)
                .into(rootView.findViewById<ImageView>(R.id.ad_image))

        rootView.findViewById<ImageView>(R.id.ad_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a target url the tap does nothing and the countdown keeps running.
                if (!TextUtils.isEmpty(adInfoBean?.url)) {
                    val id = adInfoBean?.id
                    AdManager.submitAdInfoClickCount(id, _mActivity)

                    timeTickerUtil.stopTimeTick()

                    postAdAction(1)
                }
            }
        })
    }

    private fun initAdVideoView(rootView: ViewGroup) {
        val display = adInfoBean?.display

        rootView.findViewById<DravazoVideoView>(R.id.ad_video).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Playback starts only once the player reports it is prepared.
                rootView.findViewById<DravazoVideoView>(R.id.ad_video).start()
            }
        })
        rootView.findViewById<DravazoVideoView>(R.id.ad_video).setOnCompletionListener(object: MediaPlayer.OnCompletionListener{
            override fun onCompletion(mp: MediaPlayer?) {
                postAdAction()
            }
        })
        rootView.findViewById<DravazoVideoView>(R.id.ad_video).setOnErrorListener(object: MediaPlayer.OnErrorListener{
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                CustomLogUtil.e(TAG, "ad video error = {$what, $extra}")
                postAdAction()
                // Returning true reports the error as handled after the ad has already been ended.
                return true
            }
        })

        // The URI is set only in video mode with a non-empty videoUrl. Otherwise the view stays
        // hidden and never prepares, so its listeners never fire.
        if (display == 2 && !TextUtils.isEmpty(adInfoBean?.videoUrl)) {
            rootView.findViewById<DravazoVideoView>(R.id.ad_video).visibility = View.VISIBLE
            rootView.findViewById<DravazoVideoView>(R.id.ad_video).setVideoURI(Uri.parse(adInfoBean?.videoUrl))
        }else rootView.findViewById<DravazoVideoView>(R.id.ad_video).visibility = View.GONE

        rootView.findViewById<DravazoVideoView>(R.id.ad_video).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!TextUtils.isEmpty(adInfoBean?.url)) {
                    val id = adInfoBean?.id
                    AdManager.submitAdInfoClickCount(id, _mActivity)

                    // Playback is stopped here instead of the ticker because the countdown only
                    // runs in image mode.
                    rootView.findViewById<DravazoVideoView>(R.id.ad_video).stopPlayback()

                    postAdAction(1)
                }
            }
        })
    }

    // 0: 广告结束, 1: 广告被点击
    private fun postAdAction(action: Int = 0) {
        // Any action other than 0 or 1 posts nothing.
        when (action) {
            0 -> EventBusActivityScope.getDefault(_mActivity).post(AdAction(0))
            1 -> {
                val bundle = Bundle()
                // The receiver reads the click target from the EXTRA_URL key.
                bundle.putString("EXTRA_URL", adInfoBean?.url)
                EventBusActivityScope.getDefault(_mActivity).post(AdAction(1, bundle))
            }
        }
    }

    // 默认点击返回键不执行任何操作
    override fun onBackPressedSupport() = true
}
