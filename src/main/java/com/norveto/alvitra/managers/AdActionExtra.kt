/*
 * Holds one shared key string for a URL extra.
 */
package com.norveto.alvitra.managers

class AdActionExtra {
    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }
}
