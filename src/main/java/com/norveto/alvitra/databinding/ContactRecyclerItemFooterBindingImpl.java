/*
 * Binds a ContactsItemFooterViewModel to the footer row by copying its count field into textCount.
 * The count ObservableField is watched, so setting a new string on it marks the binding dirty and
 * triggers a rebind without replacing the view model. The bits are 0x1 for count changed, 0x2 for
 * view model replaced and 0x4 for a full rebind; executeBindings takes and clears them under the
 * lock.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel;

public class ContactRecyclerItemFooterBindingImpl extends ContactRecyclerItemFooterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ContactRecyclerItemFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: 0 is the root ConstraintLayout and 1 is textCount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactRecyclerItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one watched observable, local field 0, which is the view model's count.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 29 is the id that setFooterViewModel reports; any other id returns false.
        if (29 == variableId) {
            setFooterViewModel((ContactsItemFooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFooterViewModel(@Nullable ContactsItemFooterViewModel FooterViewModel) {
        this.mFooterViewModel = FooterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterViewModelCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterViewModelCount(android.databinding.ObservableField<java.lang.String> FooterViewModelCount, int fieldId) {
        // Only id 0, a new value set on the field, triggers a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel footerViewModel = mFooterViewModel;
        java.lang.String footerViewModelCountGet = null;
        android.databinding.ObservableField<java.lang.String> footerViewModelCount = null;

        // Mask 0x7 covers every bit, so any change refreshes the text. Example: setting a new view
        // model sets 0x2, so count is re-read and re-registered, and its current value goes to
        // textCount.
        if ((dirtyFlags & 0x7L) != 0) {



                if (footerViewModel != null) {
                    // read footerViewModel.count
                    footerViewModelCount = footerViewModel.count;
                }
                // Moves the watch to the current count field; with null it only drops the old
                // watch.
                updateRegistration(0, footerViewModelCount);


                // A null view model or a null count field gives null text.
                if (footerViewModelCount != null) {
                    // read footerViewModel.count.get()
                    footerViewModelCountGet = footerViewModelCount.get();
                }
        }
        // This uses the same mask as above, so the text is set whenever the value was re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, footerViewModelCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
