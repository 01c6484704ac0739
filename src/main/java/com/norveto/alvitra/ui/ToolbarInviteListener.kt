/*
 * Handles the in-conference invite choice from the share dialog by opening an invite screen in the
 * fragment's left container. The protocol type opens AddMemeberFragment, whose OK sends an
 * invitation through the presenter. The contact type opens ContactsInviteFragment, whose callbacks
 * open the search or selection screens, invite contacts for the fragment's vmr, or close the
 * container. Any other share type, including null, does nothing.
 */
package com.norveto.alvitra.ui

import android.app.Activity
import android.content.Context

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.contacts.ContactsInviteFragment
import com.norveto.alvitra.contacts.ContactsSearchFragment
import com.norveto.alvitra.contacts.ContactsSelectFragment
import com.norveto.alvitra.contacts.manager.ContactsManager
import com.alvitra.callcenter.utils.ErrorcodeUtils
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.ShareUtil
import com.norveto.alvitra.view.ShareDialog
import com.norveto.alvitra.view.ToastShowCentel

/**
 * 设置工具栏邀请监听器
 */
class ToolbarInviteListener(private val fragment: VideoFragment2) : ShareUtil.InConferenceInviteListener {

    override fun onSpecialInConferenceInvite(type: ShareDialog.ShareType?) {
        when (type) {
            ShareDialog.ShareType.SHARE_TYPE_PROTOCOL -> {
                val memberFragment = AddMemeberFragment()
                memberFragment.setOnOkClickListener(object : AddMemeberFragment.OnOkClickListener {
                    override fun onClick(domain: String, uri: String, role: String) {
                        // Only the exact role string "HOST" passes true; any other role passes
                        // false. The last argument is an empty string.
                        ConferencePresenter.getInstance().inviteParticipant(domain, role == "HOST", uri, "")
                        fragment.hideLeftContainerFragment()
                    }
                    override fun onCancel() {
                        fragment.hideLeftContainerFragment()
                    }
                })
                // Both the OK and cancel callbacks close the container again through
                // hideLeftContainerFragment.
                fragment.changeLeftContainerFragment(memberFragment, true)
            }
            ShareDialog.ShareType.SHARE_TYPE_CONTACT -> {
                val contactsFragment = ContactsInviteFragment.newInstance()
                contactsFragment.setListener(object : ContactsInviteFragment.OnInviteActionListener {
                    override fun onSearchClick() {
                        val searchFragment = ContactsSearchFragment.newInstance(true, true, true)
                        // The search and selection screens are opened with false, unlike the two
                        // top-level invite screens, which pass true.
                        fragment.changeLeftContainerFragment(searchFragment, false)
                    }
                    override fun onInviteClick() {
                        MyUtil.getInstance().startProgressDialog(fragment._mActivity as Context, "")
                        // The request uses the fragment's vmr and the local participant id from
                        // the presenter. The progress dialog started just above must be stopped in
                        // both listener callbacks.
                        ContactsManager.getInstance().inviteContactInConference(
                                fragment.vmr,
                                ConferencePresenter.getInstance().myParticipantUUid,
                                object : ContactsManager.OnInviteContactListener {
                                    override fun onInviteSuccess() {
                                        MyUtil.getInstance().stopProgressDialog(fragment._mActivity as Context)
                                        // The container is closed only on success.
                                        fragment.hideLeftContainerFragment()
                                    }
                                    override fun onInviteFailed(code: String?) {
                                        MyUtil.getInstance().stopProgressDialog(fragment._mActivity as Context)
                                        // On failure the container stays open, and ErrorcodeUtils
                                        // turns the error code into the toast text.
                                        ToastShowCentel.show(
                                                fragment._mActivity as Context,
                                                ErrorcodeUtils.getErrorMsg(fragment._mActivity as Activity, code)
                                        )
                                    }
                                }
                        )
                    }
                    override fun onCancelClick() {
                        fragment.hideLeftContainerFragment()
                    }
                    override fun onSelectedClick() {
                        val selectFragment = ContactsSelectFragment.newInstance(2, null)
                        fragment.changeLeftContainerFragment(selectFragment, false)
                    }
                })
                // Registers every contacts callback before the screen is shown, so none of its
                // actions can fire without a listener.
                fragment.changeLeftContainerFragment(contactsFragment, true)
            }
            else -> {

            }
        }
    }
}
