/*
 * Supplies the load-more footer for the adapter library: the layout, plus the ids of the views it
 * shows while loading, on failure and at the end.
 */
package com.norveto.alvitra.view

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.norveto.alvitra.R

class CustomLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.loadmore_footer
    }

    override fun getLoadEndViewId(): Int {
        return R.id.tv_nomore
    }

    override fun getLoadFailViewId(): Int {
        return R.id.tv_click_load
    }

    override fun getLoadingViewId(): Int {
        return R.id.layout_loading
    }
}
