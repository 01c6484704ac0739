/*
 * Gives subclasses a bottom-anchored dialog shell with a title, close and cancel controls and a
 * frame that holds each subclass's own view. onCreate calls the abstract hooks in a fixed order:
 * setTitle, setTitleLayout, addChildView, then initChildView, so a subclass can look up views from
 * its child layout only in initChildView. show docks the window at the bottom of the screen and
 * sizes it to the display.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver

abstract class BaseBottomDialog(context: Context) : BaseDialog(context) {
    private var isContainerBgTransparent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.bottom_dialog_base_layout, null))
        val titleTxt = findViewById<TextView>(R.id.title)
        titleTxt.text = setTitle()
        // Tapping the outer main layout, the close icon or the cancel text each cancel the dialog
        // and unregister it from BaseDialogObserver.
        findViewById<LinearLayout>(R.id.main)
            .setOnClickListener(View.OnClickListener {
                cancel()
                BaseDialogObserver.getInstance().unregist(this@BaseBottomDialog)
            })
        findViewById<ImageView>(R.id.close)
            .setOnClickListener(View.OnClickListener {
                cancel()
                BaseDialogObserver.getInstance().unregist(this@BaseBottomDialog)
            })
        findViewById<TextView>(R.id.cancel)
            .setOnClickListener(View.OnClickListener {
                cancel()
                BaseDialogObserver.getInstance().unregist(this@BaseBottomDialog)
            })
        setTitleLayout()
        findViewById<FrameLayout>(R.id.container).addView(addChildView())
        // setContainerBgTransparent only takes effect when called before onCreate runs, since the
        // flag is read just here.
        if (!isContainerBgTransparent){
            findViewById<FrameLayout>(R.id.container).setBackgroundColor(context.resources.getColor(R.color.color_white))
        }
        initChildView()
    }

    fun setContainerBgTransparent(){
        isContainerBgTransparent = true
    }

    abstract fun setTitle(): CharSequence?
    abstract fun addChildView(): View?
    abstract fun setTitleLayout()
    abstract fun initChildView()

    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        getWindow()?.setGravity(Gravity.BOTTOM)
        getWindow()
            ?.setWindowAnimations(R.style.BottomDialog_Animation)
        getWindow()?.setBackgroundDrawableResource(R.color.color_white)
        val layoutParams = getWindow().getAttributes()
        val display =
            getWindow().windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getRealMetrics(displayMetrics)
        // Width is the shorter side of the real display, so on a 1080x2340 screen the sheet is
        // 1080 pixels wide in both portrait and landscape.
        val min: Int = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        layoutParams.width = min
        layoutParams.height = LayoutParams.WRAP_CONTENT
        getWindow().setAttributes(layoutParams)
    }

}
