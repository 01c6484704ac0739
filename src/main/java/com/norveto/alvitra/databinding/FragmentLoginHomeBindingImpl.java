/*
 * Implements the login home binding as a fixed map from 11 view ids to slots 1 through 11, with
 * slot 0 as the root. There are no included layouts, observed fields or variables. Binding
 * therefore reduces to dirty-flag bookkeeping: invalidateAll sets bit 0x1, hasPendingBindings
 * reports it, and executeBindings clears it without changing any view.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvitra.callcenter.R;

public class FragmentLoginHomeBindingImpl extends FragmentLoginHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because nothing in this layout is bound as an included layout.
        sIncludes = null;
        // The ids come from several R classes: com.alvitra.callcenter, com.king.zxing,
        // com.norveto.alvitra and the support design library. Each slot number must match the
        // constructor's casts; for example, R.id.toolbar maps to slot 1, which is cast to
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.king.zxing.R.id.title, 2);
        sViewsWithIds.put(com.norveto.alvitra.R.id.qr_scan, 3);
        sViewsWithIds.put(com.norveto.alvitra.R.id.action_device_list, 4);
        sViewsWithIds.put(com.norveto.alvitra.R.id.action_more, 5);
        sViewsWithIds.put(android.support.design.R.id.container, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.rv_action_list, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_title_apointment, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.swiperefreshlayout, 9);
        sViewsWithIds.put(com.norveto.alvitra.R.id.recycler_apointment, 10);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_no_appointment, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentLoginHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots are the root plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // declines.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[7]
            , (SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root. Its tag is cleared before setRootTag records this binding on it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so invalidation simply sets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, pending work depends only on this binding's own bit.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock. There are no view expressions to apply, so nothing else
        // happens.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
