/*
 * Re-enables the swichCamera button; the ?. chain does nothing if the fragment has no view when
 * this runs.
 */
package com.norveto.alvitra.ui

import android.widget.ImageView

import com.norveto.alvitra.R

internal class SwitchCameraEnabledRunnable(private val owner: SwitchCameraClickListener) : Runnable {

    override fun run() {
        owner.fragment.view?.findViewById<ImageView>(R.id.swichCamera)?.isEnabled = true
    }

}
