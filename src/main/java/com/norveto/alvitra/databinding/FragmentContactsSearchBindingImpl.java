/*
 * Binds the contacts search screen's views to two view models. A search model supplies the
 * recycler items, the item binder, the edit mode, the meeting origin and a text-change handler; a
 * selection model supplies the selected count. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and recomputes just the view values whose bits are set. Observable slot 0 tracks the
 * search model's merged item list and slot 1 the selected-count field, and one reused
 * OnTextChangedImpl forwards keyword edits to the current search model.
 */
package com.norveto.alvitra.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alvitra.callcenter.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

/**
 * Dirty bits used throughout: 0x1 item list changed, 0x2 selected count changed, 0x4 search model
 * replaced, 0x8 selection model replaced, 0x10 full invalidation. The bits 0x20/0x40 record edit
 * mode false/true and 0x80/0x100 meeting origin false/true, but only inside one executeBindings
 * pass.
 */
public class FragmentContactsSearchBindingImpl extends FragmentContactsSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps id-only views to fixed slots 5 to 8 of the bindings array; slot 0 is the root and slots
     * 1 to 4 are the views that receive bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(com.norveto.alvitra.R.id.iv_back, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_search_keyword, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.button_invite, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private OnTextChangedImpl onTextChangedListener;

    /**
     * mapBindings walks the view tree under root and fills a 9-slot array from the tagged views
     * and the ids in sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public FragmentContactsSearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observable slots that updateRegistration and
     * onFieldChange use here (0 for the item list, 1 for the selected count).
     */
    private FragmentContactsSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (com.coorchice.library.SuperTextView) bindings[7]
            );
        // Binding tags are cleared once the views have been located, since the array already holds
        // them.
        this.buttonSelected.setTag(null);
        this.etSearchKeyword.setTag(null);
        this.layoutInvite.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvContact.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x10, which is in every mask tested by
        // executeBindings, so the first pass sets every view, including the one-time layout
        // manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough: 0x10 already covers every block, so
                // any specific bits it overwrites are still rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from a setter or observable change until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 60: contactsSearchViewModel, 14: contactsSelectedViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 60 is the search model and 14 the selection model. Any other id
        // returns false so the caller can tell the variable is not part of this layout. A value of
        // the wrong type for a known id fails the cast with ClassCastException.
        boolean variableSet = true;
        if (60 == variableId) {
            setContactsSearchViewModel((ContactsSearchViewModel) variable);
        }
        else if (14 == variableId) {
            setContactsSelectedViewModel((ContactsSelectedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then sees null and pushes empty values, false and GONE into
     * the views. Bit 0x4 selects the list, adapter, edit-mode and watcher blocks, and property id
     * 60 notifies listeners on this binding.
     */
    public void setContactsSearchViewModel(@Nullable ContactsSearchViewModel ContactsSearchViewModel) {
        this.mContactsSearchViewModel = ContactsSearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    /**
     * Bit 0x8 reruns only the selected-count text block; property id 14 notifies listeners on this
     * binding.
     */
    public void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Called when an object registered through updateRegistration reports a change; localFieldId
     * is its slot. A true result makes the caller schedule a rebind, and unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactsSearchViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactsSearchViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsSearchViewModelAllItems, int fieldId) {
        // Only a notification with field id 0 marks bit 0x1; any other id returns false and leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        // Same rule for the selected-count field, marking bit 0x2.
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
        // Flags are copied and zeroed in one locked step, so a change that arrives while views are
        // being set raises fresh bits and a new pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0, so a missing view model clears the matching
        // views instead of leaving stale values.
        MergeObservableList<Object> contactsSearchViewModelAllItems = null;
        String buttonSelectedGetResourcesContactsSelectedMessage = null;
        Integer contactsSelectedViewModelSelectCountGet = null;
        OnItemBind<Object> contactsSearchViewModelOnItemBind = null;
        ContactsSearchViewModel contactsSearchViewModel = mContactsSearchViewModel;
        boolean contactsSearchViewModelIsEdit = false;
        OnTextChangedImpl contactsSearchViewModelOnTextChanged = null;
        android.content.res.Resources buttonSelectedResources = null;
        ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        ObservableField<Integer> contactsSelectedViewModelSelectCount = null;
        boolean contactsSearchViewModelIsFromMeeting = false;
        int fromMeetingVisibility = 0;
        int layoutInviteVisibility = 0;

        // 0x15 = 0x1 | 0x4 | 0x10: the list's contents changed, the search model was replaced, or
        // everything is invalid.
        if ((dirtyFlags & 0x15L) != 0) {

                if (contactsSearchViewModel != null) {
                    // read contactsSearchViewModel.allItems
                    contactsSearchViewModelAllItems = contactsSearchViewModel.allItems;
                    // read contactsSearchViewModel.onItemBind
                    contactsSearchViewModelOnItemBind = contactsSearchViewModel.onItemBind;
                }
            // Moves observation of slot 0 to the current list and away from the previous one; with
            // a null list, nothing is observed in that slot.
            updateRegistration(0, contactsSearchViewModelAllItems);

            // Narrower mask 0x14 leaves out 0x1, so a change in list contents alone neither
            // re-reads edit mode nor touches the text watcher.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (contactsSearchViewModel != null) {
                        // read contactsSearchViewModel.isEdit()
                        contactsSearchViewModelIsEdit = contactsSearchViewModel.isEdit();
                        // The listener is created once and reused; setValue repoints it at
                        // whichever search model is current.
                        if (onTextChangedListener == null) {
                            onTextChangedListener = new OnTextChangedImpl();
                        }
                        contactsSearchViewModelOnTextChanged = onTextChangedListener.setValue(contactsSearchViewModel);
                    }
                // Records edit mode into the local flags so the meeting check below runs only
                // while editing. For example, isEdit() true adds 0x40 and the block at the 0x40
                // test runs; false adds 0x20 and it is skipped.
                if((dirtyFlags & 0x14L) != 0) {
                    if(contactsSearchViewModelIsEdit) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }

        // 0x1a = 0x2 | 0x8 | 0x10: the count changed, the selection model was replaced, or
        // everything is invalid.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
            // Slot 1 now observes the current selectCount field, so later count changes come back
            // through onFieldChange as bit 0x2.
            updateRegistration(1, contactsSelectedViewModelSelectCount);

                // The count stays null when there is no selection model or no field, and null is
                // still passed as the format argument below.
                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountGet = contactsSelectedViewModelSelectCount.get();
                }

                // read buttonSelected.getResources()
                buttonSelectedResources = buttonSelected.getResources();

                // read @string/contacts_selected_message
                buttonSelectedGetResourcesContactsSelectedMessage = buttonSelectedResources.getString(com.norveto.alvitra.R.string.contacts_selected_message, contactsSelectedViewModelSelectCountGet);
        }

        // Reached only when editing; otherwise fromMeetingVisibility keeps 0 and is never read.
        if ((dirtyFlags & 0x40L) != 0) {

                if (contactsSearchViewModel != null) {
                    // read contactsSearchViewModel.isFromMeeting()
                    contactsSearchViewModelIsFromMeeting = contactsSearchViewModel.isFromMeeting();
                }
            // The meeting bits 0x80/0x100 are set only in this local copy, so they last for this
            // pass alone.
            if((dirtyFlags & 0x40L) != 0) {
                if(contactsSearchViewModelIsFromMeeting) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read contactsSearchViewModel.isFromMeeting() ? View.GONE : View.VISIBLE
            fromMeetingVisibility = contactsSearchViewModelIsFromMeeting ? View.GONE : View.VISIBLE;
        }

        // Worked cases: edit true and meeting false gives VISIBLE; edit true and meeting true
        // gives GONE; edit false gives GONE without consulting the meeting value.
        if ((dirtyFlags & 0x14L) != 0) {
            // invite layout is only shown while editing and not coming from a meeting
            layoutInviteVisibility = contactsSearchViewModelIsEdit ? fromMeetingVisibility : View.GONE;
        }
        // batch finished

        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs under the same 0x1a mask as the computation, so the text always matches the
            // freshly formatted string.
            TextViewBindingAdapter.setText(this.buttonSelected, buttonSelectedGetResourcesContactsSelectedMessage);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Only the on-changed callback is supplied, and it is null when there is no search
            // model; the before, after and inverse slots are always null.
            TextViewBindingAdapter.setTextWatcher(this.etSearchKeyword, (TextViewBindingAdapter.BeforeTextChanged) null, contactsSearchViewModelOnTextChanged, (TextViewBindingAdapter.AfterTextChanged) null, (InverseBindingListener) null);
            this.layoutInvite.setVisibility(layoutInviteVisibility);
        }
        // The linear layout manager is set only on full invalidation (0x10), so model swaps keep
        // the recycler's existing manager.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The adapter is re-set whenever the list contents, the search model or everything
            // changes, taking both the items and the item binder from the search model.
            BindingRecyclerViewAdapters.setAdapter(this.rvContact,
                     BindingCollectionAdapters.toItemBinding(contactsSearchViewModelOnItemBind),
                     contactsSearchViewModelAllItems,
                     (BindingRecyclerViewAdapter) null,
                     (BindingRecyclerViewAdapter.ItemIds) null,
                     (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The search model that receives text changes; it is replaced on each rebind through
         * setValue.
         */
        private ContactsSearchViewModel value;
        /**
         * Returning null for a null model means the binding installs no callback; otherwise the
         * same instance is handed back.
         */
        public OnTextChangedImpl setValue(ContactsSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the four text-change arguments through unchanged to the current model.
         */
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onTextChanged(s, start, before, count);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
