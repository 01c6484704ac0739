/*
 * Shows a screen where the user can delete their account, with a toolbar for going back and a
 * button that opens a cancel/confirm dialog. Confirming shows a progress dialog and calls
 * LoginManager's unregisterAccount. On success it shows a toast and opens WelcomeFragment,
 * removing every screen up to and including MainFragment. On failure it shows a toast and leaves
 * the screen open. The dialogManager field is shared by showUnregisterDialog and onDestroy, so the
 * dialog is closed when the fragment is destroyed.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.ui.welcome.WelcomeFragment
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel
import me.yokeyword.fragmentation.ISupportFragment

class UnregisterFragment : BaseFragment() {
    /**
     * Holds the dialog from the latest tap, or null before the first tap.
     */
    private var dialogManager: CustomDialogManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_unregister, container, false)
        // Toolbar and button listeners are wired here, before the view is returned.
        init(view)
        return view
    }

    override fun init(root: View) {
        super.init(root)
        // Only the back action does anything (it pops this fragment); the right text and image
        // callbacks are empty.
        initToolbarNav(
            root.findViewById(com.alvitra.callcenter.R.id.toolbar),
            true,
            R.string.mine_title_setting,
            0,
            0,
            object : BaseFragment.OnToolbarListener {
                override fun onBack() {
                    pop()
                }

                override fun onRightText() {
                }

                override fun onRightImg() {
                }
            })
        root.findViewById<Button>(R.id.btn_unregister).setOnClickListener {
            showUnregisterDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open dialog so it does not outlive the fragment.
        if (dialogManager != null) {
            dialogManager!!.dismiss()
        }
    }

    private fun showUnregisterDialog() {
        // Closes the earlier dialog before replacing the reference, so repeated taps do not stack
        // dialogs.
        if (dialogManager != null) {
            dialogManager!!.dismiss()
        }
        dialogManager = CustomDialogManager(_mActivity)
        dialogManager!!.show(
            getString(R.string.warning_tip),
            getString(R.string.message_unregister_account),
            true,
            true,
            getString(R.string.cancel),
            getString(R.string.ok),
            true,
            object : CustomDialogManager.SimpleCustomDialogListener() {

                override fun onClickOk() {
                    super.onClickOk()
                    // The progress dialog is stopped in both onSuccess and onFailed.
                    MyUtil.getInstance().startProgressDialog(_mActivity, "")
                    LoginManager.getInstance()
                        .unregisterAccount(object : LoginManager.LoginListener {
                            override fun onSuccess() {
                                ToastShowCentel.show(_mActivity, getString(R.string.result_unregitster_success))
                                MyUtil.getInstance().stopProgressDialog(_mActivity)
                                // Back to the welcome screen, dropping everything up to and including MainFragment
                                startWithPopTo(WelcomeFragment.newInstance() as ISupportFragment, MainFragment::class.java,true)
                            }

                            // errorCode is ignored, so every failure shows the same toast.
                            override fun onFailed(errorCode: String?) {
                                ToastShowCentel.show(_mActivity, getString(R.string.result_unregitster_failed))
                                MyUtil.getInstance().stopProgressDialog(_mActivity)
                            }
                        })
                }
            }
        )
    }
}
