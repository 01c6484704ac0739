/*
 * Binds one ContactsSelectViewModel to six mapped slots: the root, an included toolbar binding, a
 * second title bar with a back icon and title, and the attendee RecyclerView. Dirty bits record
 * what changed: 0x8 when the view model is set, 0x2 or 0x4 when its items list or showToolbarN
 * reports a change, and 0x10 on invalidateAll. executeBindings takes and clears these bits,
 * re-registers both observables, sets the bars' visibility and rebinds the adapter. It then runs
 * the toolbar's own pending bindings.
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
 * Binds contacts_select_fragment: the attendees of the view model in the list, and its showToolbarN picks the toolbar (0) or the second title bar (1).
 */
public class ContactsSelectFragmentBindingImpl extends ContactsSelectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six entries, one per slot. The root in slot 0 holds the include tagged
        // toolbar, which is bound into slot 1 from R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids go to slots 2 to 5. The constructor casts each slot to its view type, so
        // these indices and those casts must stay in step.
        sViewsWithIds.put(R.id.toolbar2, 2);
        sViewsWithIds.put(R.id.title_bar_back, 3);
        sViewsWithIds.put(R.id.title_bar_title, 4);
        sViewsWithIds.put(R.id.rv_conference_attendee, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactsSelectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactsSelectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sets up three local fields. executeBindings registers ids 1 and 2, and onFieldChange
        // accepts any id below 3.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. The included toolbar keeps its own flags, so it is
                // invalidated separately.
                mDirtyFlags = 0x10L;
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
        // 10 is the id for contactsSelectViewModel, the same id passed to notifyPropertyChanged
        // below. Any other id returns false.
        if (10 == variableId) {
            setContactsSelectViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContactsSelectViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel contactsSelectViewModel) {
        this.mContactsSelectViewModel = contactsSelectViewModel;
        synchronized(this) {
            // Only bit 0x8 is added here. The previous list and int are released later, when
            // executeBindings re-registers with the new view model's values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar is a separate binding, so it needs the same lifecycle owner passed
        // on.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // each local field (an included binding or an observed value) has its own bit; 0 means the whole object changed
        if (localFieldId < 3 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any bit other than 0x1 runs this block. Setting the view model (0x8) or calling
        // invalidateAll (0x10) runs it; a change that sets only 0x1 does not.
        if ((dirtyFlags & ~0x1L) != 0) {
            com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel viewModel = mContactsSelectViewModel;
            android.databinding.ObservableList items = viewModel != null ? viewModel.items : null;
            // Re-registering drops the listener on a previous list or int and listens to the
            // current one. A null value leaves the slot unregistered.
            updateRegistration(1, items);
            android.databinding.ObservableInt showToolbarN = viewModel != null ? viewModel.showToolbarN : null;
            updateRegistration(2, showToolbarN);
            // With no view model or no showToolbarN, n falls back to 0. When n is 0 the included
            // toolbar shows; when n is 1 toolbar2 shows; any other value hides both.
            int n = showToolbarN != null ? showToolbarN.get() : 0;
            this.toolbar.getRoot().setVisibility(n == 0 ? View.VISIBLE : View.GONE);
            this.toolbar2.setVisibility(n == 1 ? View.VISIBLE : View.GONE);
            // Only a full invalidate installs the linear layout manager, so other rebinds keep the
            // current one.
            if ((dirtyFlags & 0x10L) != 0) {
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvConferenceAttendee, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            }
            // The item binding and the list come from the view model. Null adapter, item ids and
            // view holder factory leave those choices to the library.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvConferenceAttendee,
                    viewModel != null ? viewModel.itemBinding : null,
                    items,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The toolbar's pending bindings run on every pass, after this binding's own views are
        // updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
