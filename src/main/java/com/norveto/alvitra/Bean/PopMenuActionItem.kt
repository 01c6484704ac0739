/*
 * Holds one popup menu entry: its type, title, icon and the action to run.
 */
package com.norveto.alvitra.Bean

import android.graphics.drawable.Drawable

data class PopMenuActionItem(
    var itemType: Int = 0,
    var title: String? = null,
    var icon: Drawable? = null,
    var action: MenuAction = MenuAction.MENU_ACTION_NONE
)
