/*
 * A dialog in which the user picks one of nine fixed layout strings and sets two on/off flags,
 * then reports the result through ControlLayoutClickListener. Every layout button and both
 * switches exist twice, once in a landscape group and once in a portrait group, and show() makes
 * only the group for the current orientation visible. The layout string and the two flags are
 * shared by both copies, so each switch listener mirrors its new state onto its twin. setListener
 * must be called before the user touches any control, because every handler calls the lateinit
 * clickListener. updateLayout swaps the selected and unselected images between the previous and
 * the new layout.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.res.Configuration
import android.support.constraint.Group
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch

import com.norveto.alvitra.R

class ConfControlSetLayoutView(context: Context) : BaseBottomDialog(context) {
    /**
     * Holds the current layout string, always one of the nine values matched in initChildView,
     * unless a caller passes another value. It defaults to "1:0" when only the one-argument
     * constructor is used.
     */
    private var layoutStr = "1:0"
    private var switchChecked = false
    private var displaySelf = false
    /**
     * It is lateinit, so any click or switch toggle before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ControlLayoutClickListener

    /**
     * The secondary constructor runs the primary one first and then overwrites the defaults, so
     * they are already set when the base dialog later calls initChildView.
     */
    constructor(context: Context, layout: String, checked: Boolean, displaySelf: Boolean):this(context) {
        this.layoutStr = layout
        this.switchChecked = checked
        this.displaySelf = displaySelf
    }

    /**
     * Hides both the base dialog's title row and its confirm/cancel row, so the only way to close
     * the dialog with a result is to tap a layout button.
     */
    override fun setTitleLayout() {
        findViewById<LinearLayout>(R.id.title_layout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.GONE
    }

    /**
     * Binds one shared click handler to all eighteen layout buttons and wires both pairs of
     * switches. Each switch gets its initial isChecked before its listener is attached, so setting
     * up the dialog fires no callbacks.
     */
    override fun initChildView() {
        val listener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each landscape id and its portrait twin map to the same string, for example
                // tv_layout_2_21 and tv_layout_2_21_p both give "2:21". Any other id leaves
                // layoutStr unchanged.
                val tag = v.id
                when (tag) {
                    com.norveto.alvitra.R.id.tv_layout_1, com.norveto.alvitra.R.id.tv_layout_1_p ->
                        layoutStr = "1:0"

                    com.norveto.alvitra.R.id.tv_layout_1_7, com.norveto.alvitra.R.id.tv_layout_1_7_p ->
                        layoutStr = "1:7"

                    com.norveto.alvitra.R.id.tv_layout_4, com.norveto.alvitra.R.id.tv_layout_4_p ->
                        layoutStr = "4:0"

                    com.norveto.alvitra.R.id.tv_layout_1_21, com.norveto.alvitra.R.id.tv_layout_1_21_p ->
                        layoutStr = "1:21"

                    com.norveto.alvitra.R.id.tv_layout_2_21, com.norveto.alvitra.R.id.tv_layout_2_21_p ->
                        layoutStr = "2:21"

                    com.norveto.alvitra.R.id.tv_layout_1_33, com.norveto.alvitra.R.id.tv_layout_1_33_p ->
                        layoutStr = "1:33"

                    com.norveto.alvitra.R.id.tv_layout_9, com.norveto.alvitra.R.id.tv_layout_9_p ->
                        layoutStr = "9:0"

                    com.norveto.alvitra.R.id.tv_layout_16, com.norveto.alvitra.R.id.tv_layout_16_p ->
                        layoutStr = "16:0"

                    com.norveto.alvitra.R.id.tv_layout_25, com.norveto.alvitra.R.id.tv_layout_25_p ->
                        layoutStr = "25:0"
                }
                // The dialog closes before the listener is told, so the handler runs after the
                // dialog is gone and always gets the switch states as they stand now.
                dismiss()
                clickListener.onLayoutChange(layoutStr, switchChecked, displaySelf)
            }
        }
        // land
        findViewById<MyImageButton>(R.id.tv_layout_1).setOnClickListener(listener)
        // The landscape layout buttons all share the same handler as their portrait twins.
        findViewById<MyImageButton>(R.id.tv_layout_4).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_7).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_21).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_2_21).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_33).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_9).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_16).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_25).setOnClickListener(listener)
        // updateLayout is passed the current value here, so its first branch resets that button
        // and its second branch marks the same button as selected. The net effect is that the
        // saved layout shows up highlighted.
        updateLayout(layoutStr)
        findViewById<FrameLayout>(R.id.container).setBackgroundResource(R.color.transparent)
        // The flags are read from the fields here and not from the listener, so reopening the
        // dialog with new constructor values shows those values.
        findViewById<Switch>(R.id.tv_switch).isChecked = switchChecked
        // The listener gets isChecked directly because switchChecked is only updated on the next
        // line.
        findViewById<Switch>(R.id.tv_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                clickListener.onLayoutChange(layoutStr, isChecked, displaySelf)
                switchChecked = isChecked
                // Setting the portrait twin changes its state, so its own listener runs. That
                // listener calls onLayoutChange again with the same values and sets this switch
                // back to the same state. A CompoundButton fires no callback when the state does
                // not change, so the mirroring stops after one round.
                findViewById<Switch>(R.id.tv_switch_p).isChecked = switchChecked
            }
        })
        // This pair works like the first pair, but for the displaySelf flag. Each toggle again
        // triggers one extra callback through the twin switch.
        findViewById<Switch>(R.id.tv_switch_display_self).isChecked = displaySelf
        findViewById<Switch>(R.id.tv_switch_display_self).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                clickListener.onLayoutChange(layoutStr, switchChecked, isChecked)
                displaySelf = isChecked
                findViewById<Switch>(R.id.tv_switch_display_self_p).isChecked = displaySelf
            }
        })

        // portrait
        findViewById<MyImageButton>(R.id.tv_layout_1_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_4_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_7_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_21_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_2_21_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_1_33_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_9_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_16_p).setOnClickListener(listener)
        findViewById<MyImageButton>(R.id.tv_layout_25_p).setOnClickListener(listener)
        // This is a second pass over the same state as the landscape setup. Because updateLayout
        // sets the same image again, running it twice leaves the result unchanged.
        updateLayout(layoutStr)
        findViewById<FrameLayout>(R.id.container).setBackgroundResource(R.color.transparent)
        // The portrait switches mirror their state onto the landscape twins, the reverse of the
        // listeners above, so either copy keeps both in step.
        findViewById<Switch>(R.id.tv_switch_p).isChecked = switchChecked
        findViewById<Switch>(R.id.tv_switch_p).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                clickListener.onLayoutChange(layoutStr, isChecked, displaySelf)
                switchChecked = isChecked
                findViewById<Switch>(R.id.tv_switch).isChecked = switchChecked
            }
        })
        findViewById<Switch>(R.id.tv_switch_display_self_p).isChecked = displaySelf
        findViewById<Switch>(R.id.tv_switch_display_self_p).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                clickListener.onLayoutChange(layoutStr, switchChecked, isChecked)
                displaySelf = isChecked
                findViewById<Switch>(R.id.tv_switch_display_self).isChecked = displaySelf
            }
        })
    }

    /**
     * The base dialog calls this to get the content view. It inflates with no parent, so the XML
     * root's layout_ attributes have no parent to apply to.
     */
    override fun addChildView(): View? = LayoutInflater.from(context).inflate(R.layout.dialog_control_layout, null)

    /**
     * Provides the title text to the base dialog, although setTitleLayout hides the row that would
     * normally show it.
     */
    override fun setTitle(): CharSequence? {
        return context.resources.getString(R.string.dialog_title_layout)
    }

    /**
     * Must be called before the user touches the dialog. Only one listener is kept, and a later
     * call replaces the earlier one.
     */
    fun setListener(listener: ControlLayoutClickListener) {
        clickListener = listener
    }

    /**
     * The window attributes are changed after super.show(), so they act on the window that is now
     * showing.
     */
    override fun show() {
        super.show()
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(R.color.transparent)
        //设置弹出框的宽度
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        val dm = DisplayMetrics()
        val wm = window?.windowManager
        val disP = wm?.defaultDisplay

        if (disP != null) {
            disP.getRealMetrics(dm)
        }
        // MATCH_PARENT in both directions stretches the dialog window over the whole screen, with
        // a transparent background and content centred by gravity.
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = layoutParams

        // Only portrait and landscape are handled. Any other orientation value leaves both groups
        // at whatever visibility the layout XML gives them.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<Group>(R.id.group_landscape).visibility = View.GONE
            findViewById<Group>(R.id.group_portait).visibility = View.VISIBLE
        } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<Group>(R.id.group_landscape).visibility = View.VISIBLE
            findViewById<Group>(R.id.group_portait).visibility = View.GONE
        }
    }

    /**
     * Takes the image of the layout currently held in layoutStr back to its normal selector
     * drawable, sets the selected mipmap image for the new layout, and then stores the new layout.
     * For example, with layoutStr "4:0" and layout "9:0", tv_layout_4 and tv_layout_4_p get
     * layout_four_selector, tv_layout_9 and tv_layout_9_p get layout_9_selected, and layoutStr
     * becomes "9:0".
     */
    fun updateLayout(layout: String) {
        // This first branch must read the old layoutStr, before the assignment at the end of the
        // method overwrites it. Otherwise the earlier selection would keep its selected image.
        when (layoutStr) {

            "1:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1).setButtonImageResource(R.drawable.layout_one_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_p).setButtonImageResource(R.drawable.layout_one_selector)
                }
            }

            "4:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_4) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_4).setButtonImageResource(R.drawable.layout_four_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_4_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_4_p).setButtonImageResource(R.drawable.layout_four_selector)
                }
            }
            "1:7" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_7) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_7).setButtonImageResource(R.drawable.layout_one_7_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_7_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_7_p).setButtonImageResource(R.drawable.layout_one_7_selector)
                }
            }
            "1:21" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_21) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_21).setButtonImageResource(R.drawable.layout_one_21_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_21_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_21_p).setButtonImageResource(R.drawable.layout_one_21_selector)
                }
            }
            "2:21" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_2_21) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_2_21).setButtonImageResource(R.drawable.layout_two_21_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_2_21_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_2_21_p).setButtonImageResource(R.drawable.layout_two_21_selector)
                }
            }
            "1:33" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_33) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_33).setButtonImageResource(R.drawable.layout_one_33_selector)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_33_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_33_p).setButtonImageResource(R.drawable.layout_one_33_selector)
                }
            }
            "9:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_9) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_9).setButtonImageResource(R.drawable.layout_9_selector)
                }
                findViewById<MyImageButton>(R.id.tv_layout_9_p).setButtonImageResource(R.drawable.layout_9_selector)
            }
            "16:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_16) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_16).setButtonImageResource(R.drawable.layout_16_selector)
                }
                findViewById<MyImageButton>(R.id.tv_layout_16_p).setButtonImageResource(R.drawable.layout_16_selector)
            }
            "25:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_25) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_25).setButtonImageResource(R.drawable.layout_25_selector)
                }
                findViewById<MyImageButton>(R.id.tv_layout_25_p).setButtonImageResource(R.drawable.layout_25_selector)
            }
        }

        // A string that matches no case changes no image, but it is still stored in layoutStr.
        when (layout) {
            "1:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1).setButtonImageResource(R.mipmap.layout_one_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_p).setButtonImageResource(R.mipmap.layout_one_selected)
                }
            }
            "4:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_4) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_4).setButtonImageResource(R.mipmap.layout_four_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_4_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_4_p).setButtonImageResource(R.mipmap.layout_four_selected)
                }
            }
            "1:7" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_7) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_7).setButtonImageResource(R.mipmap.layout_one_7_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_7_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_7_p).setButtonImageResource(R.mipmap.layout_one_7_selected)
                }
            }
            "1:21" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_21) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_21).setButtonImageResource(R.mipmap.layout_one_21_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_21_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_21_p).setButtonImageResource(R.mipmap.layout_one_21_selected)
                }
            }
            "2:21" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_2_21) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_2_21).setButtonImageResource(R.mipmap.layout_two_21_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_2_21_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_2_21_p).setButtonImageResource(R.mipmap.layout_two_21_selected)
                }
            }
            "1:33" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_1_33) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_33).setButtonImageResource(R.mipmap.layout_one_33_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_1_33_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_1_33_p).setButtonImageResource(R.mipmap.layout_one_33_selected)
                }
            }
            "9:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_9) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_9).setButtonImageResource(R.mipmap.layout_9_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_9_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_9_p).setButtonImageResource(R.mipmap.layout_9_selected)
                }
            }
            "16:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_16) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_16).setButtonImageResource(R.mipmap.layout_16_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_16_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_16_p).setButtonImageResource(R.mipmap.layout_16_selected)
                }
            }
            "25:0" -> {
                if (findViewById<MyImageButton>(R.id.tv_layout_25) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_25).setButtonImageResource(R.mipmap.layout_25_selected)
                }
                if (findViewById<MyImageButton>(R.id.tv_layout_25_p) != null) {
                    findViewById<MyImageButton>(R.id.tv_layout_25_p).setButtonImageResource(R.mipmap.layout_25_selected)
                }
            }
        }
        // Storing the value last means the next call knows which button to reset.
        layoutStr = layout
    }

    /**
     * Receives the chosen layout string and the two switch states. It is called on every layout
     * tap and on every switch toggle, and a single toggle can reach it twice because the twin
     * switches mirror each other.
     */
    interface ControlLayoutClickListener {
        fun onLayoutChange(layoutStr: String, switchChecked: Boolean, displaySelf: Boolean)
    }
}
