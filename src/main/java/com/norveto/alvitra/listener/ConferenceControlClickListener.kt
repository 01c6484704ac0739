/*
 * Callbacks through which a conference control panel hands user actions to an implementer; the
 * interface holds no state and sets no call order.
 */
package com.norveto.alvitra.listener

interface ConferenceControlClickListener {

    /**
     * 参会人员
     */
    fun onConfPClick()

    /**
     * 结束会议
     */
    fun onEnd()

    /**
     * The boolean carries the toggle direction that the caller chose.
     */
    fun onLive(isBegin: Boolean)
    fun onRec(isBegin: Boolean)

    /**
     * 显示昵称
     */
    fun onShowNickName(actorsStr: Array<String>, showActorText: String, layoutStr: String)

    /**
     * 锁定会议
     */
    fun onLockConClick(isLock: Boolean)

    /**
     * 显示布局
     */
    fun onLayout(actorsStr: Array<String>, showActorText: String, layoutStr: String, switchChecked: Boolean)

    /**
     * 禁言所有与会者
     */
    fun onMuteVisitorClick(isLock: Boolean)

    /**
     * 等待列表
     */
    fun onWaitingPClick()

    /**
     *退出会议
     */
    fun onQuitClick()


    fun onMainLayout()
    fun onAddMember()
    fun onControlStartClick()
}
