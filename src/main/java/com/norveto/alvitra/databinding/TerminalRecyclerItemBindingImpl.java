/*
 * Keeps one terminal row of a contacts list in step with a ContactsTerminalItemViewModel and a
 * contacts listener. Setters and model change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits and updates only the views those bits
 * cover. The view model's terminalModel is observed in slot 0 and re-registered on each data pass.
 * Clicks on the row and on the select icon return through _internalCallbackOnClick, which forwards
 * the current model to the listener.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.generated.callback.OnClickListener;

/**
 * Fills the views declared by TerminalRecyclerItemBinding and receives both click proxies through
 * OnClickListener.Listener.
 */
public class TerminalRecyclerItemBindingImpl extends TerminalRecyclerItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is mapped explicitly, into slot 4 of the five-slot view array; the
        // other views are found by their binding tags.
        sViewsWithIds.put(R.id.view_bottom_divider, 4);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * mCallback6 (source id 1) goes on the row container and mCallback7 (source id 2) on
     * imageSelect; neither is replaced later.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TerminalRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views under root, then lets the private constructor cast each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot, index 0, holds the terminal model. Slot order must match the
        // parent constructor: 1 select icon, 2 name, 3 number, 4 divider.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that were needed only for mapping. setRootTag then stores this binding
        // on the root view.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 1);
        // The proxies exist before this call, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone matches every mask in executeBindings. It is also the only bit that
                // attaches the select icon's listener, so a full invalidation rebinds everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including a listener-only 0x2 that no view mask
            // uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids come from the generated BR class
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type for a known id fails on the cast.
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else if (28 == variableId) {
            setTerminalItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        // No view mask tests 0x2; the click callbacks read the listener when a click happens.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTerminalItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel) {
        // Sets 0x4, which every data mask includes, so the next pass re-reads terminalModel and
        // moves the observer to it.
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bits: 0x1 whole model, 0x2 listener, 0x4 view model, 0x8 ableSelect (field 47), 0x10
     * checkIconId (53), 0x20 full invalidation. Field 0 marks the whole model. Any other field
     * returns false and triggers no rebind.
     */
    private boolean onChangeTerminalItemViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        // field ids come from the generated BR class
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made during the pass set fresh bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;
        java.lang.String terminalItemViewModelTerminalNumber = null;
        java.lang.String terminalItemViewModelTerminalName = null;
        boolean terminalItemViewModelTerminalModelIsEdit = false;
        int terminalItemViewModelTerminalModelIsEditVisibility = 0;
        boolean terminalItemViewModelTerminalModelAbleSelect = false;
        int terminalItemViewModelTerminalModelCheckIconId = 0;

        // 0x3d is every bit but 0x2. Example: a checkIconId change sets 0x10. 0x10 & 0x3d is
        // non-zero, so only the 0x35 block reads the icon and only setSrc runs below.
        if ((dirtyFlags & 0x3dL) != 0) {


                if (terminalItemViewModel != null) {
                    // read terminalItemViewModel.terminalModel
                    terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
                }
                // Runs even when the model is null, so the observer always follows the current
                // terminal model.
                updateRegistration(0, terminalItemViewModelTerminalModel);


                // number, name and isEdit have no field bits of their own. They are read together
                // only on a whole-model change, a new view model or full invalidation.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.number
                        terminalItemViewModelTerminalNumber = terminalItemViewModelTerminalModel.getNumber();
                        // read terminalItemViewModel.terminalModel.name
                        terminalItemViewModelTerminalName = terminalItemViewModelTerminalModel.getName();
                        // read terminalItemViewModel.terminalModel.isEdit
                        terminalItemViewModelTerminalModelIsEdit = terminalItemViewModelTerminalModel.isEdit();
                    }
                    if ((dirtyFlags & 0x25L) != 0) {
                        if (terminalItemViewModelTerminalModelIsEdit) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read terminalItemViewModel.terminalModel.isEdit ? View.VISIBLE : View.GONE
                    if (terminalItemViewModelTerminalModelIsEdit) {
                        // With isEdit false, or with no model, the select icon is GONE.
                        terminalItemViewModelTerminalModelIsEditVisibility = android.view.View.VISIBLE;
                    }
                    else {
                        terminalItemViewModelTerminalModelIsEditVisibility = android.view.View.GONE;
                    }
                }
                if ((dirtyFlags & 0x2dL) != 0) {
                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.ableSelect
                        terminalItemViewModelTerminalModelAbleSelect = terminalItemViewModelTerminalModel.isAbleSelect();
                    }
                }
                if ((dirtyFlags & 0x35L) != 0) {
                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.checkIconId
                        terminalItemViewModelTerminalModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // The listener object is fixed, so it is attached only on full invalidation.
            this.imageSelect.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalItemViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Visibility, name and number share mask 0x25 and always update together; with a null
            // model both texts get null.
            this.imageSelect.setVisibility(terminalItemViewModelTerminalModelIsEditVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalNumber);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // Sends row clicks to source id 1 and sets the row's clickable state from ableSelect,
            // which is false when there is no model.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback6, terminalItemViewModelTerminalModelAbleSelect);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // onContactsListener
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        // onContactsListener != null
        boolean onContactsListenerJavaLangObjectNull5 = false;
        // TerminalItemViewModel != null
        boolean TerminalItemViewModelJavaLangObjectNull0 = false;
        // TerminalItemViewModel.terminalModel
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel = null;
        // TerminalItemViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel = mTerminalItemViewModel;



        // Both cases need a non-null listener and a non-null view model; otherwise the click is
        // dropped. The terminal model may still be null and is passed as is.
        switch(sourceId) {
            case 1: {
                onContactsListenerJavaLangObjectNull5 = (onContactsListener) != (null);
                TerminalItemViewModelJavaLangObjectNull0 = (TerminalItemViewModel) != (null);

                boolean callbackArg_0_1 = (onContactsListenerJavaLangObjectNull5) && (TerminalItemViewModelJavaLangObjectNull0);

                if (callbackArg_0_1) {


                    if(TerminalItemViewModel != null) {
                        // read TerminalItemViewModel.terminalModel
                        TerminalItemViewModelTerminalModel = TerminalItemViewModel.terminalModel;
                    }


                    // Row clicks pass the model first, then the view.
                    onContactsListener.onContactItemClick(TerminalItemViewModelTerminalModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                onContactsListenerJavaLangObjectNull5 = (onContactsListener) != (null);
                TerminalItemViewModelJavaLangObjectNull0 = (TerminalItemViewModel) != (null);

                boolean callbackArg_0_0 = (onContactsListenerJavaLangObjectNull5) && (TerminalItemViewModelJavaLangObjectNull0);

                if (callbackArg_0_0) {


                    if(TerminalItemViewModel != null) {
                        // read TerminalItemViewModel.terminalModel
                        TerminalItemViewModelTerminalModel = TerminalItemViewModel.terminalModel;
                    }


                    // Select-icon clicks pass the view first, then the model.
                    onContactsListener.onContactSelectClick(callbackArg_0, TerminalItemViewModelTerminalModel);
                }
                break;
            }
        }
    }
}
