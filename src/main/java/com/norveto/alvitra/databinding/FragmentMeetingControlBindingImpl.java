/*
 * Binds the meeting control layout using an 8-slot array. Slot 0 is the root, slot 1 holds the
 * included toolbar binding, and slots 2 to 7 hold views found by id. Dirty state works the same
 * way as in the login binding: bit 0x1 marks a toolbar change and bit 0x2 marks a full
 * invalidation. executeBindings clears both bits and then runs the toolbar's own pending bindings.
 * No variables are bound.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

public class FragmentMeetingControlBindingImpl extends FragmentMeetingControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 8 must match the slot count passed to mapBindings. The include tagged "toolbar"
        // under root slot 0 is inflated from R.layout.toolbar and stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        // Each id maps to its slot. For example, mainVmrNum goes to 3, which the constructor casts
        // to AutoCompleteTextView, and tv_info_2 goes to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.support.design.R.id.container, 2);
        sViewsWithIds.put(com.norveto.alvitra.R.id.mainVmrNum, 3);
        sViewsWithIds.put(com.norveto.alvitra.R.id.mainVmrNumPwd, 4);
        sViewsWithIds.put(com.norveto.alvitra.R.id.mainConnect_two, 5);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_info_1, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_info_2, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMeetingControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root's views and the included binding into an Object[8] indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the toolbar binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root ConstraintLayout's tag is cleared before setRootTag records this binding on
        // root.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier toolbar bit 0x1 is replaced by the
                // catch-all bit 0x2. The toolbar is invalidated separately because its dirty state
                // lives in its own binding.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's bits are nonzero or if the toolbar still has work.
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
        // No variables exist, so any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner, so both bindings observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is watched. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true schedules a rebind. For example, flags 0x2 with fieldId 0
                    // become 0x3. A nonzero fieldId changes nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that changes arriving during the pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work is running the included toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
