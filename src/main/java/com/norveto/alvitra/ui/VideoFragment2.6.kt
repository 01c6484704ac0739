package com.norveto.alvitra.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.MessageBean
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.view.NonScrollViewPager
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.ConfControlLiveView
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.IMView
import com.norveto.alvitra.view.ToastShowCentel
import java.lang.ref.WeakReference
import java.util.ArrayList

class VideoFragment2 : BaseFragment() {

    internal var translateItem: TranslateBean? = null
    private var isShowLeft = false
    private var imView: IMView? = null
    private var imFragmentWR: WeakReference<InConferenceIMFragment>? = null
    private var translateFragmentWR: WeakReference<TranslationListFragment>? = null
    private var displayName = ""
    internal var vmr = ""
    private var callType = "video"

    /**
     * 处理字幕入口
     * @param isTranslating 是否正在字幕中
     */
    private fun handleToolbarTranslate(isTranslating: Boolean) {
        // Order matters: no subtitles outside a meeting. While already translating, the
        // presenter's cached list is reused and no request is sent.
        if (!ConferencePresenter.getInstance().isJoinMeeting) {
            ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available3))
            return
        }

        if (ConferencePresenter.getInstance().isInTranslation) {
            val list = ConferencePresenter.getInstance().getTranslateList()
            loadTranslateFragment(list)
            return
        }

        MyUtil.getInstance().startProgressDialog(_mActivity, "")
        // Both callbacks close the progress dialog. Any error code leads to the same no-channel
        // dialog.
        ConferencePresenter.getInstance()
                .requestAvailableTranslateChannels("api.meeting.example", vmr, object : ConferencePresenter.OnAvailableTranslateChannels {
                    override fun onAvailableTranslateChannels(translateBeanList: List<TranslateBean>) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity)
                        loadTranslateFragment(translateBeanList)
                    }

                    override fun onError(code: Int) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity)
                        showNoTranslateChannelDialog()
                    }
                })

    }

    /**
     * 处理聊天框
     */
    private fun handleToolbarIMEditUI() {
        val newFragment = InConferenceIMFragment.newInstance(MyUtil.getInstance().getDisplayName(_mActivity), ConferencePresenter.getInstance().myParticipantUUid, ConferencePresenter.getInstance().chatMessages, object : InConferenceIMFragment.ImListener {
            override fun onClose() {
                hideLeftContainerFragment()
            }

            override fun onIMSend(message: MessageBean) {
                ConferencePresenter.getInstance().sendChatMessage(message)
            }
        })
        // A new chat fragment is built on every call. The floating list is hidden because the
        // panel shows the same messages.
        imFragmentWR = WeakReference(newFragment)
        changeLeftContainerFragment(newFragment, true)

        imView?.hideMessageList()
    }

    /**
     * 更改左侧fragment
     *
     * @param frag
     * @param needReplace
     */
    fun changeLeftContainerFragment(frag: Fragment, needReplace: Boolean) {

        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // With needReplace the panel slides in, and a tap on the container outside the content
        // closes it. Without it the fragment is added without animation and pushed onto the child
        // back stack under its class name, so popLeftContainerFragment removes it.
        if (needReplace) {
            applyLeftContainerAnimationWithOrientation(_mActivity.resources.configuration.orientation)
            fragmentTransaction.replace(R.id.left_content, frag)
            view!!.findViewById<ConstraintLayout>(R.id.left_container).setOnClickListener { hideLeftContainerFragment() }
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.no_anim, R.anim.no_anim)
            fragmentTransaction.add(R.id.left_content, frag)
            fragmentTransaction.addToBackStack(frag.javaClass.name)
        }
        fragmentTransaction.commit()
    }

    /**
     * 收到聊天消息
     *
     * @param messageBean
     */
    private fun handleIMMessageList(messageBean: MessageBean) {

        val uuid = messageBean.uuid
        var origin = messageBean.origin

        // If the sender's uuid matches a participant, that participant's overlay text replaces the
        // message's origin. Otherwise the origin it arrived with is kept.
        for (bean in ConferencePresenter.getInstance().getParticipantBeanList()) {
            if (bean.getUuid() == uuid) {
                origin = bean.getOverlayText()
                break
            }
        }

        messageBean.origin = origin
        // Held weakly, so a closed chat panel is skipped and not kept alive.
        imFragmentWR?.get()?.receiveMessage(messageBean)

        if (imView == null) {
            imView = IMView(_mActivity, displayName)
        }
        val arrayList: MutableList<MessageBean> = ArrayList()
        arrayList.add(messageBean)

        // The floating message list is shown only while the left panel is closed. The message is
        // still added to it either way.
        if (!isShowLeft) {
            imView?.showMessageList(view!!.findViewById<RelativeLayout>(R.id.main_lay))
        }
        imView?.addMessageToList(arrayList)
    }


    /**
     * 输入pin码页面
     *
     * @param showPsdTipBottomTv
     */
    private fun loadPinFragment(showPsdTipBottomTv: Boolean) {

        val bundle = Bundle()
        bundle.putString("conference", vmr)
        bundle.putBoolean("showPsd", true)
        bundle.putBoolean("showPsdTipBottomTv", showPsdTipBottomTv)
        // The PIN page answers through request code 103.
        startForResult(PasAndConnectFragment.newInstance(bundle), 103)
    }

    /**
     * 会议直播列表
     */
    private fun loadLiveListFragment(liveBeans: ArrayList<LiveStreamBean>) {

        // Video and audio calls show the list in the left panel. Control calls show it as a dialog
        // in the control view. Any other call type does nothing.
        when (callType) {
            "video", "audio" -> {
                val liveListFragment = LiveListFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("list", liveBeans)
                liveListFragment.arguments = bundle
                liveListFragment.setListener(object : LiveListFragment.ControlLiveClickListener {
                    override fun onLiveItemSelected(item: LiveStreamBean) {
                        MyUtil.getInstance().startProgressDialog(_mActivity, "")
                        ConferencePresenter.getInstance().startLive(item.id.toString())
                    }
                })
                liveListFragment.setLeftContainerListner(object : OnVideoLeftContainerListener {
                    override fun onDismiss() {
                        hideLeftContainerFragment()
                    }
                })
                changeLeftContainerFragment(liveListFragment, true)
            }
            "control" -> {

                view!!.findViewById<ConferenceControlView>(R.id.control_layout).loadLiveListDialog(liveBeans, object : ConfControlLiveView.ControlLiveClickListener {
                    override fun onLiveItemSelected(item: LiveStreamBean) {
                        MyUtil.getInstance().startProgressDialog(activity, "")
                        ConferencePresenter.getInstance().startLive(item.id.toString())
                    }
                })
            }
        }
    }

    /**
     * 同传字幕页面
     */
    private fun loadTranslateFragment(list: List<TranslateBean>) {
        // Subtitles are offered only for video and audio calls. Any other call type returns
        // without showing anything.
        if ("video" != callType && "audio" != callType)
            return
        val translateFragment = TranslationListFragment()
        translateFragmentWR = WeakReference(translateFragment)
        translateFragment.arguments = Bundle()
        // The three reads return the same Bundle set just above, so all three keys land in one
        // arguments object.
        val translateItems = translateFragment.arguments
        translateItems?.putParcelableArrayList("BUNDLE_TRANSLATE_ITEMS", ArrayList(list))
        // -1 when translateItem is null or not in the list.
        val translateCurrent = list.indexOf(translateItem)
        val translateCurrentArgument = translateFragment.arguments
        translateCurrentArgument?.putInt("BUNDLE_TRANSLATE_CURRENT", translateCurrent)

        val translateVolume = translateFragment.arguments
        // Volume is scaled to a percentage, e.g. 0.5 becomes 50.
        translateVolume?.putInt("BUNDLE_TRANSLATE_VOLUME_TRANSLATE", (ConferencePresenter.getInstance().getTranslateVolume() * 100).toInt())
        translateFragment.setListener(TranslateClickListener(this))
        translateFragment.setLeftContainerListener(object : OnVideoLeftContainerListener {
            override fun onDismiss() {
                hideLeftContainerFragment()
            }
        })
        changeLeftContainerFragment(translateFragment, true)
    }

    private fun popLeftContainerFragment() {
        val fragmentManager = childFragmentManager
        fragmentManager.popBackStack()
    }

    /**
     * 处理了横竖屏的动画显示
     * @param orientation
     */
    private fun applyLeftContainerAnimationWithOrientation(orientation: Int) {
        val animator: Animator
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val set = ConstraintSet()
            set.clone(view!!.findViewById<ConstraintLayout>(R.id.left_container))
            // In landscape the panel fills the full height and ends at guideline_vertical. In
            // portrait it starts at guideline_horizontal and spans the full width.
            set.connect(R.id.left_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.left_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.left_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(R.id.left_content, ConstraintSet.END, R.id.guideline_vertical, ConstraintSet.START)
            set.applyTo(view!!.findViewById<ConstraintLayout>(R.id.left_container))

            // Parks the container far off screen before the animator's first frame, so it does not
            // flash in its final position. The animator then slides it in from one measured width
            // to the left to 0.
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationX = -10000f
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationY = 0f
            animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationX", (-view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredWidth).toFloat(), 0f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = true
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val set = ConstraintSet()
            set.clone(view!!.findViewById<ConstraintLayout>(R.id.left_container))
            set.connect(R.id.left_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.left_content, ConstraintSet.TOP, R.id.guideline_horizontal, ConstraintSet.TOP)
            set.connect(R.id.left_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(R.id.left_content, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.applyTo(view!!.findViewById<ConstraintLayout>(R.id.left_container))

            // Same parking step for portrait. The animator then moves the panel from one measured
            // height below its place up to 0.
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationY = -10000f
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationX = 0f
            animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationY", view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredHeight.toFloat(), 0f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = true
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }

    }


    /**
     * Acts only while isShowLeft is true, and that flag is set when the slide-in animation ends,
     * so a hide request during the slide-in is ignored. In an orientation other than landscape or
     * portrait no animator is built and the panel stays open.
     */
    fun hideLeftContainerFragment() {
        if (isShowLeft) {
            hideSoftInput()

            var animator: Animator? = null
            if (_mActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationX", (0).toFloat(), (-view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredWidth.toFloat()))
            } else if (_mActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationY", (0).toFloat(), view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredHeight.toFloat())
            }

            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The fragment is popped only after the slide-out finishes, so its content stays
                // visible while it moves off screen.
                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = false

                    popLeftContainerFragment()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator?.start()
        }
    }

    /**
     * 初始化页面
     */
    private fun initViews() {
        showInitialLoadingLayout()
    }

    /**
     * top页-会议画面滑动指示页
     *
     * @param fragmentsSize
     */
    private fun initVpSurfaceIndex(fragmentsSize: Int?) {
        // setupWithViewPager rebuilds the tabs from the pager, so the custom dot views must be set
        // after it. A null fragmentsSize throws here.
        view!!.findViewById<TabLayout>(R.id.viewpager_index).setupWithViewPager(view!!.findViewById<NonScrollViewPager>(R.id.vp_surface))
        for (i in 0 until fragmentsSize!!) {
            val tab = view!!.findViewById<TabLayout>(R.id.viewpager_index).getTabAt(i)
            val imageView = View(_mActivity)
            // The first dot starts selected and all others unselected. Each dot is 7 dp square.
            if (i == 0) {
                imageView.layoutParams = LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7f), MyUtil.getInstance().dip2px(_mActivity, 7f))
                imageView.setBackgroundResource(R.drawable.welcome_selected_indicator_shape)
            } else {
                imageView.layoutParams = LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7f), MyUtil.getInstance().dip2px(_mActivity, 7f))
                imageView.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape)
            }
            tab?.customView = imageView
        }
        view!!.findViewById<TabLayout>(R.id.viewpager_index).addOnTabSelectedListener(TabSelectedListener())
    }
}
