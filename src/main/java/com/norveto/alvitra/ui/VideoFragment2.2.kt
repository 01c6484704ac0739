package com.norveto.alvitra.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.beans.UserActions
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.OrientationDetector
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.util.TimeoutUtil
import com.alvitra.skeleton.view.MyPopWindowView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.imagepicker.bean.ImageItem
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.Bean.PollingParticipant
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.TranslateChannelView
import java.util.ArrayList

class VideoFragment2 : BaseFragment() {
    val TAG: String = javaClass.simpleName
    private var displayName: String = ""
    private var muteMicrophone: Boolean = false
    private var muteCamera: Boolean = false
    private var pin: String? = null
    private var mode: Int = 2
    private var clarity: String = ""
    var vmr: String = ""
    private var callType: String = "video"
    private var isShowLeft: Boolean = false
    private var canPressBack: Boolean = false
    private var imageShareUploadedList: ArrayList<ImageItem> = ArrayList()
    private var pinHostOnly: Boolean = false
    private var liveTimeTickerUtil: TimeTickerUtil? = null
    private var recordTimeTickerUtil: TimeTickerUtil? = null
    var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null
    private var morePopWindowView: MyPopWindowView? = null
    private var orientationDetector: OrientationDetector? = null
    private val timeoutUtil = TimeoutUtil()
    private val timeoutUtilTranslate = TimeoutUtil()
    private val callEngineCallBack = CallEngineCallBack(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video2, container, false)
        init(view)
        return view
    }

    /**
     * The presenter is a shared instance, so all four callbacks are cleared here; otherwise it
     * would keep calling into this fragment after its view is gone. The timeouts and both tickers
     * are stopped for the same reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ConferencePresenter.getInstance().setTranslateEngineCallBack(null)
        ConferencePresenter.getInstance().setCallEngineCallBack(null)
        ConferencePresenter.getInstance().setControlEngineCallBack(null)
        ConferencePresenter.getInstance().setWBEngineCallBack(null)
        timeoutUtil.removeMessageTimeout(null)
        timeoutUtilTranslate.removeMessageTimeout(null)

        recordTimeTickerUtil?.stopTimeTick()
        liveTimeTickerUtil?.stopTimeTick()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actions = UserActions()
        actions.displayName = displayName
        actions.version = "6.7.0"
        actions.phone = LoginManager.getInstance().loginUserInfo?.phone
        actions.usrId = LoginManager.getInstance().loginUserInfo?.usrOrgId

        // The engine is created, given its callbacks and configured before startCall, so events
        // fired as soon as the call starts reach this fragment. initViews runs only after the call
        // has been started.
        ConferencePresenter.createConferenceEngine(_mActivity.applicationContext, true, false)
        ConferencePresenter.getInstance().setTranslateEngineCallBack(translateCallBack)
        ConferencePresenter.getInstance().setCallEngineCallBack(callEngineCallBack)
        ConferencePresenter.getInstance().setControlEngineCallBack(controlEngineCallBack)
        ConferencePresenter.getInstance().setWBEngineCallBack(wbCallBack)
        ConferencePresenter.getInstance()
                .configDisplayName(displayName)
                .configMuteCamera(muteCamera)
                .configMuteMicrophone(muteMicrophone)
                .configCustomerId("YOUR_CUSTOMER_ID")
                .configClarity(clarity, false)
                .configProductInfo("com.example.meetingapp", Build.MODEL, "v6.7.0")
                .configBuiltInAudioProcess(true)
                .configMode(mode)
                .configSystemIntegrationTesting("api-sit-env.meetinghost.example" == "api.meetinghost.example")
                .configDomain("api.meetinghost.example")
                .configDomain2("device.meetinghost.example")
                .configStandbyIps(LoginManager.getInstance().standbyIps)
                .configBaseUserAction(actions)

        // A default image is configured only when the logged-in user has an avatar bitmap;
        // otherwise the presenter's own default stays.
        if (LoginManager.getInstance().avatarBitmapWithBg != null) {
            ConferencePresenter.getInstance().configDefaultImage(LoginManager.getInstance().avatarBitmapWithBg)
        }
        ConferencePresenter.getInstance().setAudioInputCallBack(true)
        ConferencePresenter.getInstance().startCall(vmr, callType, pin)

        initViews()
    }

    override fun onPause() {
        super.onPause()
        orientationDetector?.disable()
        minimize()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        orientationDetector?.disable()
        hideSoftInput()
        // Control calls lay out a ConferenceControlView and fall back to portrait when no
        // configuration is given. Other calls adjust the surface adapter instead and fall back to
        // ORIENTATION_UNDEFINED.
        if ("control" == callType) {
            view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.apply {
                changeScreenOrientation(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
            }
        } else {
            if (isShowLeft) {
                applyLeftContainerAnimationWithOrientation(newConfig?.orientation
                        ?: Configuration.ORIENTATION_UNDEFINED)
            }
            meetingSurfaceAdapter?.adjustLocalViewWithOrientation(newConfig?.orientation
                    ?: Configuration.ORIENTATION_UNDEFINED)
            meetingSurfaceAdapter?.adjustFullScreenContainer(newConfig?.orientation ?: Configuration.ORIENTATION_UNDEFINED)
            meetingSurfaceAdapter?.resetSmallScreen()
            if (meetingSurfaceAdapter?.isZoom ?: throw NullPointerException()) {
                meetingSurfaceAdapter?.resetZoomView()
            }
            BaseDialogObserver.getInstance().notifyScreenChange()
            morePopWindowView?.dismissWindow()
        }
    }

    /**
     * Returning false passes the back press on to default handling; every later branch consumes
     * it.
     */
    override fun onBackPressedSupport(): Boolean {
        if (!canPressBack) {
            return false
        }
        // Control calls and guests can only leave through the hang-up dialog, so this check comes
        // before any panel handling.
        if ("control" == callType || "GUEST" == ConferencePresenter.getInstance().role) {
            showHangupDialog2()
            return true
        }
        // While the translate panel is visible, back does nothing.
        if (view!!.findViewById<TranslateChannelView>(R.id.translate_layout)?.visibility == View.VISIBLE) {
            return true
        }

        // An open left container first pops its own back stack, one entry per press, and is hidden
        // only when that stack is empty.
        if (isShowLeft) {
            if (childFragmentManager.backStackEntryCount > 0) {
                popLeftContainerFragment()
                return true
            } else {
                hideLeftContainerFragment()
                return true
            }
        }

        showHangupDialog()
        return true
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        // -1 is the value of Activity.RESULT_OK. A missing "pin" extra retries with an empty
        // string; a null bundle retries with null.
        if (resultCode == -1 && requestCode == 103) {
            val newPin = data?.getString("pin", "")
            ConferencePresenter.getInstance().retryCall(newPin)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 104) {
            // Any cancelled or empty pick resets the share button. Only the first selected image
            // is presented, and only when at least one came back.
            if (data != null && resultCode == 1004) {
                val images = data.getSerializableExtra("extra_result_items")
                if (images != null) {
                    imageShareUploadedList.clear()
                    imageShareUploadedList.addAll(images as ArrayList<ImageItem>)
                    if (imageShareUploadedList.size > 0) {
                        ConferencePresenter.getInstance().startImageSharePresentation(1, imageShareUploadedList.get(0).path)
                        handleShareStatus(true, true)
                    }
                } else {
                    view!!.findViewById<ControlView>(R.id.control).setShare(false)
                }
            } else {
                view!!.findViewById<ControlView>(R.id.control).setShare(false)
            }
        } else if (requestCode == 105) {
            if (data != null && resultCode == 1100) {
                val beanJson = data.getStringExtra("intent_param_main_model_json")
                val mainListJson = data.getStringExtra("intent_param_main_model_mainlist")
                val checkedListJson = data.getStringExtra("intent_param_main_model_checkedlist")
                // The lists are converted to PollingParticipant and the bean is serialized again,
                // so the JSON sent to setPolling carries the converted lists.
                val bean = Gson().fromJson<MainScreenLayoutBean>(beanJson, object : TypeToken<MainScreenLayoutBean>() {}.type)
                val mainList = Gson().fromJson<List<ParticipantBean>>(mainListJson, object : TypeToken<List<ParticipantBean>>() {}.type)
                val checkedList = Gson().fromJson<List<ParticipantBean>>(checkedListJson, object : TypeToken<List<ParticipantBean>>() {}.type)
                bean.mainList = mainList.map { t -> PollingParticipant(t) }
                bean.checkedList = checkedList.map { t -> PollingParticipant(t) }

                val json = Gson().toJson(bean)
                val layout = data.getStringExtra("intent_param_main_model_layout")
                // The flags are checked in a fixed order: auto wins over all, all over fixed, and
                // FIX_MAIN is used when none is set.
                val type = if (bean.isIfAuto) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO
                else if (bean.isAllPolling) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL
                else if (bean.isFixedPolling) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_NO
                else CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN
                // The main and checked lists are passed separately as UUID lists, in the same
                // order they were parsed.
                val mainUris = mainList.map { t -> t.uuid }
                val checkedUris = checkedList.map { t -> t.uuid }
                val ifPollingSelect = data.getBooleanExtra("intent_param_main_model_switch_checked", false)
                val ifShowSelfVideo = data.getBooleanExtra("intent_param_main_model_display_self", false)
                ConferencePresenter.getInstance().setPolling(
                        type,
                        bean.timer,
                        layout,
                        ifPollingSelect,
                        ifShowSelfVideo,
                        mainUris, checkedUris,
                        json)
            }
        }
    }

    /**
     * Code 11 clears pinHostOnly and 12 sets it. Code 13 shows an error and reopens the PIN screen
     * with the previous pinHostOnly value. Any other code is ignored.
     */
    fun handleMainPinRequest(code: Int) {
        CustomLogUtil.i(TAG, "main pin code = $code")
        when (code) {
            11 -> {
                pinHostOnly = false
                loadPinFragment(pinHostOnly)
            }
            12 -> {
                pinHostOnly = true
                loadPinFragment(pinHostOnly)
            }
            13 -> {
                ToastShowCentel.show(_mActivity, getString(R.string.error_password))
                loadPinFragment(pinHostOnly)
            }
        }
    }

    private fun handleTranslatePinRequest(code: Int) {
        // The progress dialog is dismissed for every code. Only a nonzero code shows the error.
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        CustomLogUtil.i(TAG, "translate pin code = $code")
        if (code != 0) {
            ToastShowCentel.show(_mActivity, getString(R.string.translate_pin_error))
        }
    }

    private fun hangupCall() {
        // Local disconnect handling runs straight after the hang-up request, without waiting for a
        // callback.
        ConferencePresenter.getInstance().hangupCall();
        handleMainDisconnect()
    }
}
