/*
 * A LinearLayout panel for running a conference: a header with the conference number, a timer or
 * waiting-room line and the participant count, above an eight-item grid of control buttons. The
 * three parallel resource arrays built in init fix each grid position (0 add member through 7
 * end), and every update method and the click dispatcher address items by those fixed indices.
 * Host code pushes state in through setParticipant, conferenceStart and the update and stop
 * methods. Clicks go out only through the ConferenceControlClickListener given to
 * setOnClickListener.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.Bean.ConfControlItemBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfRecycleViewAdapte
import com.norveto.alvitra.listener.ConfControlAdapterItemClickListener
import com.norveto.alvitra.listener.ConferenceControlClickListener
import com.norveto.alvitra.util.BaseDialogObserver

import kotlinx.android.synthetic.main.conference_control_layout.view.*

import kotlin.jvm.JvmOverloads

class ConferenceControlView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG: String = this.javaClass.simpleName

    private var clickListener: ConferenceControlClickListener? = null
    /**
     * One bean per grid item, in resource-array order; the adapter holds this list, so beans are
     * edited in place and then announced with notifyItemChanged.
     */
    private var list: MutableList<ConfControlItemBean> = ArrayList()
    /**
     * drawable, bgDrawable and strings must have equal length, since the init loop indexes all
     * three by drawable.indices.
     */
    private val drawable: Array<Int>
    private val bgDrawable: Array<Int>
    private val strings: Array<Int>

    private var participantList: MutableList<ParticipantBean> = ArrayList()
    private var participantWaitList: MutableList<ParticipantBean> = ArrayList()
    /**
     * Passed unchanged to onShowNickName.
     */
    private var actors: Array<String> = arrayOf()
    /**
     * Toggled between "auto" and "off" by clicks on grid item 3.
     */
    private var showActorText = "off"
    /**
     * Stored by setLayout and forwarded with the nickname toggle.
     */
    private var layoutStr = "1:0"
    private var adapter: ConfRecycleViewAdapte? = null

    init {
        drawable = arrayOf(R.mipmap.icon_control_add_member, R.drawable.conf_control_lock_img_selector,
                R.drawable.conf_control_mute_img_selector, R.drawable.conf_control_nick_img_selector,
                R.mipmap.icon_control_layout, R.drawable.conf_control_rec_img_selector, R.drawable.conf_control_live_img_selector,
                R.mipmap.icon_control_hangup)
        bgDrawable = arrayOf(R.mipmap.icon_control_add_member_bg, R.drawable.conf_control_lock_bg_selector,
                R.drawable.conf_control_mute_bg_selector, R.drawable.conf_control_nick_bg_selector,
                R.mipmap.icon_control_layout_bg, R.drawable.conf_control_rec_bg_selector, R.drawable.conf_control_live_bg_selector,
                R.mipmap.icon_control_hangup_bg)
        strings = arrayOf(R.string.control_conf_add_p, R.string.control_conf_lock_conf, R.string.control_conf_mute_visitor,
                R.string.control_conf_show_nick, R.string.control_conf_layout, R.string.control_conf_rec,
                R.string.control_conf_live, R.string.control_conf_end)
        for (index in drawable.indices) {
            val bean = ConfControlItemBean()
            val name = resources.getString(strings[index])
            bean.name = name
            bean.iconDrawable = drawable[index]
            bean.bgDrawable = bgDrawable[index]
            list.add(bean)
        }
        // The adapter is created before initView because initView attaches it to rv and registers
        // the item listener on it.
        adapter = ConfRecycleViewAdapte(list, context)
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.conference_control_layout, this)
        // Consume clicks on the background so they don't reach the views underneath
        back_content_layout.setOnClickListener { }
        conf_num.setText("")
        conf_time.setText(context.getString(R.string.conf_not_start))

        control_quit.setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                clickListener?.onQuitClick()
            }
        })

        conf_p.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                clickListener?.onConfPClick()
            }
        })

        waiting_num.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The waiting-room click is forwarded only when at least one participant is
                // waiting.
                if(participantWaitList.size>0){
                    clickListener?.onWaitingPClick()
                }
            }
        })

        control_start.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                clickListener?.onControlStartClick()
            }
        })

        // Two columns by default; changeScreenOrientation switches to four in landscape.
        rv.layoutManager = GridLayoutManager(context, 2)
        rv.addItemDecoration(GridSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.x2), 0))
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = adapter
        adapter?.setOnClickListener(MyListener())
    }

    fun setOnClickListener(clickListener: ConferenceControlClickListener){
        this.clickListener = clickListener
    }

    /**
     * Splits participants by serviceType into fresh lists. For example, five entries with two
     * marked "waiting_room" give "(3)" in conf_p and a waiting count of 2.
     */
    fun setParticipant(value: List<ParticipantBean>){
        participantList = ArrayList()
        participantWaitList = ArrayList()

        value.forEach{
            if ("waiting_room" == it.serviceType){
                participantWaitList.add(it)
            } else {
                participantList.add(it)
            }
        }
        CustomLogUtil.d(TAG, "participantList.size:" + participantList.size)
        conf_p.text = "(" + participantList.size + ")"
        setWaitingP(participantWaitList.size);
    }

    fun setConfNum(confNum: String){
        conf_num.text = confNum
    }

    private fun setWaitingP(num: Int){
        // Before conferenceStart has set confStart, this changes nothing on screen.
        if(confStart) {
            waiting_num.visibility = View.VISIBLE
            conf_time.visibility = View.GONE
            // The number shown is read from participantWaitList.
            waiting_num.text = context.getString(R.string.some_waiting, participantWaitList.size)
        }
    }

    fun loadLiveListDialog(streamList: List<LiveStreamBean>,
                           listener: ConfControlLiveView.ControlLiveClickListener){
        val dialog = ConfControlLiveView(streamList, context, R.style.CustomMessageDialog)
        dialog.setListener(listener)
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener{
            override fun onCancel(dialogInterface: DialogInterface?) {
                // On cancel, the dialog is unregistered from BaseDialogObserver and the live item
                // (6) is deselected, so the grid no longer shows it as live.
                if(!dialog.isShowing) {
                    BaseDialogObserver.getInstance().unregist(dialog)
                    list[6].isSelected = false
                    adapter?.notifyItemChanged(6)
                }
            }
        })
        dialog.show()
    }

    /**
     * Set only by conferenceStart, and read by setWaitingP.
     */
    var confStart: Boolean = false

    fun conferenceStart() {
        CustomLogUtil.d(TAG,"isTrue" + (control_start != null && control_start.visibility == View.VISIBLE))
        confStart = true

        // The start button is swapped for the grid only while control_start is still visible, so
        // later calls only set the flag.
        if(control_start != null && control_start.visibility == View.VISIBLE) {
            control_start?.visibility = View.GONE
            control_start_tv?.visibility = View.GONE;
            rv?.visibility = View.VISIBLE;
            conf_time.visibility = View.VISIBLE
            // conf_time shows the waiting count at this point, not a time.
            conf_time.text = context.getString(R.string.some_waiting, participantWaitList.size)
        }
    }

    /**
     * Resets the recording item (5) to its default label from strings and deselects it.
     */
    fun stopRec() {
        CustomLogUtil.d(TAG, "stopRec")
        list[5].isSelected = false
        list[5].name = resources.getString(strings[5])
        adapter?.notifyItemChanged(5)
    }

    fun updateRec(text: String){
        CustomLogUtil.d(TAG, "updateRec text = " + text)
        // With empty text, the current name is kept unless it is empty too, in which case it
        // becomes "0:00:00". After stopRec the name is the default label, so an empty update keeps
        // the label but still marks the item selected.
        if(TextUtils.isEmpty(text)){
            if(TextUtils.isEmpty(list[5].name)) {
                list[5].name = "0:00:00"
            }
        } else {
            list[5].name = text
        }
        list[5].isSelected = true
        adapter?.notifyItemChanged(5)
    }

    /**
     * Same rule as updateRec, applied to the live item (6).
     */
    fun updateLive(text: String){
        CustomLogUtil.d(TAG, "updateLive text = " + text)
        if(TextUtils.isEmpty(text)){
            if(TextUtils.isEmpty(list[6].name)) {
                list[6].name = "0:00:00"
            }
        } else {
            list[6].name = text
        }
        list[6].isSelected = true
        adapter?.notifyItemChanged(6)
    }

    /**
     * Resets the live item (6) to its default label and deselects it.
     */
    fun stopLive() {
        CustomLogUtil.d(TAG, "stopLive")
        list[6].isSelected = false
        list[6].name = resources.getString(strings[6])
        adapter?.notifyItemChanged(6)
    }

    /**
     * Deselects the end item (7).
     */
    fun cancelEndConf(){
        CustomLogUtil.d(TAG, "cancelEndConf")
        list[7].isSelected = false
        adapter?.notifyItemChanged(7)
    }

    fun updateLockConf(lock: Boolean) {
        CustomLogUtil.d(TAG, "updateLockConf lock = " + lock)
        // While locked, the item shows the unlock label and is selected, so its next click asks
        // for unlock.
        list[1].name = if(lock){context.getString(R.string.control_conf_unlock_conf)}else{context.getString(R.string.control_conf_lock_conf)}
        list[1].isSelected = lock
        adapter?.notifyItemChanged(1)
    }

    fun updateNickname(show: Boolean){
        CustomLogUtil.d(TAG, "updateNickname show = " + show)
        list[3].name = if(show){context.getString(R.string.control_conf_hide_nick)}else{context.getString(R.string.control_conf_show_nick)}
        list[3].isSelected = show
        adapter?.notifyItemChanged(3)
    }

    fun updateMute(mute: Boolean){
        CustomLogUtil.d(TAG, "updateMute mute = " + mute)
        list[2].name = if(mute){context.getString(R.string.control_conf_unmute_visitor)}else{context.getString(R.string.control_conf_mute_visitor)}
        list[2].isSelected = mute
        adapter?.notifyItemChanged(2)
    }

    fun setLayout(layout: String) {
        layoutStr = layout;
    }

    /**
     * Orientations other than portrait and landscape leave the span count unchanged.
     */
    fun changeScreenOrientation(orient: Int) {
        when (orient) {
             Configuration.ORIENTATION_PORTRAIT-> {
                 (rv.layoutManager as GridLayoutManager).spanCount = 2
             }

            Configuration.ORIENTATION_LANDSCAPE -> {
                (rv.layoutManager as GridLayoutManager).spanCount = 4
            }
        }
    }

    /**
     * Maps a grid position to its callback. Toggle items send the opposite of their current
     * selection as the requested state. This class changes selection only in its update and stop
     * methods and in the live dialog's cancel handler.
     */
    inner class MyListener: ConfControlAdapterItemClickListener {
        override fun onItemClick(position: Int) {
            when(position){
                0 -> clickListener?.onAddMember()
                1 -> clickListener?.onLockConClick(!list[position].isSelected)
                2 -> clickListener?.onMuteVisitorClick(!list[position].isSelected)
                3 -> {
                    // Not selected means nicknames are hidden, so the request is "auto"; selected
                    // requests "off".
                    showActorText = if(!list[position].isSelected){
                        "auto"
                    }else{
                        "off"
                    }
                    clickListener?.onShowNickName(actors, showActorText, layoutStr)
                }
                4 -> clickListener?.onMainLayout()
                5 -> clickListener?.onRec(!list[position].isSelected)
                6 -> clickListener?.onLive(!list[position].isSelected)
                7 -> clickListener?.onEnd()
            }
        }
    }
}
