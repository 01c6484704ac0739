/*
 * Binds one department row of a contacts list: it maps six row views, watches the ContactDepModel
 * reached through the item view model, and writes the name, formatted total, check icon and
 * edit-mode visibility into them. Setters and change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits and refreshes just the
 * views whose mask matches. Clicks on the row and on imageSelect both go through
 * _internalCallbackOnClick, which reads the listener and view model at click time and forwards the
 * department model.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class ContactDepRecyclerItemBindingImpl extends ContactDepRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag, and each number is the view's
        // slot in the bindings array, so image_right lands in slot 4 and view_bottom_divider in
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_right, 4);
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Both listeners are built once in the constructor. Source id 2 goes on imageSelect and source
     * id 1 on the root, and both call back into _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ContactDepRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactDepRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable registration slot, which executeBindings uses for the
        // department model. The casts fix which array slot becomes which superclass field, so the
        // slot order must match the layout.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is inside every mask tested in
                // executeBindings, so on its own it refreshes every view and reattaches the click
                // listeners.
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
        // Ids not handled here return false, so the caller knows the variable does not belong to
        // this layout. A value of the wrong type fails with ClassCastException at the cast.
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else if (71 == variableId) {
            setDepItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        // Bit 0x2 is in no mask of executeBindings, because the click handlers read
        // mOnContactsListener at the moment of the click, so no view needs refreshing.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setDepItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel DepItemViewModel) {
        // The view model itself is not observed. Its department model is registered in
        // executeBindings, which moves the registration when the view model changes.
        this.mDepItemViewModel = DepItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDepItemViewModelDepModel((com.norveto.alvitra.contacts.data.ContactDepModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDepItemViewModelDepModel(com.norveto.alvitra.contacts.data.ContactDepModel DepItemViewModelDepModel, int fieldId) {
        // Field 0 marks the whole model changed and sets 0x1, which refreshes text, icon and
        // visibility. Field 53 sets only 0x8, which matches mask 0x1d but not 0x15, so only the
        // check icon is reloaded. Returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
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
            // Copying and clearing under the lock means changes that arrive while views are being
            // updated set new bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        int depItemViewModelDepModelIsEdit = 0;
        java.lang.String depItemViewModelDepModelTotal = null;
        int depItemViewModelDepModelCheckIconId = 0;
        java.lang.String depItemViewModelDepModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
        com.norveto.alvitra.contacts.data.ContactDepModel depItemViewModelDepModel = null;
        boolean depItemViewModelDepModelIsEdit_1 = false;

        // 0x1d covers model, view model, check icon and full rebind. For example, dirty 0x8 passes
        // here but fails 0x15 below, so name, total and visibility keep their current values.
        if ((dirtyFlags & 0x1dL) != 0) {



                if (depItemViewModel != null) {
                    // read depItemViewModel.depModel
                    depItemViewModelDepModel = depItemViewModel.depModel;
                }
                // This runs even when the model is null, moving slot 0 onto the current model or
                // clearing it, so later field changes of that model reach onFieldChange.
                updateRegistration(0, depItemViewModelDepModel);


                if (depItemViewModelDepModel != null) {
                    // read depItemViewModel.depModel.checkIconId
                    depItemViewModelDepModelCheckIconId = depItemViewModelDepModel.getCheckIconId();
                }
            if ((dirtyFlags & 0x15L) != 0) {

                        if (depItemViewModelDepModel != null) {
                            // read depItemViewModel.depModel.isEdit
                            depItemViewModelDepModelIsEdit_1 = depItemViewModelDepModel.isEdit();
                            // read depItemViewModel.depModel.name
                            depItemViewModelDepModelName = depItemViewModelDepModel.getName();
                            // read depItemViewModel.depModel.total
                            depItemViewModelDepModelTotal = depItemViewModelDepModel.getTotal();
                        }
                        if((dirtyFlags & 0x15L) != 0) {
                            if(depItemViewModelDepModelIsEdit_1) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }


                        // read depItemViewModel.depModel.isEdit ? View.VISIBLE : View.GONE
                        depItemViewModelDepModelIsEdit = ((depItemViewModelDepModelIsEdit_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                        // read @string/contact_dep_count_title, depItemViewModel.depModel.total
                        depItemViewModelDepModelTotal = textDesp.getResources().getString(R.string.contact_dep_count_title, depItemViewModelDepModelTotal);

            }
        }
        // Only a full rebind attaches the click listeners, since they depend on no bound value.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageSelect.setOnClickListener(mCallback12);
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, depItemViewModelDepModelCheckIconId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.imageSelect.setVisibility(depItemViewModelDepModelIsEdit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, depItemViewModelDepModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, depItemViewModelDepModelName);
        }
    }
    /**
     * The source id tells which listener fired: 1 is the row and 2 is imageSelect. Nothing is
     * dispatched while the listener or the view model is null. The model is read at click time and
     * passed on as it is, even if null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;



                if ((onContactsListener != null)) {



                    if ((depItemViewModel != null)) {


                        onContactsListener.onContactItemClick(depItemViewModel.depModel, callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;



                if ((onContactsListener != null)) {



                    if ((depItemViewModel != null)) {


                        // The row click passes the model first and the select click passes the
                        // view first, so keep each argument order when changing these calls.
                        onContactsListener.onContactSelectClick(callbackArg_0, depItemViewModel.depModel);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: depItemViewModel.depModel
        0x2L: onContactsListener
        0x4L: depItemViewModel
        0x8L: depItemViewModel.depModel.checkIconId
        0x10L: full rebind
        0x20L: depItemViewModel.depModel.isEdit is false
        0x40L: depItemViewModel.depModel.isEdit is true
    */
}
