/*
 * Receives call-engine events and forwards most of them to the owning VideoFragment2, usually
 * after logging. Audio input callbacks resample and buffer samples. On every eleventh callback,
 * the buffered bytes become a mean-square decibel value that drives two microphone level icons.
 * Presentation, network and tip events change fragment state or show a toast or a dialog directly.
 * bufferList and bufferCount are shared only across successive audio input callbacks.
 */
package com.norveto.alvitra.ui

import android.content.Context
import android.widget.ImageView

import com.alvitra.callcenter.entity.ConferenceStatusBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.callcenter.utils.ResampleUtils
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel
import kotlin.math.log10

/**
 * 会议回调
 */
class CallEngineCallBack(private val fragment: VideoFragment2) : ICallEngineCallBack {
    /**
     * 缓存的输入音频采样
     */
    private var bufferList: MutableList<Byte> = mutableListOf()

    /**
     * 已缓存的回调次数
     */
    private var bufferCount = 0

    /**
     * 音频输出数据回调
     */
    override fun onAudioOutputDataCallBack(data: ByteArray?, sample: Int) {

    }

    /**
     * 音频输入数据回调
     */
    override fun onAudioInputDataCallBack(data: ByteArray?, sample: Int) {
        // The post-increment compares the old count. Calls that see 0 through 9 buffer data. The
        // call that sees 10 computes the level, drops its own input and resets the count, so the
        // level is updated once per eleven callbacks.
        if (bufferCount++ >= 10) {
            //采集10次回调的数据做一次均值化处理
            var power = 0L
            for (p in bufferList) {
                // Multiplying two signed bytes gives an Int, so each square is between 0 and
                // 16384.
                power += p * p
            }
            // Integer division truncates the mean square. For example, squares summing to 1000
            // over 8 bytes give 125.
            val average = power / bufferList.size
            // Converts the mean square to decibels. A mean of 125 gives 20 × log10(125) ≈ 41.9,
            // truncated to 41. The largest mean, 16384, gives 84. A mean of 0 gives negative
            // infinity, which toInt turns into Int.MIN_VALUE.
            var db = (20 * log10(average.toDouble())).toInt()
            // The icons are updated only while microphoneStatus holds 0. Otherwise the value is
            // dropped, but the buffer is still reset below.
            if (fragment.microphoneStatus.value == 0) {
                // Floors the level at 3, so a mean of 0 or 1 gives 3 instead of a negative or zero
                // level.
                if (db < 3) {
                    db = 3
                }
                //设置下方静音条底部小话筒图标音量
                val bar = fragment.view!!.findViewById<ImageView>(R.id.mute_microphone_bar)
                // The decibel number is used directly as the drawable level of the ImageView.
                bar?.setImageLevel(db)

                //设置静音悬浮窗小话筒图标音量
                val control = fragment.view!!.findViewById<ControlView>(R.id.control)
                control?.onlyUpdateAudioMuteImage(db)
            }
            // Resetting both fields starts the next run of ten buffering calls.
            bufferCount = 0
            bufferList.clear()
        } else {
            //存入数据。
            val byteArray = ResampleUtils.reSample_mono_8(data, sample)
            bufferList.addAll(byteArray.toList())
        }
    }

    /**
     * 字幕消息回调
     */
    override fun onSubtitleMessage(message: String?) {

    }

    override fun onBypassMessage(message: String?) {

    }

    /**
     * 设置连接的回调
     */
    override fun onConnect() {
        CustomLogUtil.i(fragment.TAG, "onConnect")
        // Connection outcomes are handled entirely by the fragment; this method only logs and
        // delegates.
        fragment.handleMainConnectionSuccess()
    }

    /**
     * 设置连接失败的回调
     */
    override fun onConnectFailed(errorCode: Int, reason: String?) {
        CustomLogUtil.i(fragment.TAG, "onConnectFailed errorCode = $errorCode, reason = $reason")
        fragment.handleMainConnectionFailed(errorCode, reason)
    }

    /**
     * 设置进入会议的回调
     */
    override fun onJoinMeeting() {
        fragment.showTranslateBar()
    }

    /**
     * 密码回调
     */
    override fun onRequestPin(code: Int) {
        CustomLogUtil.i(fragment.TAG, "onRequestPin")
        fragment.handleMainPinRequest(code)
    }

    /**
     * 与会者列表变化回调
     */
    override fun onPartListChanged(action: ICallEngineCallBack.ACTION_PARTICIPANT?, bean: ParticipantBean?) {
        CustomLogUtil.i(fragment.TAG, "onPartListChanged action = $action, bean = $bean")
        // Logs the local participant id from the presenter singleton. Only the bean is passed on;
        // the action is not forwarded.
        CustomLogUtil.i(fragment.TAG, "onPartListChanged myParticipantUUid = ${ConferencePresenter.getInstance().myParticipantUUid}")
        fragment.handleParticipantsChanged(bean)
    }

    /**
     * 显示文件的时候的回调
     */
    override fun onPresentation(show: Boolean) {
        CustomLogUtil.i(fragment.TAG, "onPresentation show = $show")
        // When sharing stops, the toolbar is allowed again and the surface adapter's zoom is reset
        // before the share status is updated.
        if (!show) {
            //文件恢复时允许显示控制栏
            fragment.isCanShowToolBar = true
            //文件恢复时恢复缩放视图
            fragment.meetingSurfaceAdapter?.resetZoomView()
        }
        // The first argument is always false here, and show is passed as the second.
        fragment.handleShareStatus(false, show)
    }

    /**
     * 会议类型改变的回调
     */
    override fun onCallTypeChanged(callType: String?) {
        CustomLogUtil.i(fragment.TAG, "onCallTypeChanged")
        fragment.handleCallTypeChanged(callType)
    }

    /**
     * 断开连接的回调
     */
    override fun onDisconnect(code: Int, reason: String?) {
        CustomLogUtil.i(fragment.TAG, "onDisconnect code = $code, reason = $reason")
        fragment.handleMainDisconnect(code, reason)
    }


    /**
     * 网络状态
     */
    override fun onConnectionStatsReady(statsJson: String?, statusBean: ConferenceStatusBean?) {
        // Only the JSON string is forwarded; statusBean is not used.
        fragment.handleStats(statsJson)
    }
    override fun onConnectionStatsChanged(level: ConferenceStatusBean.CONFERENCE_STATUS_LEVEL?) {
        fragment.handleStatsChanged(level)
    }

    /**
     * 设置网络不好的回调
     */
    override fun onBadNetwork() {
        ToastShowCentel.show(fragment._mActivity as Context, fragment.getString(R.string.not_net))
    }

    /**
     * 设置网络较差，需要显示信息的回调
     */
    override fun showTips(type: String?) {
        // Only the type strings "toast" and "dialog" do anything. Any other value, including null,
        // is ignored.
        when (type) {
            "toast" -> ToastShowCentel.show(fragment._mActivity as Context, fragment.getString(R.string.bad_net))
            "dialog" -> {
                // Only the OK button acts: it calls the fragment's toolbar audio/video switch.
                // Cancel just closes the dialog through the base listener.
                fragment.dialogManager?.show(
                        fragment.getString(R.string.bad_net),
                        fragment.getString(R.string.change_audio),
                        fragment.getString(R.string.cancel),
                        fragment.getString(R.string.ok),
                        true,
                        object : CustomDialogManager.SimpleCustomDialogListener() {
                            override fun onClickOk() {
                                fragment.handleToolbarSwitchAudioVideo()
                            }
                        }
                )
            }
        }
    }
}
