/*
 * Keeps one contact-terminal list row in sync with a ContactsTerminalItemViewModel and routes its
 * two click targets to an OnTerminalListener. Setters and observable-field changes only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock. It then reads the model's name, number, edit, ableSelect and checkIconId as the
 * bits require, and writes only the views those bits affect. The row and the select icon each hold
 * a fixed click callback, and at click time _internalCallbackOnClick reads the current listener
 * and view model.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

/**
 * Implements the callback Listener so that the two click callbacks built in the constructor can
 * call back into this instance with their source id.
 */
public class ContactTerminalRecyclerItemBindingImpl extends ContactTerminalRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the bottom divider is found by id, at slot 4. Slots 0 to 3 hold the root, select
        // icon, name and number, which the constructor casts from the mapped array.
        sViewsWithIds.put(R.id.view_bottom_divider, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public ContactTerminalRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactTerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding watches. Slot 0 holds the row's
        // ContactTerminalItemModel (see updateRegistration in executeBindings).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // The tags used to find views during mapping are cleared once the views are captured.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Id 1 is the whole-row click and id 2, built on the line above, is the select-icon click.
        // These are the sourceId values that _internalCallbackOnClick branches on.
        mCallback31 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Sets only the 0x20 bit, which makes the first executeBindings pass attach the icon
        // listener and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: every mask in executeBindings includes 0x20, so this
                // bit alone selects every branch and any other pending bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener-only bit 0x2, which
            // executeBindings never reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 64 = onTerminalListener, 28 = terminalItemViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not listed here return false, telling the caller this layout has no such variable.
        if (64 == variableId) {
            setOnTerminalListener((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener) variable);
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
    public void setOnTerminalListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener OnTerminalListener) {
        this.mOnTerminalListener = OnTerminalListener;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings. No view depends on the listener, because
            // clicks read mOnTerminalListener at the moment they happen.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 64 changed, then schedules a rebind.
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setTerminalItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel) {
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            // Bit 0x4 is in every data mask (0x25, 0x2d, 0x35), so replacing the view model
            // refreshes the text, visibility, click state and icon together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observed ContactTerminalItemModel, exists here. Any other id
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = all, 47 = ableSelect, 53 = checkIconId
    private boolean onChangeTerminalItemViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        // Field id 0 means all properties changed, so its bit 0x1 is in every data mask. Ids 47
        // and 53 set narrower bits that refresh only the click state or only the icon. Returning
        // true asks for a rebind, and unknown field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 53) {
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
        // Copies and clears the dirty bits under the lock. A setter that runs during this pass
        // then sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The whole pass works from local copies of both variables.
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener onTerminalListener = mOnTerminalListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        // These defaults apply when the view model or its model is null: null text, no selection
        // click, icon id 0, and edit false, which hides the icon.
        java.lang.String terminalItemViewModelTerminalModelNumber = null;
        int visibility = 0;
        java.lang.String terminalItemViewModelTerminalModelName = null;
        int terminalItemViewModelTerminalModelCheckIconId = 0;
        boolean terminalItemViewModelTerminalModelAbleSelect = false;
        boolean terminalItemViewModelTerminalModelEdit = false;
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;

        // 0x3d is the union of all bits except the listener bit 0x2. When only the listener
        // changed, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3dL) != 0) {

                if (terminalItemViewModel != null) {
                    // read terminalItemViewModel.terminalModel
                    terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
                }
                // Points observed slot 0 at the current model. A null model leaves nothing
                // observed; with a new model, its changes arrive through onFieldChange.
                updateRegistration(0, terminalItemViewModelTerminalModel);

                // 0x25 covers invalidate, view-model replacement or a model all-change. For
                // example, a change to field 53 alone gives bit 0x10, so this block is skipped and
                // the name, number and visibility keep their values.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.number
                        terminalItemViewModelTerminalModelNumber = terminalItemViewModelTerminalModel.getNumber();
                        // read terminalItemViewModel.terminalModel.name
                        terminalItemViewModelTerminalModelName = terminalItemViewModelTerminalModel.getName();
                        // read terminalItemViewModel.terminalModel.edit
                        terminalItemViewModelTerminalModelEdit = terminalItemViewModelTerminalModel.isEdit();
                    }
                    if (terminalItemViewModelTerminalModelEdit) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                    // the select icon is only shown in edit mode
                    visibility = terminalItemViewModelTerminalModelEdit ? View.VISIBLE : View.GONE;
                }

                // 0x2d adds the ableSelect bit 0x8 to the 0x25 cases. ableSelect stays false when
                // there is no model.
                if ((dirtyFlags & 0x2dL) != 0) {

                        if (terminalItemViewModelTerminalModel != null) {
                            // read terminalItemViewModel.terminalModel.ableSelect
                            terminalItemViewModelTerminalModelAbleSelect = terminalItemViewModelTerminalModel.isAbleSelect();
                        }
                }

                // 0x35 adds the checkIconId bit 0x10 to the 0x25 cases. Without a model the icon
                // id stays 0.
                if ((dirtyFlags & 0x35L) != 0) {

                        if (terminalItemViewModelTerminalModel != null) {
                            // read terminalItemViewModel.terminalModel.checkIconId
                            terminalItemViewModelTerminalModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on a full invalidate, because mCallback32 is final and attaching it once
            // is enough.
            this.imageSelect.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // Receives the model's icon id, or 0 when there is no model.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalItemViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // These three writes go together because all of them come from the same 0x25 read
            // above.
            this.imageSelect.setVisibility(visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalModelNumber);
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            // ViewBindingAdapter.setOnClick attaches mCallback31 to the row and sets the row
            // clickable from ableSelect. A model with ableSelect false therefore gives a row that
            // does not react to taps.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback31, terminalItemViewModelTerminalModelAbleSelect);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // terminalItemViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        // onTerminalListener
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener onTerminalListener = mOnTerminalListener;
        // onTerminalListener != null
        boolean onTerminalListenerJavaLangObjectNull = false;
        // terminalItemViewModel != null
        boolean terminalItemViewModelJavaLangObjectNull = false;

        // Reads the fields into locals first, so the null checks and the call see the same
        // objects. If either the listener or the view model is null, the click is ignored.
        onTerminalListenerJavaLangObjectNull = (onTerminalListener) != (null);
        terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
        if ((onTerminalListenerJavaLangObjectNull) && (terminalItemViewModelJavaLangObjectNull)) {

            // Source 1 is the row (mCallback31) and source 2 is the select icon (mCallback32).
            // Both pass the clicked view and the view model's terminalModel, which may be null.
            if (sourceId == 1) {
                // callback.onTerminalItemClick(callbackArg_0, terminalItemViewModel.terminalModel) 
                onTerminalListener.onTerminalItemClick(callbackArg_0, terminalItemViewModel.terminalModel);
            }
            else if (sourceId == 2) {
                // callback.onTerminalSelectClick(callbackArg_0, terminalItemViewModel.terminalModel) 
                onTerminalListener.onTerminalSelectClick(callbackArg_0, terminalItemViewModel.terminalModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalItemViewModel.terminalModel.all
        flag 1 (0x2L): onTerminalListener
        flag 2 (0x4L): terminalItemViewModel
        flag 3 (0x8L): terminalItemViewModel.terminalModel.ableSelect
        flag 4 (0x10L): terminalItemViewModel.terminalModel.checkIconId
        flag 5 (0x20L): null
        flag 6 (0x40L): terminalItemViewModel.terminalModel.edit false
        flag 7 (0x80L): terminalItemViewModel.terminalModel.edit true
    flag mapping end*/
}
