/*
 * Lets the user enter a URI, pick a protocol from a wheel picker in a popup and choose a host or
 * guest role, then reports the choice to an OnOkClickListener and saves it as an InviteHistory row
 * through DatabaseUtil. Saved rows are listed in an EmptyRecyclerView; tapping a row refills the
 * form and deleting it removes it from the database and the list. The title TextView shows the
 * protocol's display name, while domainValue holds the lowercase key sent to the listener, and the
 * picker and row taps set both together. popWindow holds the picker between calls.
 */
package com.norveto.alvitra.ui

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.InviteHistoryAdapte
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.database.InviteHistory
import com.norveto.alvitra.util.DatabaseUtil
import com.norveto.alvitra.view.EmptyRecyclerView
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.WheelView

import java.util.ArrayList
import java.util.Date

class AddMemeberFragment : BaseChildFragment() {

    private var root:View? = null
    private var onOkClikListener: OnOkClickListener? = null

    /**
     * Non-null only while a picker exists; every close path in this class sets it back to null so
     * the next showPopupWindow call builds a fresh one.
     */
    private var popWindow: PopupWindow? = null
    val TAG = "AddMemeberFragment"
    var mList: ArrayList<InviteHistory> = ArrayList()
    var adapter: InviteHistoryAdapte? = null
    /**
     * Set to "sip" in init, so it holds a value before any button can be pressed; reading it
     * before init runs would throw.
     */
    lateinit var domainValue:String

    fun setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_add_memeber, container, false)
        init(root!!)
        // History is read once each time the view is created, so the list reflects the database at
        // that moment.
        val list =
            DatabaseUtil.getInstance().allInviteHistorys
        setData(root!!,list)
        return root
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The popup's width is fixed from parent.width when it is built, so it is dropped and
        // rebuilt rather than reused after a rotation.
        if (popWindow != null && popWindow!!.isShowing) {
            popWindow?.dismiss()
            popWindow = null
            // Reopen the picker after the layout has been redone for the new configuration
            root!!.postDelayed(object :Runnable{
                override fun run() { showPopupWindow(root!!)
                }

            },200)
        }
    }

    override fun init(view: View) {
        super.init(view)
        view.findViewById<TextView>(R.id.main_layout_title)!!.setText(resources.getText(R.string.type_sip))
        view.findViewById<TextView>(R.id.main_layout_title)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                showPopupWindow(view)
            }
        })
        // Default key used if OK is pressed before any protocol is chosen from the picker or a
        // history row.
        domainValue = "sip"
        view.findViewById<Button>(R.id.bt_ok).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // An empty URI only shows a toast; nothing is sent to the listener or written to
                // the database.
                if (getView()!!.findViewById<EditText>(R.id.et_uri)!!.text.toString().length==0) {
                    ToastShowCentel.show(_mActivity,_mActivity.getString(R.string.uri_is_empty))
                }else{
                    // The role is "HOST" only when rb_host is checked; any other state of the
                    // radio buttons sends "GUEST".
                    onOkClikListener?.onClick(domainValue, getView()!!.findViewById<EditText>(R.id.et_uri).text.toString(),if (getView()!!.findViewById<RadioButton>(R.id.rb_host).isChecked) "HOST" else "GUEST")
                    var invite = InviteHistory()
                    invite?.uri = getView()!!.findViewById<EditText>(R.id.et_uri).text.toString()
                    invite?.chair = if (getView()!!.findViewById<RadioButton>(R.id.rb_host).isChecked) "HOST" else "GUEST"
                    // The display text of the title is stored, for example "H.323", not
                    // domainValue; setData maps it back to a key when the row is tapped.
                    invite.domain = getView()!!.findViewById<TextView>(R.id.main_layout_title).text.toString()
                    invite.createtime = Date()
                    invite.updatetime = Date()
                    DatabaseUtil.getInstance().insertInviteHistory(invite)
                    adapter?.notifyData(invite)

                }
               }
                                                                   })

        view.findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
               onOkClikListener?.onCancel()
            }

                                                                        })

    }
    /**
     * Keeps list as mList, builds the adapter over it and wires the row tap and delete callbacks
     * that read from and change mList by position.
     */
    fun setData(view: View,list: ArrayList<InviteHistory>){
        Log.d(TAG,"list.size:"+list.size)
        mList = list
        adapter = InviteHistoryAdapte(mList,_mActivity)
        adapter?.setOnClickListener(object : InviteHistoryAdapte.ClickListener{
            override fun onItemClick(position: Int) {
                // A stored domain other than these three strings leaves domainValue as it was,
                // while the title below still shows the stored text.
                when(mList.get(position).domain){
                    "SIP" -> domainValue = "sip"
                    "H.323" -> domainValue = "h323"
                    "RTMP" -> domainValue = "rtmp"
                }
                view.findViewById<TextView>(R.id.main_layout_title).text = mList.get(position).domain
                view.findViewById<EditText>(R.id.et_uri).setText(mList.get(position).uri)
                // Any chair value other than "HOST" checks rb_visitor, so the form always ends
                // with one of the two roles selected.
                if (mList.get(position).chair.equals("HOST")){
                    view.findViewById<RadioButton>(R.id.rb_host).isChecked = true
                }else{
                    view.findViewById<RadioButton>(R.id.rb_visitor).isChecked = true

                }
            }

            override fun onDeleteClick(position: Int) {
                Log.d(TAG,"mList.size" + mList.size)
                // The row is deleted from the database before it is removed from mList at the same
                // index, so the position still points at the right entry.
                DatabaseUtil.getInstance().delInviteHistory(mList.get(position))
                mList.removeAt(position)
                adapter?.notifyDataSetChanged()
            }

                               })
        view.findViewById<EmptyRecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(context))
        view.findViewById<EmptyRecyclerView>(R.id.rv).adapter = adapter
        view.findViewById<EmptyRecyclerView>(R.id.rv).setEmptyView(view.findViewById<TextView>(R.id.tv_empty))
    }

    private
                /**
                 * Builds the picker on first use and then shows it at the bottom of the window
                 * that holds parent.
                 */
                fun showPopupWindow(parent: View) {
        // Each call starts from the SIP display string, so confirming without turning the wheel
        // applies SIP even if another protocol was chosen earlier.
        var domain = getString(R.string.domain_sip)
        val list: MutableList<String> = mutableListOf()
        val types = arrayOf<String>(getString(R.string.domain_sip),getString(R.string.domain_h323), getString(R.string.domain_rtmp))

        // An existing popup is reused as it is; its handlers still use the domain variable from
        // the call that built it.
        if (popWindow == null) {
            val contentView: View =
                LayoutInflater.from(_mActivity).inflate(R.layout.add_member_sip_layout, null)
            // Tapping the popup's background closes it the same way as the cancel button.
            contentView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (popWindow != null) {
                        popWindow!!.dismiss()
                    }
                    popWindow = null
                }

                                           })


            // Width follows the anchor view and height fills the screen, so the dimmed area around
            // the wheel also catches taps.
            popWindow = PopupWindow(contentView, parent.width, ViewGroup.LayoutParams.MATCH_PARENT)



            types.forEach {
                list.add(it)
            }
            contentView!!.findViewById<TextView>(R.id.sure).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    getView()!!.findViewById<TextView>(R.id.main_layout_title).setText(domain)
                    // Only exact matches with these literals change domainValue; if the string
                    // resources read differently, the title changes but the key stays the same.
                    when(domain){
                        "SIP" -> domainValue = "sip"
                        "H.323" -> domainValue = "h323"
                        "RTMP" -> domainValue = "rtmp"
                    }
                    if (popWindow != null){
                        popWindow!!.dismiss()
                    }
                    popWindow = null

                }

                                                                                      })
            contentView.findViewById<TextView>(R.id.cancel)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View) {
                        if (popWindow != null) {
                            popWindow!!.dismiss()
                        }
                        popWindow = null
                    }

                                    })
            contentView!!.findViewById<WheelView>(R.id.wv).apply {
                setOffset(1)

            }
            contentView!!.findViewById<WheelView>(R.id.wv).setItems(list)
            contentView!!.findViewById<WheelView>(R.id.wv).setOnWheelViewListener (object :WheelView.OnWheelViewListener(){
                override fun onSelected(selectedIndex: Int, item: String) {
                    Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                    // Records the highlighted item only; nothing is applied until the sure button
                    // is tapped.
                    domain = item
                }

                                                                                   })

        }
        if (popWindow != null) {
            // Focus, outside touches and a background drawable are set together before showing,
            // which PopupWindow needs to react to touches outside its content.
            popWindow!!.isFocusable = true
            popWindow!!.isOutsideTouchable = true
            popWindow!!.setBackgroundDrawable(BitmapDrawable())
        }
        if (popWindow != null) {
            popWindow!!.animationStyle = R.style.popupwindow_anim_style
        }
        if (popWindow != null) {
            popWindow!!.showAtLocation(parent, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
        }
    }

    /**
     * onClick receives the lowercase protocol key, the URI text and "HOST" or "GUEST"; onCancel is
     * called from the cancel button without reading the form.
     */
    interface OnOkClickListener {
        fun onClick(domain:String,uri:String,role:String)

        fun onCancel()

    }
}
