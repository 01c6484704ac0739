/*
 * Fills each item_translate_channel row with the channel alias when MyUtil reports a Chinese app
 * language, and with the channel name otherwise. The row at selectedPosition gets a right-hand
 * check icon, blue text and the selected background; every other row is reset to the plain style.
 * updateItemSelected stores a new index and redraws all rows. updateAll replaces the data,
 * clearing the selection to -1 when given null and keeping the stored index otherwise.
 * currentSelectedItem reads the item at that index.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.databinding.ObservableInt
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R

class TranslateChannelAdapter(private var context: Context, list: MutableList<TranslateBean>? = null)
    : BaseQuickAdapter<TranslateBean, BaseViewHolder>(R.layout.item_translate_channel, list) {
    /**
     * -1 means nothing is selected; no adapter position equals it, so every row gets the plain
     * style.
     */
    var selectedPosition: ObservableInt = ObservableInt(-1)

    override fun convert(helper: BaseViewHolder, item: TranslateBean?) {
        val textView = helper.getView<View>(R.id.channel_name) as TextView
        textView.text =
                if (MyUtil.getInstance().isChineseLanguage(context)) item?.channelAlias else item?.channelName
        if (helper.adapterPosition == selectedPosition.get()) {
            var drawable = context.getDrawable(R.mipmap.icon_selected_right)
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
            textView.setTextColor(context.resources.getColor(R.color.color_primary_blue_no_customized))
            textView.background = context.resources.getDrawable(R.drawable.shape_translate_item_selected_bg2)
        } else {
            textView.setCompoundDrawables(null, null, null, null)
            textView.setTextColor(context.resources.getColor(R.color.color_text_main))
            textView.background = context.resources.getDrawable(R.drawable.shape_translate_item_common_bg2)
        }
    }

    fun updateItemSelected(selectedPositionTmp: Int) {
        selectedPosition.set(selectedPositionTmp)
        notifyDataSetChanged()
    }

    fun updateAll(list: List<TranslateBean>? = null) {
        if (list == null) {
            selectedPosition.set(-1)
        } else {
            selectedPosition.set(selectedPosition.get())
        }
        setNewData(list)
    }

    fun currentSelectedItem(): TranslateBean? = getItem(selectedPosition.get())

}
