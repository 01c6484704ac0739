/*
 * Connects the views of R.layout.fragment_operation_verify_result to
 * FragmentOperationVerifyResultBinding: a finish button plus an included toolbar. The constructor
 * fills a three-slot array, passes the button and the toolbar binding to the base class, tags the
 * root and marks everything dirty. mDirtyFlags, always accessed under synchronized(this), records
 * pending work. Invalidation, lifecycle owner and binding execution are all passed on to the
 * toolbar.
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
 * Binds fragment_operation_verify_result: root in slot 0, the other views by id.
 */
public class FragmentOperationVerifyResultBindingImpl extends FragmentOperationVerifyResultBinding {

    /**
     * Slot 0 includes R.layout.toolbar as toolbar, with its binding stored in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: root 0, toolbar 1, finish button 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The finish button is the only view found by id, in slot 2.
        sViewsWithIds.put(R.id.btn_operation_verify_result_finish, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOperationVerifyResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 matches the IncludedLayouts size, so the array holds the root, the toolbar and the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOperationVerifyResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared; onFieldChange therefore ignores any id above 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies beyond the single field bit 0x1 and means that everything is dirty.
                mDirtyFlags = 0x2L;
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
        // Pending toolbar work makes this binding report pending as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id returns true, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the owner on so that the toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // each local field (an included binding or an observed value) has its own bit; 0 means the whole object changed
        if (localFieldId < 1 && fieldId == 0) {
            synchronized(this) {
                // For localFieldId 0 this sets 0x1; other ids never reach here.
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
            // Swapping the flags to 0 under the lock means a change that arrives during binding is
            // not dropped.
            mDirtyFlags = 0;
        }
        // All the binding work is delegated to the toolbar.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
