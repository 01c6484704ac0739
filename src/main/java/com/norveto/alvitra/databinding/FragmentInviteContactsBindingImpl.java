/*
 * Binds the invite-contacts screen to two view models. The selected count from
 * ContactsSelectedViewModel becomes the buttonSelected label, and ContactsInviteViewModel's merged
 * item list and item-binding callback drive the rvContact adapter. Setters and observable
 * callbacks only OR bits into mDirtyFlags under the lock and request a rebind. executeBindings
 * snapshots and clears the bits, then recomputes only the groups whose mask bits are set. Each
 * pass re-registers slots 0 and 1, so the listeners follow whatever objects the current models
 * hold.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentInviteContactsBindingImpl extends FragmentInviteContactsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Maps view ids to fixed slots 3 to 11 so that mapBindings puts each view where the
        // constructor's casts expect it. Slots 0 to 2 hold the root, rvContact and buttonSelected.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(com.norveto.alvitra.R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.textView20, 5);
        sViewsWithIds.put(R.id.tv_search, 6);
        sViewsWithIds.put(R.id.navBarView, 7);
        sViewsWithIds.put(R.id.layout_invite, 8);
        sViewsWithIds.put(R.id.button_invite, 9);
        sViewsWithIds.put(R.id.indexBar, 10);
        sViewsWithIds.put(R.id.tv_no_data, 11);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentInviteContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, covering indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInviteContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed fields are slot 0, allItems, and slot 1, selectCount.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.mcxtzhang.indexlib.indexbar.widget.IndexBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.norveto.alvitra.navibar.NavigatorBarView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.coorchice.library.SuperTextView) bindings[6]
            );
        // Only the three views that carry expressions are untagged.
        this.buttonSelected.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        setRootTag(root);
        // The initial invalidation makes the first pass set both the label and the adapter, even
        // if neither model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside both masks (0x16 and 0x19), so a full invalidation recomputes
                // both the label and the adapter. Assigning also drops any other pending bits.
                mDirtyFlags = 0x10L;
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
        // 14 and 35 are the ids that the two setters notify. Any other id returns false.
        if (14 == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (35 == variableId) {
            setContactsInviteViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            // 0x4 falls only in the 0x16 mask, so replacing the selected model recomputes the
            // label but leaves the adapter alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setContactsInviteViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel ContactsInviteViewModel) {
        this.mContactsInviteViewModel = ContactsInviteViewModel;
        synchronized(this) {
            // 0x8 falls only in the 0x19 mask, so replacing the invite model resets the adapter
            // without reformatting the label.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each object is cast by slot: slot 0 is always registered with allItems and slot 1 with
        // selectCount.
        switch (localFieldId) {
            case 0 :
                return onChangeContactsInviteViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactsInviteViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsInviteViewModelAllItems, int fieldId) {
        // A change reported with field id 0 on the list marks allItems dirty (0x1), which later
        // re-runs setAdapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        // A change to the count value sets 0x2, which is part of the label mask 0x16.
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
        // Flags are snapshotted and cleared under the lock. Changes made during the pass set new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        java.lang.String contactsSelectedViewModelSelectCountGetResourcesGetStringRContactsSelectedMessageContactsSelectedViewModelSelectCountGet = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel contactsInviteViewModel = mContactsInviteViewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> contactsInviteViewModelOnItemBind = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> contactsInviteViewModelAllItems = null;
        java.lang.Integer contactsSelectedViewModelSelectCountGet = null;
        android.databinding.ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount = null;

        // 0x16 is 0x2 | 0x4 | 0x10. For example, setContactsSelectedViewModel sets 0x4: 0x4 & 0x16
        // = 0x4 runs this block, while 0x4 & 0x19 = 0 skips the adapter.
        if ((dirtyFlags & 0x16L) != 0) {



                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
                // Re-registering slot 1 moves the listener to the current model's selectCount
                // field, or clears it when that field is null.
                updateRegistration(1, contactsSelectedViewModelSelectCount);


                // When the model or the field is null, the count stays null and is still passed to
                // getString as the format argument.
                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountGet = contactsSelectedViewModelSelectCount.get();
                }


                // read @string/contacts_selected_message(contactsSelectedViewModel.selectCount.get())
                contactsSelectedViewModelSelectCountGetResourcesGetStringRContactsSelectedMessageContactsSelectedViewModelSelectCountGet = buttonSelected.getResources().getString(R.string.contacts_selected_message, contactsSelectedViewModelSelectCountGet);
        }
        // 0x19 is 0x1 | 0x8 | 0x10: the list changed, the invite model was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0x19L) != 0) {



                // allItems and onItemBind are read together. With a null model, both stay null.
                if (contactsInviteViewModel != null) {
                    // read contactsInviteViewModel.allItems
                    contactsInviteViewModelAllItems = contactsInviteViewModel.allItems;
                    // read contactsInviteViewModel.onItemBind
                    contactsInviteViewModelOnItemBind = contactsInviteViewModel.onItemBind;
                }
                // Re-registering slot 0 makes later list changes set 0x1 and trigger this block
                // again.
                updateRegistration(0, contactsInviteViewModelAllItems);
        }
        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {

            // This runs after the reads above, so the label and its observer registration come
            // from the same pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSelected, contactsSelectedViewModelSelectCountGetResourcesGetStringRContactsSelectedMessageContactsSelectedViewModelSelectCountGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The item binding is built from onItemBind and paired with the list. null is passed
            // for the adapter, item ids and view-holder factory arguments.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(contactsInviteViewModelOnItemBind), contactsInviteViewModelAllItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<java.lang.Object>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactsInviteViewModel.allItems
        flag 1 (0x2L): contactsSelectedViewModel.selectCount
        flag 2 (0x4L): contactsSelectedViewModel
        flag 3 (0x8L): contactsInviteViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
