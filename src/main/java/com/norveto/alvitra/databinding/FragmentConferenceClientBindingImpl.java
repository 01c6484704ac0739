/*
 * Implements the client-screen binding, which copies meeting details from the view model's
 * enterMeetingModel into four text views. Only two things mark it dirty: setting a new view model,
 * and changes reported by the included toolbar. The fields of enterMeetingModel are read as plain
 * values and are not observed, so edits to them show only after the model is set again or
 * invalidateAll runs. executeBindings snapshots and clears mDirtyFlags under the lock, writes the
 * texts when the model or a full invalidation is pending, then runs the toolbar's bindings.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentConferenceClientBindingImpl extends FragmentConferenceClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: the toolbar include at 5 under the root, views found by id at 6 to 16,
        // and slots 0 to 4 for views that carry bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_title, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.view_divider, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_title2, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_tips3, 9);
        sViewsWithIds.put(com.norveto.alvitra.R.id.other_enter_meeting_browser_meeting, 10);
        sViewsWithIds.put(com.norveto.alvitra.R.id.other_enter_meeting_browser_meeting_password, 11);
        sViewsWithIds.put(com.norveto.alvitra.R.id.view_divider2, 12);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_title3, 13);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_tips4, 14);
        sViewsWithIds.put(com.norveto.alvitra.R.id.other_enter_meeting_browser_meeting_no, 15);
        sViewsWithIds.put(com.norveto.alvitra.R.id.other_enter_meeting_browser_meeting_password_no, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearRoot;
    @NonNull
    private final android.widget.TextView browserMeetingPasswordView;
    @NonNull
    private final android.widget.TextView browserMeetingPasswordNoView;

    public FragmentConferenceClientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceClientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, used for the toolbar in onFieldChange case 0;
        // bindings[1] and bindings[3] become tvMeetingNumber and tvMeetingAddress.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[12]
            );
        // linearRoot and the two password text views are bound but not exposed by the base class,
        // so they are held here.
        this.linearRoot = (android.widget.LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.browserMeetingPasswordView = (android.widget.TextView) bindings[2];
        this.browserMeetingPasswordView.setTag(null);
        this.browserMeetingPasswordNoView = (android.widget.TextView) bindings[4];
        this.browserMeetingPasswordNoView.setTag(null);
        this.tvMeetingAddress.setTag(null);
        this.tvMeetingNumber.setTag(null);
        setRootTag(root);
        // Ends construction with a full invalidation so the first pass writes every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies the 0x6 mask in executeBindings, so a full invalidation
                // rewrites all four texts.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted; any other id returns false and leaves the object unused.
        if (4 == variableId) {
            setOtherViewModel((com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOtherViewModel(@Nullable com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel OtherViewModel) {
        this.mOtherViewModel = OtherViewModel;
        synchronized(this) {
            // 0x2 also satisfies the 0x6 mask, so a new model, even a null one, rewrites the texts
            // on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar shares this lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 marks the toolbar dirty. Since 0x1 lies outside 0x6, this leads only to
        // the toolbar's own bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so bits set during this pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String conferenceDetailEnterModelMeetingPassword = null;
        com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel otherViewModel = mOtherViewModel;
        java.lang.String conferenceDetailEnterModelHardwareAddress = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel otherViewModelEnterMeetingModel = null;
        java.lang.String conferenceDetailEnterModelMeetingNumber = null;

        if ((dirtyFlags & 0x6L) != 0) {



                    // A null view model leaves enterMeetingModel null, and a null
                    // enterMeetingModel leaves all three strings null, so every text below
                    // receives null.
                    if (otherViewModel != null) {
                        // read otherViewModel.enterMeetingModel
                        otherViewModelEnterMeetingModel = otherViewModel.enterMeetingModel;
                    }


                    if (otherViewModelEnterMeetingModel != null) {
                        // read otherViewModel.enterMeetingModel.meetingPassword
                        conferenceDetailEnterModelMeetingPassword = otherViewModelEnterMeetingModel.meetingPassword;
                        // read otherViewModel.enterMeetingModel.hardwareAddress
                        conferenceDetailEnterModelHardwareAddress = otherViewModelEnterMeetingModel.hardwareAddress;
                        // read otherViewModel.enterMeetingModel.meetingNumber
                        conferenceDetailEnterModelMeetingNumber = otherViewModelEnterMeetingModel.meetingNumber;
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The one meetingPassword value feeds two views. meetingNumber and hardwareAddress go
            // straight into tvMeetingNumber and tvMeetingAddress with no formatting.
            TextViewBindingAdapter.setText(this.browserMeetingPasswordView, conferenceDetailEnterModelMeetingPassword);
            TextViewBindingAdapter.setText(this.browserMeetingPasswordNoView, conferenceDetailEnterModelMeetingPassword);
            TextViewBindingAdapter.setText(this.tvMeetingAddress, conferenceDetailEnterModelHardwareAddress);
            TextViewBindingAdapter.setText(this.tvMeetingNumber, conferenceDetailEnterModelMeetingNumber);
        }
        // Runs on every pass, whether or not this layout's own flags were set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): otherViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
