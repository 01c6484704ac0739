/*
 * Binds the entries of a "more" control list, each with an icon, text and a status that sets the
 * text colour and decides whether a badge shows on the icon. getItemView attaches one QBadgeView
 * to each created row and tags it, and convert finds it again by that tag on every bind.
 * updateItem swaps in a new bean for the entry of the same type and redraws only that row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norveto.alvitra.Bean.ControlMoreBean
import com.norveto.alvitra.Bean.ControlMoreStatus
import com.norveto.alvitra.R

import q.rorbin.badgeview.QBadgeView

class ControlMoreAdapter(private var context: Context):BaseQuickAdapter<ControlMoreBean, BaseViewHolder>(R.layout.control_view_pop_item_layout) {
    override fun convert(helper: BaseViewHolder, item: ControlMoreBean) {

        val icon = helper.getView<ImageView>(com.norveto.alvitra.R.id.control_item_icon)
        val test = helper.getView<TextView>(R.id.control_item_txt)
        val badgeView = helper.itemView.findViewWithTag<QBadgeView>("badgeView")
        // The badge is reset first because rows are recycled; without this a row that once had the
        // notified status would keep its badge.
        badgeView.setBadgeNumber(0)

        icon.setImageResource(item.icon)
        // A status that matches none of the branches below keeps whatever text colour the recycled
        // view last had.
        test.setText(item.text)

        // The notified status shows the badge and uses the normal text color.
        if (item.status == ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL) {
            test.setTextColor(context.resources.getColor(R.color.color_white))
        }
        else if (item.status == ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED) {
            test.setTextColor(context.resources.getColor(R.color.color_E73232))
        }
        else if (item.status == ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED) {
            test.setTextColor(context.resources.getColor(R.color.color_text_second))
        }
        else if (item.status == ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED) {
            test.setTextColor(context.resources.getColor(R.color.color_white))
            badgeView.setBadgeNumber(-1)
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        val view = super.getItemView(layoutResId, parent)
        var badgeView = QBadgeView(context)
        badgeView.bindTarget(view.findViewById<ImageView>(R.id.control_item_icon))
                .setBadgeNumber(0)
                .setBadgeTextSize(11F, true)
                .setGravityOffset(8F, 5F, true)
                .setBadgePadding(5F, true)
        // convert looks the badge up by this same tag string, so the two must stay equal.
        badgeView.setTag("badgeView")
        return view
    }

    fun updateItem(item:ControlMoreBean) {
        // Entries are matched by type, and only the first match is replaced and refreshed; if no
        // entry has that type, nothing changes.
        for (i in data.indices) {
            if (data[i].type == item.type) {
                data[i] = item
                notifyItemChanged(i)
                break
            }
        }
    }
}
