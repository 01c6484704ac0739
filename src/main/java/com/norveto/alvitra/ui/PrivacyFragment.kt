/*
 * Shows a web page inside a WebView under a toolbar with a back button. newInstance puts the page
 * address into the file field, and onSaveInstanceState and onCreate carry it across recreation.
 * onResume loads it, so the page reloads each time the fragment returns to the foreground.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment

class PrivacyFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(title: String, file: String): PrivacyFragment {
            // Values go straight into fields rather than arguments, and only file is written to
            // the saved state.
            val fragment = PrivacyFragment()
            fragment.title = title
            fragment.file = file
            return fragment
        }
    }

    private var root: View? = null
    private var webView: WebView? = null
    private var layoutRes = R.layout.fragment_user_term
    private var title: String = ""
    private var file: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the system recreates gets its page back from the saved state.
        file = savedInstanceState?.getString("file") ?: file
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("file", file)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(layoutRes, container, false)
        webView = root?.findViewById(R.id.wv_term_content)
        // The view was just inflated, so root is non-null here; init has to run before the view is
        // returned so the toolbar gets its listener.
        init(root!!)
        return root
    }

    override fun init(root: View) {
        super.init(root)
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true,  R.string.privacy_policy, 0, 0, object : OnToolbarListener {
            override fun onRightText() {
            }

            override fun onRightImg() {
            }

            override fun onBack() {
                // With one back-stack entry or none, popping would leave nothing to show, so the
                // whole host activity closes instead.
                if (_mActivity.supportFragmentManager.backStackEntryCount > 1) {
                    pop()
                } else {
                    _mActivity.finish()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        webView?.loadUrl(file)
    }

}
