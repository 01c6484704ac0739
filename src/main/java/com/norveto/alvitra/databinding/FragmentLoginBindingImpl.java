/*
 * Binds the login fragment layout to typed view references. Two static tables describe a 25-slot
 * array: the included toolbar layout goes in slot 1, and 23 view ids go in slots 2 to 24.
 * mapBindings fills that array from the inflated root, and the private constructor casts each
 * entry into its superclass field. No variables are bound, so the only state is mDirtyFlags. Bit
 * 0x1 is set when the included toolbar reports a change, and bit 0x2 is set by invalidateAll.
 * executeBindings clears both bits and then runs the toolbar's own pending bindings.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 25 passed here must equal the slot count given to mapBindings. setIncludes says the
        // include tagged "toolbar" sits under slot 0 (the root), is inflated from
        // R.layout.toolbar, and has its binding stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        // Each entry maps a view id to the array index where mapBindings stores that view. For
        // example, backView goes to index 4, and the constructor later reads that index as a
        // ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.support.design.R.id.container, 2);
        sViewsWithIds.put(com.norveto.alvitra.R.id.easyFlipView, 3);
        sViewsWithIds.put(com.norveto.alvitra.R.id.backView, 4);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_sms_country_text, 5);
        sViewsWithIds.put(com.norveto.alvitra.R.id.phone_edittext, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.linearLayout2, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.textView10, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_sms_edittext, 9);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_send_sms, 10);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_sms_button, 11);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_go_account_login, 12);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_forget_sms, 13);
        sViewsWithIds.put(com.norveto.alvitra.R.id.frontView, 14);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_account_inputlayout, 15);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_country_text, 16);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_accountname_layout, 17);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_accountname_edittext, 18);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_password_edittext, 19);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_password_see_toggleButton, 20);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_submit_button, 21);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_go_smslogin, 22);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_forget, 23);
        sViewsWithIds.put(com.norveto.alvitra.R.id.login_agreement, 24);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns an Object[25] holding a view or an
     * included binding at each slot, then hands it to the private constructor.
     */
    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, which is the toolbar binding at
        // local id 0. Each cast must agree with the slot table, or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ScrollView) bindings[14]
            , (ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then records
        // this binding on root.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so the toolbar is bound before the
        // screen is first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier toolbar bit 0x1 is replaced by the
                // catch-all bit 0x2. The toolbar keeps its own dirty state, so it is invalidated
                // separately.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The result is true if either this binding's bits are nonzero or the toolbar still has
        // work.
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
        // The layout declares no variables, so any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the included toolbar, so both bindings observe against one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar registered by the superclass. Any other id is not watched
        // and yields false.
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
                    // Returning true asks the framework to rebind. For example, if flags are 0 and
                    // fieldId is 0, the flags become 0x1. Any nonzero fieldId leaves the flags
                    // unchanged.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no expressions of its own to apply, so the pass only forwards to the toolbar
        // binding.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
