/*
 * Fills R.layout.fragment_terminal_contacts from two view models: a terminal list with an invite
 * bar, and a horizontal strip of selected contacts with a count on the invite button. setViewModel
 * and setContactsSelectedViewModel store a model, set a dirty bit and request a rebind.
 * executeBindings then registers listeners on the models' observable lists and count, so later
 * changes come back through onFieldChange. Bits 0 to 3 belong to the four local fields, 0x10 and
 * 0x20 to the two variables, and 0x40 to invalidateAll, all guarded by synchronized(this).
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
 * Binds fragment_terminal_contacts: the terminals of viewModel in the list (the invite bar only while editing), and the selected contacts with their count from contactsSelectedViewModel.
 */
public class FragmentTerminalContactsBindingImpl extends FragmentTerminalContactsBinding {

    /**
     * Slot 0 includes R.layout.toolbar as toolbar, and its binding goes into slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, toolbar 1, and five id-mapped views 2 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Slot order differs from the base constructor's: the button (6) is passed first and the
        // company text (2) fifth.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_company, 2);
        sViewsWithIds.put(R.id.rv_contact, 3);
        sViewsWithIds.put(R.id.layout_invite, 4);
        sViewsWithIds.put(R.id.rv_contact_select, 5);
        sViewsWithIds.put(R.id.button_invite, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTerminalContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 matches the IncludedLayouts size, so every slot has room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTerminalContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are declared; executeBindings registers ids 1 to 3, and onFieldChange
        // accepts ids 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only bit 0x40 before the first pass, so the layout managers are installed on that
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the bit that executeBindings checks before setting layout managers, so
                // only a full invalidation resets them.
                mDirtyFlags = 0x40L;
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
        // Id 39 maps to the terminal-list view model and id 14 maps to the selected-contacts
        // model; the cast throws ClassCastException if a value of another type is passed.
        if (39 == variableId) {
            setViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel) variable);
        }
        else if (14 == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else {
            // Unknown ids are left untouched and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel viewModel) {
        // The new model's observables are not watched until the next executeBindings registers
        // them.
        this.mViewModel = viewModel;
        synchronized(this) {
            // For example, flags of 0x40 become 0x50, which is enough to pass the check in
            // executeBindings.
            mDirtyFlags |= 0x10L;
        }
        // Lets listeners on this binding know that property 39 changed.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel) {
        this.mContactsSelectedViewModel = contactsSelectedViewModel;
        synchronized(this) {
            // Bit 0x20 marks a new selected-contacts model; it is likewise caught by the ~0x1
            // check.
            mDirtyFlags |= 0x20L;
        }
        // Notifies property listeners of this binding about property 14.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // each local field (an included binding or an observed value) has its own bit; 0 means the whole object changed
        if (localFieldId < 4 && fieldId == 0) {
            synchronized(this) {
                // For example, a change in the selected items (id 3) sets 0x8; a fieldId other
                // than 0 is ignored.
                mDirtyFlags |= 1L << localFieldId;
            }
            // true lets the base class schedule a rebind for the new bit.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear happen in one locked step, so changes that arrive during binding
            // start a new pass.
            mDirtyFlags = 0;
        }
        // Every bit except 0x1 leads to a full rebind; a change on local field 0 alone skips this
        // block and only runs the toolbar.
        if ((dirtyFlags & ~0x1L) != 0) {
            com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel viewModel = mViewModel;
            com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
            // With no view model, items is null, the registration below is dropped and the list
            // adapter receives no data.
            android.databinding.ObservableList items = viewModel != null ? viewModel.itemObservableList : null;
            // updateRegistration replaces any listener held for id 1, so swapping models stops
            // events from the old list.
            updateRegistration(1, items);
            android.databinding.ObservableField<Integer> selectCount = contactsSelectedViewModel != null ? contactsSelectedViewModel.selectCount : null;
            // The count field is watched as local field 2 so that the button text follows it.
            updateRegistration(2, selectCount);
            android.databinding.ObservableList selectedItems = contactsSelectedViewModel != null ? contactsSelectedViewModel.items : null;
            // Selected items are registered as local field 3.
            updateRegistration(3, selectedItems);
            // The invite bar is shown only when a view model exists and isEdit() returns true;
            // otherwise it is GONE and takes no space.
            this.layoutInvite.setVisibility(viewModel != null && viewModel.isEdit() ? View.VISIBLE : View.GONE);
            // The count is the format argument of contacts_selected_message; with no
            // selected-contacts model, null is passed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonInvite,
                    this.buttonInvite.getResources().getString(R.string.contacts_selected_message, selectCount != null ? selectCount.get() : null));
            // Layout managers are set only on a pass that follows invalidateAll, so model swaps
            // keep the existing managers.
            if ((dirtyFlags & 0x40L) != 0) {
                // The terminal list uses a default linear manager.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
                // The selected list scrolls horizontally and is not reversed.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContactSelect, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
            }
            // When viewModel is null, both the item binding and the items passed here are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact,
                    viewModel != null ? me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModel.onItemBind) : null,
                    items,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
            // The selected strip takes its item binding straight from
            // contactsSelectedViewModel.itemBinding.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContactSelect,
                    contactsSelectedViewModel != null ? contactsSelectedViewModel.itemBinding : null,
                    selectedItems,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Toolbar bindings run on every pass, including the ones that skip the block above.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
