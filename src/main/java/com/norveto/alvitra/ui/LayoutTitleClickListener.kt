package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.view.TextBottomDialog

/**
 * Opens a bottom dialog over layoutList. The chosen entry becomes the presenter's layout and both
 * panels are rebuilt for it.
 */
internal class LayoutTitleClickListener(private val activity: MainModelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog starts on the current layout, or on the first entry when none is set.
        val mTextBottomDialog = TextBottomDialog(
            activity,
            activity.presenter.mLayout ?: activity.layoutList[0],
            activity.layoutList
        )
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    activity.presenter.mLayout = seletion
                    activity.initLayout(true, true)
                }
            })
        mTextBottomDialog.show()
    }
}
