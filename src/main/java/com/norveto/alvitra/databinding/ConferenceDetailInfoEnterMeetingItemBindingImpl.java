/*
 * Implements the enter-meeting binding: it maps the layout's views into an 18-slot array and
 * copies nine strings from the view model's enterBean into text views. Slots 0 to 9 hold the root
 * and the text views that carry bound values. Slots 10 to 17 come from a static id map for views
 * with an id but no bound value. A 64-bit dirty mask guarded by the object's lock records what
 * changed. Setters and invalidateAll set bits and request a rebind. executeBindings takes a
 * snapshot of the mask and clears it, then applies values only when bit 0x1 or 0x2 is set.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class ConferenceDetailInfoEnterMeetingItemBindingImpl extends ConferenceDetailInfoEnterMeetingItemBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its fixed slot in the bindings array; mapBindings uses it to place
     * views that have an id but no binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.other_enter_meeting_left, 10);
        sViewsWithIds.put(R.id.other_enter_meeting_middle, 11);
        // For example, the view with id top_divider lands in slot 12, and the constructor passes
        // bindings[12] as the topDivider argument.
        sViewsWithIds.put(R.id.top_divider, 12);
        sViewsWithIds.put(R.id.other_enter_meeting_title, 13);
        sViewsWithIds.put(R.id.view_other_enter_meeting_divider, 14);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_title, 15);
        sViewsWithIds.put(R.id.other_enter_meeting_hardware_title, 16);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_title, 17);
    }
    /**
     * The root ConstraintLayout, slot 0. It is kept here only so its tag can be cleared.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ConferenceDetailInfoEnterMeetingItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root at 0, nine bound text views at 1 to 9, and eight id-only
        // views at 10 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the superclass parameter in the same position. For example, the fourth
     * argument is bindings[15] (otherEnterMeetingBrowserTitle), while the fifth is bindings[4]
     * (otherEnterMeetingHardwareAddress). Swapping two of them would bind text to the wrong view.
     */
    private ConferenceDetailInfoEnterMeetingItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is tracked; this matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.support.constraint.Guideline) bindings[10]
            , (android.support.constraint.Guideline) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the bound views, so those tags stay free
        // once mapping is done.
        this.mboundView0.setTag(null);
        this.otherEnterMeetingBrowserAddress.setTag(null);
        this.otherEnterMeetingBrowserMeetingNo.setTag(null);
        this.otherEnterMeetingBrowserMeetingPassword.setTag(null);
        this.otherEnterMeetingHardwareAddress.setTag(null);
        this.otherEnterMeetingHardwarePassword.setTag(null);
        this.otherEnterMeetingPhoneNoInner.setTag(null);
        this.otherEnterMeetingPhoneNoOuter.setTag(null);
        this.otherEnterMeetingPhoneVmr.setTag(null);
        this.otherEnterMeetingPhoneVmrPassword.setTag(null);
        // Links the root view to this binding so a later lookup from the root finds it.
        setRootTag(root);
        // Forces a first full bind, so the views show the initial null state even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing 0x2 replaces the all-ones starting mask. 0x2 falls inside the 0x3 test in
        // executeBindings, so the next pass rewrites every text view.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this layout declares. Any other id returns false so the caller
        // knows it was not handled. A value of the wrong type throws ClassCastException at the
        // cast.
        if (3 == variableId) {
            setConferenceDetailEnterMeetingViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceDetailEnterMeetingViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel) {
        // The field is stored before the dirty bit is set. A binding pass that sees bit 0x1 then
        // always reads the new value.
        this.mConferenceDetailEnterMeetingViewModel = ConferenceDetailEnterMeetingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3 first, then schedules the binding pass that actually
        // updates the views.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the field count is 0), so no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot of the mask and clearing it under the lock means a setter call
        // arriving during this pass sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String conferenceDetailEnterModelMeetingAddress = null;
        java.lang.String conferenceDetailEnterModelPhoneNumberInner = null;
        java.lang.String conferenceDetailEnterModelPhoneNumberVmr = null;
        java.lang.String conferenceDetailEnterModelHardwarePassword = null;
        java.lang.String conferenceDetailEnterModelMeetingNumber = null;
        // Read once into a local, so the whole pass uses one consistent view model even if the
        // field is reassigned meanwhile.
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel = mConferenceDetailEnterMeetingViewModel;
        java.lang.String conferenceDetailEnterModelPhoneNumberVmrPassword = null;
        java.lang.String conferenceDetailEnterModelHardwareAddress = null;
        java.lang.String conferenceDetailEnterModelMeetingPassword = null;
        java.lang.String conferenceDetailEnterModelPhoneNumberOuter = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel conferenceDetailEnterMeetingViewModelEnterBean = null;

        // 0x3 covers both flags. After only setConferenceDetailEnterMeetingViewModel, the mask is
        // 0x1, and 0x1 & 0x3 = 1, which is nonzero, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves enterBean null, and every string below stays null.
                if (conferenceDetailEnterMeetingViewModel != null) {
                    // read conferenceDetailEnterMeetingViewModel.enterBean
                    conferenceDetailEnterMeetingViewModelEnterBean = conferenceDetailEnterMeetingViewModel.getEnterBean();
                }


                // The nine values are read straight from enterBean's fields. A null enterBean
                // skips them all, so each text view receives null.
                if (conferenceDetailEnterMeetingViewModelEnterBean != null) {
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingAddress
                    conferenceDetailEnterModelMeetingAddress = conferenceDetailEnterMeetingViewModelEnterBean.meetingAddress;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberInner
                    conferenceDetailEnterModelPhoneNumberInner = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberInner;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberVmr
                    conferenceDetailEnterModelPhoneNumberVmr = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberVmr;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.hardwarePassword
                    conferenceDetailEnterModelHardwarePassword = conferenceDetailEnterMeetingViewModelEnterBean.hardwarePassword;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingNumber
                    conferenceDetailEnterModelMeetingNumber = conferenceDetailEnterMeetingViewModelEnterBean.meetingNumber;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.hardwareAddress
                    conferenceDetailEnterModelHardwareAddress = conferenceDetailEnterMeetingViewModelEnterBean.hardwareAddress;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingPassword
                    conferenceDetailEnterModelMeetingPassword = conferenceDetailEnterMeetingViewModelEnterBean.meetingPassword;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberOuter
                    conferenceDetailEnterModelPhoneNumberOuter = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberOuter;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberVmrPassword
                    conferenceDetailEnterModelPhoneNumberVmrPassword = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberVmrPassword;
                }
        }
        // The views are written only on a dirty pass, so a rebind with a zero mask leaves them
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            // Pairing matters here: meetingAddress goes to the browser address view, while
            // hardwareAddress goes to otherEnterMeetingHardwareAddress a few lines below.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserAddress, conferenceDetailEnterModelMeetingAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserMeetingNo, conferenceDetailEnterModelMeetingNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserMeetingPassword, conferenceDetailEnterModelMeetingPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingHardwareAddress, conferenceDetailEnterModelHardwareAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingHardwarePassword, conferenceDetailEnterModelHardwarePassword);
            // The phone values map as follows: phoneNumberInner to PhoneNoInner, phoneNumberOuter
            // to PhoneNoOuter, phoneNumberVmr to PhoneVmr, and phoneNumberVmrPassword to
            // PhoneVmrPassword.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoInner, conferenceDetailEnterModelPhoneNumberInner);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoOuter, conferenceDetailEnterModelPhoneNumberOuter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneVmr, conferenceDetailEnterModelPhoneNumberVmr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneVmrPassword, conferenceDetailEnterModelPhoneNumberVmrPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailEnterMeetingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
