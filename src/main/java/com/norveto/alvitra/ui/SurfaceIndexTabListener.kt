/*
 * Swaps a tab's custom view background between the selected and unselected indicator shapes as
 * TabLayout reports selection changes. Reselecting a tab changes nothing.
 */
package com.norveto.alvitra.ui

import android.support.design.widget.TabLayout

import com.norveto.alvitra.R

/**
 * tab selected listener
 *
 */
class SurfaceIndexTabListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        //nothing
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Tabs without a custom view are left unchanged.
        tab.customView?.let { it.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape) }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.let { it.setBackgroundResource(R.drawable.welcome_selected_indicator_shape) }
    }
}
