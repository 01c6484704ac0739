/*
 * Click handler that switches the camera and disables the swichCamera button for 2000 ms, after
 * which SwitchCameraEnabledRunnable turns it back on.
 */
package com.norveto.alvitra.ui

import android.view.View
import android.widget.ImageView

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.R

internal class SwitchCameraClickListener(val fragment: VideoFragment2): View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is disabled before switching, so further taps during the delay are not
        // delivered to it.
        fragment.requireView().findViewById<ImageView>(R.id.swichCamera).isEnabled = false
        fragment.requireView().findViewById<ImageView>(R.id.swichCamera).postDelayed(SwitchCameraEnabledRunnable(this), 2000)
        ConferencePresenter.getInstance().switchCamera()
    }

}
