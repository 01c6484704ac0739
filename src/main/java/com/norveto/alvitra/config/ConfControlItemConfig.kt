/*
 * Holds eight distinct Int codes, 0 through 7, as compile-time constants that can be used as
 * when-branch labels.
 */
package com.norveto.alvitra.config

class ConfControlItemConfig {
    companion object {
        const val ADD: Int = 0
        const val LOCK: Int = 1
        const val MUTE: Int = 2
        const val NICKNAME: Int = 3
        const val LAYOUT: Int = 4
        const val REC: Int = 5
        const val LIVE: Int = 6
        const val END: Int = 7
    }
}
