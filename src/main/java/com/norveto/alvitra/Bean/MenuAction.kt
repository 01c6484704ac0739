/*
 * Enumerates menu actions, with MENU_ACTION_NONE standing for no action.
 */
package com.norveto.alvitra.Bean

enum class MenuAction {
    MENU_ACTION_NONE,
    MENU_ACTION_VOTE,
    MENU_ACTION_LIVE,
    MENU_ACTION_INVITE,
    MENU_ACTION_CANCEL,
    MENU_ACTION_CALENDAR
}
