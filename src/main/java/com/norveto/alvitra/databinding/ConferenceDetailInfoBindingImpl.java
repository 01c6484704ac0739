/*
 * Binds a ConferenceDetailViewModel to a layout made of a LinearLayout root, one TextView and one
 * RecyclerView. Setting the model or a change in one of its two observed fields sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. The RecyclerView shows headFooterItems
 * through the model's onItemBind, and the TextView shows the current value of the model's timeZone
 * field. Bit 0x8 is set only by invalidateAll, so the linear layout manager is applied on the
 * first bind and after each full invalidation, not on every change.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ConferenceDetailInfoBindingImpl extends ConferenceDetailInfoBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null because no untagged view with an id is looked up, so mapBindings fills only the
     * three tagged slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;

    public ConferenceDetailInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: index 0 is the root LinearLayout, 1 the TextView
        // handed to the superclass and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, 0 for headFooterItems and 1 for timeZone, matching
        // the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tags were needed only to find these views during mapBindings, so they are
        // cleared once the references are held.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvConferenceTimeLeftBeforeStart.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is part of every mask tested in
                // executeBindings and already forces a full refresh.
                mDirtyFlags = 0x8L;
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
        // Returns false for any other id, so callers setting variables by id can tell this layout
        // has no such variable.
        boolean variableSet = true;
        // 72 is the id of the conferenceViewModel variable
        if (72 == variableId) {
            setConferenceViewModel((ConferenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceViewModel(@Nullable ConferenceDetailViewModel ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new model re-reads the list, the item
            // binding and the time text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for the merged list and 1 for
        // the time field.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceViewModelHeadFooterItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeConferenceViewModelTimeZone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceViewModelHeadFooterItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ConferenceViewModelHeadFooterItems, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the list handler: only fieldId 0 marks bit 0x2 dirty, and the return value
     * reports whether a rebind is needed.
     */
    private boolean onChangeConferenceViewModelTimeZone(android.databinding.ObservableField<java.lang.String> ConferenceViewModelTimeZone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock, so a change arriving during the bind sets fresh bits and
        // causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String conferenceViewModelTimeZoneGet = null;
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel conferenceViewModel = mConferenceViewModel;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> conferenceViewModelHeadFooterItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind conferenceViewModelOnItemBind = null;
        android.databinding.ObservableField<java.lang.String> conferenceViewModelTimeZone = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8. For example a timeZone change alone gives 0x2, and 0x2 & 0xd is
            // 0, so the adapter is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (conferenceViewModel != null) {
                        // read conferenceViewModel.headFooterItems
                        conferenceViewModelHeadFooterItems = conferenceViewModel.headFooterItems;
                        // read conferenceViewModel.onItemBind
                        conferenceViewModelOnItemBind = conferenceViewModel.onItemBind;
                    }
                    // Runs even when the model is null, so slot 0 always follows the list the
                    // current model holds, or none.
                    updateRegistration(0, conferenceViewModelHeadFooterItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (conferenceViewModel != null) {
                        // read conferenceViewModel.timeZone
                        conferenceViewModelTimeZone = conferenceViewModel.timeZone;
                    }
                    // Re-registers slot 1 against the field of the current model before reading
                    // its value.
                    updateRegistration(1, conferenceViewModelTimeZone);


                    if (conferenceViewModelTimeZone != null) {
                        // read conferenceViewModel.timeZone.get()
                        conferenceViewModelTimeZoneGet = conferenceViewModelTimeZone.get();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Built from the current item binding and list, with no existing adapter, item ids or
            // view-holder factory passed in.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView2, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.<java.lang.Object>toItemBinding(conferenceViewModelOnItemBind), conferenceViewModelHeadFooterItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<java.lang.Object>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Gets null when the model or its timeZone field is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceTimeLeftBeforeStart, conferenceViewModelTimeZoneGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceViewModel.headFooterItems
        flag 1 (0x2L): conferenceViewModel.timeZone
        flag 2 (0x4L): conferenceViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
