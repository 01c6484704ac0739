/*
 * Shows a full-screen form for inviting a member, backed by the stored invite history. onCreate
 * builds an AddMemeberView, fills it with every InviteHistory from DatabaseUtil and wires the back
 * and OK buttons. OK checks the URI, hands domain, URI and role to the registered
 * OnOkClickListener, then writes a new InviteHistory row and pushes it into the view so the list
 * updates without reloading from the database. The dialog stays open after OK; the back button is
 * what dismisses it.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.database.InviteHistory
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.DatabaseUtil

import java.util.Date

class AddMemeberDialog(context: Context?, style: Int) : Dialog(context, style) {
    fun getTAG(): String {
        return TAG
    }

    fun getAddMView(): AddMemeberView? {
        return addMView
    }

    fun setAddMView(addMView: AddMemeberView?) {
        this.addMView = addMView
    }

    fun getOnOkClikListener(): OnOkClickListener? {
        return onOkClikListener
    }

    fun setOnOkClikListener(onOkClikListener: OnOkClickListener?) {
        this.onOkClikListener = onOkClikListener
    }

    private val TAG = this.javaClass.simpleName
    private var addMView: AddMemeberView? = null
    private var onOkClikListener: OnOkClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The view is created here rather than at construction, so getAddMView returns null until
        // onCreate has run.
        addMView = AddMemeberView(context)
        setContentView(addMView!!)
        //////////查数据库////
        val allInviteHistorys = DatabaseUtil.getInstance().allInviteHistorys
        addMView?.setData(allInviteHistorys)
        findViewById<TextView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                BaseDialogObserver.getInstance().unregist(this@AddMemeberDialog)
            }
        })
        findViewById<Button>(R.id.ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val idView = findViewById<EditText>(R.id.uri)
                // An empty URI ends the click before the listener is called or anything is saved;
                // domain and role are not checked.
                if (idView.text.toString().isEmpty()) {
                    ToastShowCentel.show(context, context.getString(R.string.uri_is_empty))
                    return
                }
                onOkClikListener?.let {
                    // The role is the string HOST when the host radio button is checked and GUEST
                    // otherwise; the saved record below repeats the same rule.
                    it.onClick(
                        addMView!!.getDomainValue(),
                        findViewById<EditText>(R.id.uri).text.toString(),
                        if (findViewById<RadioButton>(R.id.host).isChecked) "HOST" else "GUEST"
                    )
                }

                ////// 保存到database///
                val inviteHistory = InviteHistory()
                inviteHistory.uri = findViewById<EditText>(R.id.uri).text.toString()
                inviteHistory.chair = if (findViewById<RadioButton>(R.id.host).isChecked) "HOST" else "GUEST"
                // The saved domain is read from the title view's text, whereas the listener above
                // received addMView.getDomainValue().
                inviteHistory.domain = findViewById<TextView>(R.id.main_layout_title).text.toString()
                // Both timestamps are separate Date instances taken at the moment of saving, so a
                // new record starts with equal create and update times.
                inviteHistory.createtime = Date()
                inviteHistory.updatetime = Date()
                DatabaseUtil.getInstance().insertInviteHistory(inviteHistory)
                addMView?.let {
                    it.notifyData(inviteHistory)
                }

            }
        })
    }

    /**
     * Window settings are applied after super.show(), making the dialog fill the screen in both
     * directions with a white background and its own animation.
     */
    override fun show() {
        super.show()

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window.setWindowAnimations(R.style.AddMemeberDialog_Animation)
        window.setBackgroundDrawableResource(R.color.color_white)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }


    interface OnOkClickListener {
        fun onClick(domain: String, uri: String, role: String)
    }

    /**
     * Assigns the same field as setOnOkClikListener but accepts only a non-null listener.
     */
    fun setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }
}
