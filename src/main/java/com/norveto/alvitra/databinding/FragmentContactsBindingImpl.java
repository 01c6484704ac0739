/*
 * Binds the contacts fragment's layout to two view models: ContactsViewModel feeds the company
 * name, the contact and terminal count line, the invite panel's visibility, pull-to-refresh and
 * the contact list, and ContactsSelectedViewModel feeds the selected-count button. Setters and
 * observable change callbacks only set bits in the shared mDirtyFlags mask under a lock and
 * request a rebind. executeBindings later takes and clears that mask, reads only the values whose
 * bits are set, and pushes them into the views. The included toolbar binding and any inflated view
 * stubs get the same invalidate, pending-check, lifecycle-owner and execute calls after this
 * binding's own work.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class FragmentContactsBindingImpl extends FragmentContactsBinding {

    /**
     * Describes the one include in the root layout (slot 0): the "toolbar" layout is bound into
     * slot 7 of the bindings array and surfaces as the toolbar field.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag, each mapped to a fixed slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 must match the slot count passed to mapBindings in the public constructor, since
        // slots run from 0 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {7},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        // Slots 8 to 11 are filled by id lookup; slots 1 to 6 are views the layout marks for
        // binding, and slot 0 is the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_search_keyword, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.button_invite, 9);
        sViewsWithIds.put(com.norveto.alvitra.R.id.viewstub_start, 10);
        sViewsWithIds.put(com.norveto.alvitra.R.id.viewstub_select, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Builds the bindings array from the inflated view tree, then delegates to the private
     * constructor, which casts each slot to its view type.
     */
    public FragmentContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot in bindings to the type the superclass field expects; the order of arguments
     * must match the superclass constructor exactly, so changing slot numbers means changing both.
     */
    private FragmentContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields this binding tracks, matching onFieldChange
        // cases 0 to 6 and the ids given to updateRegistration.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[7]
            , (com.coorchice.library.SuperTextView) bindings[8]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            );
        // Clears the binding tags left on the views so they are not mistaken for unbound views
        // later.
        this.buttonSelected.setTag(null);
        this.layoutInvite.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        this.swiperefreshlayout.setTag(null);
        this.textCompany.setTag(null);
        this.textCount.setTag(null);
        // Lets each ViewStubProxy attach its inflated layout's binding to this one, so
        // executeBindings can reach it through getBinding.
        this.viewstubSelect.setContainingBinding(this);
        this.viewstubStart.setContainingBinding(this);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Forces the first full bind; this replaces the all-ones starting value of mDirtyFlags
        // with 0x200.
        invalidateAll();
    }

    /**
     * Sets only the invalidateAll bit 0x200, which is part of every mask tested in
     * executeBindings, so the next pass reads every value and writes every view, including the
     * layout manager that no other bit sets.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x200 alone already covers every block, so other
                // pending bits add nothing.
                mDirtyFlags = 0x200L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while any bit is set here or while the included toolbar has work pending.
     */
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

    /**
     * Routes the generic variable-id setter to the typed setters: 14 selects the selected-contacts
     * view model and 30 the contacts view model; any other id returns false and changes nothing,
     * and a wrong object type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (30 == variableId) {
            setContactsViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x80 so the next pass re-reads selectCount and rewrites
     * buttonSelected (mask 0x282) and runs the outer read block (mask 0x3f7).
     */
    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that property 14 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Sets bit 0x100, which appears in every ContactsViewModel mask (0x301, 0x300, 0x314, 0x340,
     * 0x320) but not in 0x282, so replacing this model never rewrites buttonSelected.
     */
    @Override
    public void setContactsViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel ContactsViewModel) {
        this.mContactsViewModel = ContactsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included toolbar binding as well, so its LiveData-style bindings
     * follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observable registered through updateRegistration fires; localFieldId is the
     * id used at registration, so case numbers must stay in step with the updateRegistration calls
     * in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactsViewModelCompany((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeContactsViewModelContactCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 4 :
                return onChangeContactsViewModelTerminalCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeContactsViewModelIsRefreshing((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeContactsViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
        }
        // Unknown local ids report no change and schedule nothing.
        return false;
    }
    /**
     * Reacts only to whole-object notifications (BR._all); any other field id returns false and
     * leaves mDirtyFlags alone.
     */
    private boolean onChangeContactsViewModelCompany(android.databinding.ObservableField<java.lang.String> ContactsViewModelCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelContactCount(android.databinding.ObservableField<java.lang.Integer> ContactsViewModelContactCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 on whole-object changes of the included toolbar binding.
     */
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelTerminalCount(android.databinding.ObservableField<java.lang.Integer> ContactsViewModelTerminalCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelIsRefreshing(android.databinding.ObservableBoolean ContactsViewModelIsRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsViewModelAllItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. It snapshots the dirty mask, reads each group of view-model values
     * whose mask overlaps it, then writes views in a second sweep using the same masks. Example:
     * after setContactsViewModel only, dirtyFlags is 0x100, so 0x282 is skipped while 0x301,
     * 0x300, 0x314, 0x340 and 0x320 all run.
     */
    @Override
    protected void executeBindings() {
        // Takes the flags and clears them in one locked step, so a change made while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactsSelectedViewModelSelectCountButtonSelectedResourcesGetString0 = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel contactsViewModel = mContactsViewModel;
        java.lang.String contactsViewModelCompanyGet = null;
        java.lang.Integer contactsSelectedViewModelSelectCount = null;
        android.databinding.ObservableField<java.lang.Integer> contactsViewModelContactCount = null;
        android.databinding.ObservableField<java.lang.Integer> contactsViewModelTerminalCount = null;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener contactsViewModelRefreshListener = null;
        boolean contactsViewModelIsRefreshingGet = false;
        android.databinding.ObservableBoolean contactsViewModelIsRefreshing = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind contactsViewModelOnItemBind = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList contactsViewModelAllItems = null;
        int viewTextViewGoneButtonSelectedAndroidViewViewVISIBLEContactsViewModelIsEdit1AndroidViewViewGONE0 = 0;
        java.lang.Integer contactsViewModelTerminalCountGet = null;
        java.lang.Integer contactsViewModelContactCountGet = null;
        android.databinding.ObservableField<java.lang.String> contactsViewModelCompany = null;
        java.lang.String contactInviteTitleSbContactsViewModelContactCountGetSbTextContactsViewModelTerminalCountGetSb = null;
        boolean contactsViewModelIsEdit = false;
        android.databinding.ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount1 = null;

        // Mask 0x282 covers invalidateAll, a new ContactsSelectedViewModel and a change to its
        // selectCount.
        if ((dirtyFlags & 0x282L) != 0) {


                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount1 = contactsSelectedViewModel.selectCount;
                }
                // Re-points registration slot 1 at the current selectCount field; a null value
                // drops the old listener, so an earlier model's field no longer triggers rebinds.
                updateRegistration(1, contactsSelectedViewModelSelectCount1);


                if (contactsSelectedViewModelSelectCount1 != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModelSelectCount1.get();
                }


                // read com.norveto.alvitra.R.string.contacts_selected_message_contactsSelectedViewModel.selectCount.get()
                contactsSelectedViewModelSelectCountButtonSelectedResourcesGetString0 = buttonSelected.getResources().getString(R.string.contacts_selected_message, contactsSelectedViewModelSelectCount);
        }
        // Mask 0x3f7 is every bit from 0 to 9 except the toolbar bit 0x8, so this outer test is
        // skipped only when nothing but the toolbar changed.
        if ((dirtyFlags & 0x3f7L) != 0) {


            // Mask 0x301: invalidateAll, a new ContactsViewModel, or a change to its company
            // field.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (contactsViewModel != null) {
                        // read contactsViewModel.company
                        contactsViewModelCompany = contactsViewModel.company;
                    }
                    updateRegistration(0, contactsViewModelCompany);


                    if (contactsViewModelCompany != null) {
                        // read contactsViewModel.company.get()
                        contactsViewModelCompanyGet = contactsViewModelCompany.get();
                    }
            }
            // Mask 0x300 has no observable bit, so isEdit and the refresh listener are re-read
            // only on invalidateAll or when the whole ContactsViewModel is replaced; calling the
            // model's own setters for these does not refresh the views.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (contactsViewModel != null) {
                        // read contactsViewModel.isEdit()
                        contactsViewModelIsEdit = contactsViewModel.isEdit();
                        // read contactsViewModel.refreshListener
                        contactsViewModelRefreshListener = contactsViewModel.getRefreshListener();
                    }


                    if((dirtyFlags & 0x300L) != 0) {
                        if(contactsViewModelIsEdit) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read contactsViewModel.isEdit() ? View.VISIBLE : View.GONE
                    viewTextViewGoneButtonSelectedAndroidViewViewVISIBLEContactsViewModelIsEdit1AndroidViewViewGONE0 = ((contactsViewModelIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x314: invalidateAll, a new ContactsViewModel, or a change to contactCount
            // (0x4) or terminalCount (0x10); both counts are re-read together because they share
            // one string.
            if ((dirtyFlags & 0x314L) != 0) {

                    if (contactsViewModel != null) {
                        // read contactsViewModel.contactCount
                        contactsViewModelContactCount = contactsViewModel.contactCount;
                        // read contactsViewModel.terminalCount
                        contactsViewModelTerminalCount = contactsViewModel.terminalCount;
                    }
                    // Registers both count fields under slots 2 and 4, so a later set on either
                    // one marks 0x4 or 0x10 and re-formats textCount.
                    updateRegistration(2, contactsViewModelContactCount);
                    updateRegistration(4, contactsViewModelTerminalCount);


                    if (contactsViewModelContactCount != null) {
                        // read contactsViewModel.contactCount.get()
                        contactsViewModelContactCountGet = contactsViewModelContactCount.get();
                    }
                    if (contactsViewModelTerminalCount != null) {
                        // read contactsViewModel.terminalCount.get()
                        contactsViewModelTerminalCountGet = contactsViewModelTerminalCount.get();
                    }


                    // read com.norveto.alvitra.R.string.contact_count_title_contactsViewModel.contactCount.get()_contactsViewModel.terminalCount.get()
                    contactInviteTitleSbContactsViewModelContactCountGetSbTextContactsViewModelTerminalCountGetSb = textCount.getResources().getString(R.string.contact_count_title, contactsViewModelContactCountGet, contactsViewModelTerminalCountGet);
            }
            // Mask 0x340: invalidateAll, a new model, or a whole-list change of allItems;
            // onItemBind is read only alongside it and is not observed.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (contactsViewModel != null) {
                        // read contactsViewModel.onItemBind
                        contactsViewModelOnItemBind = contactsViewModel.onItemBind;
                        // read contactsViewModel.allItems
                        contactsViewModelAllItems = contactsViewModel.allItems;
                    }
                    // Only allItems is registered; onItemBind has no registration slot.
                    updateRegistration(6, contactsViewModelAllItems);
            }
            // Mask 0x320: invalidateAll, a new model, or a change to the isRefreshing flag.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (contactsViewModel != null) {
                        // read contactsViewModel.getIsRefreshing()
                        contactsViewModelIsRefreshing = contactsViewModel.getIsRefreshing();
                    }
                    updateRegistration(5, contactsViewModelIsRefreshing);


                    // With no model or flag, refreshing stays false, which stops the spinner.
                    if (contactsViewModelIsRefreshing != null) {
                        // read contactsViewModel.getIsRefreshing().get()
                        contactsViewModelIsRefreshingGet = contactsViewModelIsRefreshing.get();
                    }
            }
        }
        // The write sweep repeats the read masks so each view is touched only when its inputs may
        // have changed.
        if ((dirtyFlags & 0x282L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSelected, contactsSelectedViewModelSelectCountButtonSelectedResourcesGetString0);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Visibility and the refresh listener are written together because both come from the
            // 0x300 block.
            this.layoutInvite.setVisibility(viewTextViewGoneButtonSelectedAndroidViewViewVISIBLEContactsViewModelIsEdit1AndroidViewViewGONE0);
            this.swiperefreshlayout.setOnRefreshListener(contactsViewModelRefreshListener);
        }
        // Tested against 0x200 alone, so the linear layout manager is set only after
        // invalidateAll, which includes the first bind from the constructor.
        if ((dirtyFlags & 0x200L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The item binding comes from the model's onItemBind and the items from allItems; no
            // custom adapter, item-id source or view-holder factory is passed.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(contactsViewModelOnItemBind), contactsViewModelAllItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.swiperefreshlayout.setRefreshing(contactsViewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCompany, contactsViewModelCompanyGet);
        }
        if ((dirtyFlags & 0x314L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, contactInviteTitleSbContactsViewModelContactCountGetSbTextContactsViewModelTerminalCountGetSb);
        }
        // The toolbar's pending bindings run on every pass, whatever the local flags.
        executeBindingsOn(toolbar);
        // A view stub has a binding only after it has been inflated, so stubs that were never
        // shown are skipped.
        if (viewstubSelect.getBinding() != null) {
            executeBindingsOn(viewstubSelect.getBinding());
        }
        if (viewstubStart.getBinding() != null) {
            executeBindingsOn(viewstubStart.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactsViewModel.company
        flag 1 (0x2L): contactsSelectedViewModel.selectCount
        flag 2 (0x4L): contactsViewModel.contactCount
        flag 3 (0x8L): toolbar
        flag 4 (0x10L): contactsViewModel.terminalCount
        flag 5 (0x20L): contactsViewModel.isRefreshing
        flag 6 (0x40L): contactsViewModel.allItems
        flag 7 (0x80L): contactsSelectedViewModel
        flag 8 (0x100L): contactsViewModel
        flag 9 (0x200L): invalidateAll
        flag 10 (0x400L): contactsViewModel.isEdit()?View.VISIBLE:View.GONE
        flag 11 (0x800L): contactsViewModel.isEdit()?View.VISIBLE:View.GONE
    flag mapping end*/
}
