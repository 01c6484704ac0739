/*
 * A mutable pair of an integer action code and an optional Bundle of extras.
 */
package com.norveto.alvitra.managers

import android.os.Bundle

data class AdAction(
        var action: Int = 0,
        var bundle: Bundle? = null
)
