/*
 * Shows a MainModelView full screen as a dialog and, when the back view is tapped, hands the
 * view's temList to the listener as a JSON string. onCreate builds the view, so notifyData only
 * has an effect once the dialog has been created. show stretches the window to the parent with a
 * white background and an animation style. The back click always dismisses and calls unregist on
 * BaseDialogObserver, whether or not a listener is set.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver

/**
 * 主控模式对话框，返回时回调主控列表的 JSON
 */
class MainModeDialog : Dialog {

    /**
     * Set only in onCreate; before that it is null and notifyData silently drops the lists it is
     * given.
     */
    private var mainModel: MainModelView? = null

    val TAG = this.javaClass.simpleName

    constructor(context: Context?, themeResId: Int) : super(context, themeResId) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainModel = MainModelView(context)
        setContentView(mainModel!!)

        val findViewById: TextView = findViewById(R.id.back)
        findViewById.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (null != onOkClikListener) {
                    val gson: Gson = Gson()
                    // The TypeToken gives Gson the full generic type, so the list is written as a
                    // JSON array of ParticipantBean objects; an empty temList gives "[]".
                    val toJson: String = gson.toJson(mainModel?.temList, object : TypeToken<ArrayList<ParticipantBean>>() {}.type)
                    onOkClikListener!!.onClick(toJson)
                }
                dismiss()
                BaseDialogObserver.getInstance().unregist(this@MainModeDialog)
            }
        })

    }

    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window: Window = window
        window.setWindowAnimations(R.style.AddMemeberDialog_Animation) //添加动画样式原点
        window.setBackgroundDrawableResource(R.color.color_white)
        // The size is changed after super.show(), and setAttributes pushes the new width and
        // height to the window that is already showing.
        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.setAttributes(layoutParams)
    }

    fun notifyData(list: ArrayList<ParticipantBean>, mlist: ArrayList<ParticipantBean>) {
        Log.d(TAG, "list.size:" + list.size)
        mainModel?.setData(list)
        Log.d(TAG, "mlist.size:" + mlist.size)
        mainModel?.setMainLayoutData(mlist)
    }

    var onOkClikListener: OnOkClickListener? = null

    fun  setOnOkClickListener(onOkClikListener: OnOkClickListener) {
        this.onOkClikListener = onOkClikListener
    }

    interface OnOkClickListener {
        fun onClick(data: String)
    }
}
