/*
 * A bottom dialog that lists conference participants and passes taps on row buttons to a listener.
 * The full constructor stores the caller's flags, picks the title and filters the incoming list
 * into mList. initChildView binds an adapter to mList and mHandUpList. updateData refilters into
 * the same list and gives it back to the adapter. notifyHandsUp replaces the raised-hand list only
 * for type 2.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ParticipantsAdapter
import android.widget.LinearLayout

/**
 * 底部 - 参会人视图
 */
class ConfParticipantView :
    BaseBottomDialog {

    private var parAdapter: ParticipantsAdapter? = null

    /**
     * Cleared and refilled in place rather than reassigned, so the list object handed to the
     * adapter stays the same one.
     */
    private var mList: MutableList<ParticipantBean> = mutableListOf()
    private var mHandUpList: MutableList<String> = mutableListOf()

    /**
     * Only the full constructor assigns this, so a row tap on a view built with the one-argument
     * constructor would hit an uninitialized lateinit.
     */
    private lateinit var clickListener: ParticipantsAdapter.OnParticipantListener
    /**
     * 3 selects the waiting room in filterListByType, and 2 selects the in-meeting title and
     * hand-up handling.
     */
    private var type = 0
    private var isChair = false
    private var title = ""
    private var selfId = ""

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        listener: ParticipantsAdapter.OnParticipantListener,
        isChair: Boolean,
        type: Int,
        selfId: String,
        list: List<ParticipantBean>
    ) : this(context) {
        this.clickListener = listener
        this.type = type
        this.isChair = isChair
        this.selfId = selfId
        // Any type other than 2 gets the waiting-room title, even though only 3 filters for
        // waiting-room entries.
        this.title = if(type == 2) context.resources.getString(R.string.dialog_title_participant)
        else context.resources.getString(R.string.dialog_title_participant_waiting)
        filterListByType(list, this.type)
    }

    override fun setTitleLayout() {
        findViewById<LinearLayout>(R.id.title_layout).setVisibility(View.VISIBLE)
    }

    override fun initChildView() {
        parAdapter = ParticipantsAdapter(mList, mHandUpList, context, isChair, false, selfId)
        findViewById<RecyclerView>(R.id.list_parti).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.list_parti).adapter = parAdapter
        findViewById<RecyclerView>(R.id.list_parti).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        parAdapter?.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The position indexes the adapter's data, which is the filtered and reordered
                // mList, not the caller's original list.
                var entity = parAdapter!!.data[position] as ParticipantBean
                when(view.id) {
                    // Sends the opposite of the current state, so a muted participant yields
                    // false, meaning unmute.
                    R.id.participants_audio_mute ->
                        clickListener.muteParticipant(entity.uuid, !entity.isMuted)
                    R.id.participants_deny ->
                        clickListener.denyParticipant(entity.uuid)
                    R.id.participants_accept ->
                        clickListener.acceptParticipant(entity.uuid)
                    R.id.participants_userName -> {
                        if(this@ConfParticipantView.isChair) {
                            // Only a chair may edit, and the prefill is the existing overlay text
                            // or, when that is empty, the display name.
                            clickListener.changeParticipantOverlayText(entity.uuid, if(TextUtils.isEmpty(entity.overlayText)) entity.displayName else entity.overlayText)
                        }
                    }
                    R.id.participants_disconnect ->
                        clickListener.disconnectParticipant(entity.uuid, if(TextUtils.isEmpty(entity.overlayText)) entity.displayName else entity.overlayText)
                    else -> {}
                }
            }
        })
    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_control_participants, null);
    }

    override fun setTitle(): CharSequence? {
        return title
    }

    override fun show() {
        super.show()
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        val defaultDisplay = dialogWindow.windowManager.defaultDisplay
        val display = DisplayMetrics()
        defaultDisplay.getRealMetrics(display)
        lp.width = defaultDisplay.width
        // Sizes the window to the full display width and half its height, so a display 1920 tall
        // gives 960.
        lp.height = (defaultDisplay.height * 0.5f).toInt()
        dialogWindow.attributes = lp
    }

    fun getSize() : Int {
        return mList.size
    }

    /**
     * 确定类别
     */
    private fun filterListByType(list: List<ParticipantBean>, type: Int) {
        mList.clear()
        // Type 3 keeps only waiting-room entries, in their input order.
        if(type == 3) {
            // 等候
            mList.addAll(list.filter { "waiting_room" == it.serviceType })
        } else {
            // 参会
            val tmplist = mutableListOf<ParticipantBean>()
            // Every other type drops waiting-room entries and puts chair roles first. For [A
            // guest, B chair, C guest] the result is [B, A, C].
            list.filter { "waiting_room" != it.serviceType }
                .forEach {
                    if("chair" == it.role) {
                        mList.add(it)
                    } else {
                        tmplist.add(it)
                    }
                }
            mList.addAll(tmplist)
        }
    }

    fun updateData(list: List<ParticipantBean>) {
        filterListByType(list, type)
        // Passes the same mList object that was just refilled.
        parAdapter?.setNewData(mList)
    }

    fun startConf(isStart: Boolean) {
        parAdapter?.setConfStarted(isStart)
    }

    fun notifyHandsUp(handUpList: List<String>) {
        // Raised hands only matter for the in-meeting list, so the call is ignored for the waiting
        // room.
        if(type == 2) {
            mHandUpList.clear()
            mHandUpList.addAll(handUpList)
            parAdapter?.notifyHandsUp(mHandUpList)
        }
    }
}
