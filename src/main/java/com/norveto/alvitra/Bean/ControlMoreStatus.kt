/*
 * Lists the four states a ControlMoreBean's status can take.
 */
package com.norveto.alvitra.Bean

enum class ControlMoreStatus {
    CONTROL_MORE_STATUS_DISABLED,
    CONTROL_MORE_STATUS_NORMAL,
    CONTROL_MORE_STATUS_SELECTED,
    CONTROL_MORE_STATUS_NOTIFIED
}
