/*
 * Pairs a ControlMoreType with a drawable resource id, a string resource id and a status.
 */
package com.norveto.alvitra.Bean

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * status is CONTROL_MORE_STATUS_NORMAL unless the caller passes another value.
 */
data class ControlMoreBean(
    var type: ControlMoreType,
    @DrawableRes var icon: Int,
    @StringRes var text: Int,
    var status: ControlMoreStatus = ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
)
