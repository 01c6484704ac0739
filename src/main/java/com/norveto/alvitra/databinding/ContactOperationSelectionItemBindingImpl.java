/*
 * Binds one operation-selection row: the title shows the item model's orgName, and a click on the
 * whole row hands that item model to the selection listener. Setters and change callbacks set bits
 * in mDirtyFlags and request a rebind, and executeBindings takes and clears them to decide what to
 * refresh. The view model's itemModel is watched as an observable, so a change inside it updates
 * the title without setting a new view model. The bits are 0x1 for item model changed as a whole,
 * 0x2 for listener set, 0x4 for view model set, 0x8 for field 22 of the item model and 0x10 for a
 * full rebind.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norveto.alvitra.operation.data.OperationSelectionItemModel;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;

public class ContactOperationSelectionItemBindingImpl extends ContactOperationSelectionItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no views found by id, so both tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;

    public ContactOperationSelectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: 0 is the root LinearLayout that takes the click, and 1 is the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactOperationSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one watched observable, local field 0, which is the view model's itemModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOperationSelectionTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set; pending bits are replaced because a full pass
                // covers them.
                mDirtyFlags = 0x10L;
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
        // 6 and 58 are the ids the two setters pass to notifyPropertyChanged; any other id returns
        // false.
        if (6 == variableId) {
            setListener((OperationSelectionViewModel.OnSelectionListener) variable);
        }
        else if (58 == variableId) {
            setOperationSelectModel((OperationSelectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable OperationSelectionViewModel.OnSelectionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener is not shown in any view, so bit 0x2 falls outside the masks in
            // executeBindings. The click callback reads mListener when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOperationSelectModel(@Nullable OperationSelectionItemViewModel OperationSelectModel) {
        this.mOperationSelectModel = OperationSelectModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOperationSelectModelItemModel((OperationSelectionItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOperationSelectModelItemModel(OperationSelectionItemModel OperationSelectModelItemModel, int fieldId) {
        // Id 0 means the item model changed as a whole, and id 22 marks one of its properties. Any
        // other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener listener = mListener;
        com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel operationSelectModel = mOperationSelectModel;
        java.lang.String operationSelectModelItemModelOrgName = null;
        com.norveto.alvitra.operation.data.OperationSelectionItemModel operationSelectModelItemModel = null;

        // Mask 0x1d covers 0x1, 0x4, 0x8 and 0x10. Example: setting only the listener leaves 0x2,
        // and 0x2 & 0x1d is zero, so the title is left alone.
        if ((dirtyFlags & 0x1dL) != 0) {



                if (operationSelectModel != null) {
                    // read operationSelectModel.itemModel
                    operationSelectModelItemModel = operationSelectModel.itemModel;
                }
                // Re-points the watch to the current itemModel; with null it only drops the watch
                // on the old one.
                updateRegistration(0, operationSelectModelItemModel);


                // When the view model or its itemModel is null, the title is set to null text.
                if (operationSelectModelItemModel != null) {
                    // read operationSelectModel.itemModel.orgName
                    operationSelectModelItemModelOrgName = operationSelectModelItemModel.getOrgName();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The click listener is attached only on a full rebind, because the same listener
            // object is kept for the binding's life.
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOperationSelectionTitle, operationSelectModelItemModelOrgName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The fields are read at click time, so a listener or model set after binding is used
        // without a rebind. Nothing happens when either one is null.
        OperationSelectionItemViewModel operationSelectModel = mOperationSelectModel;
        OperationSelectionViewModel.OnSelectionListener listener = mListener;
        if (listener != null && operationSelectModel != null) {
            listener.onOperationSelected(operationSelectModel.itemModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
