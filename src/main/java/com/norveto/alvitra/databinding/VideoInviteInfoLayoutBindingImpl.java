/*
 * Binds video_invite_info_layout. mapBindings fills fifteen slots: the root ConstraintLayout at 0
 * and fourteen views found by id at 1 to 14, which the private constructor passes on. The one
 * variable, a ConferenceDetailEnterMeetingViewModel, is set by id or by its setter, which marks
 * bit 0x1. invalidateAll marks bit 0x2. executeBindings runs when either bit is set: it reads the
 * enter bean from the view model once and writes six of its fields into six text views, or null
 * into each when there is no view model or no bean. onFieldChange always returns false, so a later
 * change inside the bean shows only after the setter or invalidateAll runs again.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

/**
 * Binds video_invite_info_layout: the ways to join of the enterBean of the view model go into their text views.
 */
public class VideoInviteInfoLayoutBindingImpl extends VideoInviteInfoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold guidelines. Slots 3 to 14 hold text views.
        sViewsWithIds.put(R.id.other_enter_meeting_left, 1);
        sViewsWithIds.put(R.id.other_enter_meeting_right, 2);
        sViewsWithIds.put(R.id.other_enter_meeting_title, 3);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_title, 4);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_address, 5);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_no, 6);
        sViewsWithIds.put(R.id.other_enter_meeting_hardware_title, 7);
        sViewsWithIds.put(R.id.other_enter_meeting_hardware_address, 8);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_title, 9);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_no_inner_title, 10);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_no_inner, 11);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_no_outer_title, 12);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_no_outer, 13);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_vmr, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public VideoInviteInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus the fourteen views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VideoInviteInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not the slot order. For example,
        // slot 5, the browser address, comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. Its mask 0x3 in executeBindings also includes
                // the variable's bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of this layout's only variable, the same id the setter passes to
        // notifyPropertyChanged.
        if (3 == variableId) {
            setConferenceDetailEnterMeetingViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConferenceDetailEnterMeetingViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel) {
        // The view model is stored before the dirty bit is set, so the next bind reads the new
        // value.
        this.mConferenceDetailEnterMeetingViewModel = conferenceDetailEnterMeetingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified first, then a rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of this layout is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter call during the bind
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after only the setter has run the flags are 0x1, and 0x1 & 0x3 is nonzero,
        // so the texts are rewritten. After invalidateAll alone, 0x2 & 0x3 is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel viewModel = mConferenceDetailEnterMeetingViewModel;
            // A null view model gives a null bean, and hasBean then turns every text below into
            // null.
            com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel enterBean = viewModel != null ? viewModel.getEnterBean() : null;
            boolean hasBean = enterBean != null;
            // Each text is read straight from a bean field, so whatever the bean holds when the
            // bind runs is what is shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserAddress, hasBean ? enterBean.meetingAddress : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserMeetingNo, hasBean ? enterBean.meetingNumber : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingHardwareAddress, hasBean ? enterBean.hardwareAddress : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoInner, hasBean ? enterBean.phoneNumberInner : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoOuter, hasBean ? enterBean.phoneNumberOuter : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneVmr, hasBean ? enterBean.phoneNumberVmr : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
