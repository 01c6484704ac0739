/*
 * Binds an OperationSelectionViewModel to a screen that holds an included toolbar, a RecyclerView
 * list and an ignore button. Setters and change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and pushes the view
 * model's item list and item binding into the RecyclerView adapter. The included toolbar binding
 * is invalidated, checked for pending work, given the lifecycle owner and executed together with
 * this one. The bits are 0x1 for list contents changed, 0x2 for toolbar changed, 0x4 for view
 * model replaced and 0x8 for a full rebind.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norveto.alvitra.R;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ContactOperationSelectionBindingImpl extends ContactOperationSelectionBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots are mapped from the layout: 0 is the root LinearLayout, 1 the list, 2 the
        // toolbar include and 3 the ignore button. The include named "toolbar" under slot 0 goes
        // into slot 2 with the toolbar layout.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // The ignore button is found by its id rather than by a binding tag, and it is stored in
        // slot 3.
        sViewsWithIds.put(R.id.btn_operation_selection_ignore, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ContactOperationSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactOperationSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched observables, matching local field ids 0 (item list) and 1
        // (toolbar) in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used while mapping the bindings are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.rvOperationSelectionList.setTag(null);
        setRootTag(root);
        // This runs after every view field is assigned, so the first rebind sees all views. It
        // replaces the all-ones start value of mDirtyFlags with 0x8 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are dropped because a full
                // rebind covers them all.
                mDirtyFlags = 0x8L;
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
        // Pending work in the included toolbar counts as pending work here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 39 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, so the caller knows the layout has no such variable.
        if (39 == variableId) {
            setViewModel((OperationSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OperationSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This only marks the view model as replaced; the list and item binding are read later
            // in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes the same lifecycle as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true tells the base class that this change needs a rebind.
                return onChangeViewModelItemModelObservableList((ObservableList<OperationSelectionItemViewModel>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItemModelObservableList(ObservableList<OperationSelectionItemViewModel> ViewModelItemModelObservableList, int fieldId) {
        // Only field id 0, a change to the list as a whole, sets a bit; other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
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
        // Example: after setViewModel only 0x4 is set, so 0x4 & 0xd is nonzero and the list and
        // adapter are rebound. Meanwhile 0x4 & 0x8 is zero, so the layout manager is left as it
        // is. A toolbar change (0x2) alone skips both steps and only reaches executeBindingsOn.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // starts a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel viewModel = mViewModel;

        ItemBinding viewModelItemBinding = null;
        ObservableList viewModelItemModelObservableList = null;

        if ((dirtyFlags & 0xdL) != 0) {
                // With a null view model both values stay null and the adapter is bound to null
                // data.
                if (viewModel != null) {
                    // read viewModel.itemModelObservableList
                    viewModelItemModelObservableList = viewModel.itemModelObservableList;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
            // Moves the list listener from the old list to the current one; with null it only
            // drops the old listener.
            updateRegistration(0, viewModelItemModelObservableList);
        }
        // the layout manager is only set on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvOperationSelectionList, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passing null for the adapter, item ids and view holder factory leaves those choices
            // to the library.
            BindingRecyclerViewAdapters.setAdapter(this.rvOperationSelectionList, viewModelItemBinding, viewModelItemModelObservableList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The toolbar's own pending bindings run in the same pass, after this layout's views are
        // updated.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
