/*
 * Splash content: inflates the start layout and runs the base init on it, and StartActivity loads
 * it as its root fragment.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment

class StartFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = StartFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_start, container, false)
        init(root)
        return root
    }

}
