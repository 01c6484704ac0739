/*
 * Shows a list of home actions in a grid. Each HomeAction carries its own title and icon
 * resources, which convert puts into the item view. The grid follows the order of the list given
 * to the constructor, not the enum's order.
 */
package com.norveto.alvitra.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norveto.alvitra.R;

import java.util.List;

/**
 * The actions of the home screen's grid, each an icon over its title.
 */
public class HomeAdapter extends BaseQuickAdapter<HomeAdapter.HomeAction, BaseViewHolder> {

    /**
     * Each action pairs a title string with its icon drawable.
     */
    public enum HomeAction {
        HOME_ACTION_MEETING(R.string.home_action_meeting, R.drawable.icon_tab_home_selected),
        HOME_ACTION_APPOINTMENT(R.string.home_action_appointment, R.drawable.icon_mine_myconference),
        HOME_ACTION_CONTROL(R.string.home_action_control, R.drawable.icon_mine_operation),
        HOME_ACTION_TRANSLATE(R.string.home_action_translate, R.drawable.icon_mine_setting);

        @StringRes
        public final int titleRes;
        @DrawableRes
        public final int iconRes;

        HomeAction(@StringRes int titleRes, @DrawableRes int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    public HomeAdapter(List<HomeAction> actions) {
        super(R.layout.item_home_action, actions);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAction item) {
        // The title is resolved from its string resource through the adapter's context before it
        // is shown.
        helper.setText(R.id.tv_home_action, mContext.getString(item.titleRes));
        helper.setImageResource(R.id.iv_home_action, item.iconRes);
    }
}
