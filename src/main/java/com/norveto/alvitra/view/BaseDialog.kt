/*
 * Ties each dialog's visibility to BaseDialogObserver: showing registers the dialog, and
 * dismissing unregisters it after the platform dismiss has run.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.support.annotation.StyleRes

import com.norveto.alvitra.util.BaseDialogObserver

/**
 * themeResId defaults to 0, which Dialog treats as the context's default dialog theme.
 */
open class BaseDialog : Dialog {
    constructor(context: Context, @StyleRes themeResId: Int = 0) : super(
        context, themeResId
    )

    override fun show() {
        super.show()
        BaseDialogObserver.getInstance().regist(this)
    }

    override fun dismiss() {
        super.dismiss()
        BaseDialogObserver.getInstance().unregist(this)
    }
}
