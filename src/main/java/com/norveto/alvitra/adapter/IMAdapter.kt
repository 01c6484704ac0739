/*
 * Shows chat messages with sender name, text and time, and gives the sender name a different
 * colour when the message's uuid equals myUUID.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvitra.callcenter.entity.MessageBean
import com.norveto.alvitra.R

class IMAdapter(private var context:Context, private var myUUID: String? = null) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_im_layout) {
    override fun convert(helper: BaseViewHolder, item: MessageBean?) {
        val name = helper.getView<TextView>(R.id.user_name)
        val message = helper.getView<TextView>(R.id.user_message)
        val time = helper.getView<TextView>(R.id.user_time)

        // When myUUID is null, which is the default, every name takes the second colour; a null
        // item also does, and its three text fields are then set from null.
        if (myUUID != null && myUUID == item?.uuid)
            name.setTextColor(context.resources.getColor(R.color.color_primary_blue))
        else
            name.setTextColor(context.resources.getColor(R.color.text_color_level_3))

        name.setText(item?.origin)
        message.setText(item?.payload)
        time.setText(item?.time)
    }
}
