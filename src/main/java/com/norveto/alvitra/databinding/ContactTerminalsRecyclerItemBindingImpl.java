/*
 * Keeps one contact-terminal summary row in sync with a ContactsTerminalViewModel and forwards its
 * two click targets to an OnContactsListener. Setters and observable-field changes only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * reads the model's name, total, edit and checkIconId as needed, and writes only the affected
 * views. The description is the contact_terminal_count_title string resource formatted with the
 * total. Both click callbacks are fixed objects attached once, and at click time
 * _internalCallbackOnClick reads the current listener and view model.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class ContactTerminalsRecyclerItemBindingImpl extends ContactTerminalsRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        // Three views are found by id, at slots 4 to 6. Slots 0 to 3 hold the root, select icon,
        // name and description.
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public ContactTerminalsRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactTerminalsRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: imageRight is slot 5, textDesp slot 3
        // and textName slot 2. Keep these casts aligned with sViewsWithIds if the layout changes.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Id 1 is the row click and id 2, built above, is the select-icon click.
        // _internalCallbackOnClick branches on these ids.
        mCallback24 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x10 bit alone selects every branch of executeBindings, since the masks
                // 0x1d, 0x15 and 0x10 all include it.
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

    // variable ids: 34 = onContactsListener, 62 = terminalViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else if (62 == variableId) {
            setTerminalViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // Bit 0x2 appears in no mask of executeBindings. The listener is only read at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTerminalViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel TerminalViewModel) {
        this.mTerminalViewModel = TerminalViewModel;
        synchronized(this) {
            // Bit 0x4 is in both data masks, so a new view model refreshes the icon, text and
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observed ContactTerminalModel, is handled. Anything else returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalModel) object, fieldId);
        }
        return false;
    }
    // field ids: 0 = all, 53 = checkIconId
    private boolean onChangeTerminalViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalModel TerminalViewModelTerminalModel, int fieldId) {
        // Field id 0 (all properties) sets 0x1, which refreshes everything. Id 53 sets 0x8, which
        // refreshes only the icon, because 0x8 is in 0x1d but not in 0x15. Any other field id
        // returns false.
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
        // Snapshot and clear under the lock, so bits set during this pass trigger another pass
        // rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
        // These defaults apply with no model: icon id 0, null name, total 0 and edit false, which
        // leaves the icon hidden.
        int terminalViewModelTerminalModelCheckIconId = 0;
        java.lang.String terminalViewModelTerminalModelName = null;
        java.lang.String terminalViewModelTerminalModelTotalJavaLangStringObjectTerminalViewModelTerminalModelTotal = null;
        int terminalViewModelTerminalModelTotal = 0;
        boolean terminalViewModelTerminalModelEdit = false;
        int visibility = 0;
        com.norveto.alvitra.contacts.data.ContactTerminalModel terminalViewModelTerminalModel = null;

        // 0x1d covers every bit except the listener bit 0x2, so a listener-only change skips all
        // reads and all view writes.
        if ((dirtyFlags & 0x1dL) != 0) {

                if (terminalViewModel != null) {
                    // read terminalViewModel.terminalModel
                    terminalViewModelTerminalModel = terminalViewModel.terminalModel;
                }
                // Points observed slot 0 at the current model, or at nothing when the model is
                // null.
                updateRegistration(0, terminalViewModelTerminalModel);

                // Unlike the name and total, the icon id is read on every pass that reaches this
                // block.
                if (terminalViewModelTerminalModel != null) {
                    // read terminalViewModel.terminalModel.checkIconId
                    terminalViewModelTerminalModelCheckIconId = terminalViewModelTerminalModel.getCheckIconId();
                }

                // 0x15 covers invalidate, view-model replacement or a model all-change. A field-53
                // change alone (0x8) skips this block and keeps the old texts and visibility. With
                // no model, the description is still formatted, using total 0.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (terminalViewModelTerminalModel != null) {
                            // read terminalViewModel.terminalModel.name
                            terminalViewModelTerminalModelName = terminalViewModelTerminalModel.getName();
                            // read terminalViewModel.terminalModel.total
                            terminalViewModelTerminalModelTotal = terminalViewModelTerminalModel.getTotal();
                            // read terminalViewModel.terminalModel.edit
                            terminalViewModelTerminalModelEdit = terminalViewModelTerminalModel.isEdit();
                        }
                        if (terminalViewModelTerminalModelEdit) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }

                        // read @string/contact_terminal_count_title
                        terminalViewModelTerminalModelTotalJavaLangStringObjectTerminalViewModelTerminalModelTotal = textDesp.getResources().getString(R.string.contact_terminal_count_title, terminalViewModelTerminalModelTotal);
                        // the select icon is only shown in edit mode
                        if (!terminalViewModelTerminalModelEdit) {
                            // visibility starts at 0, the value of View.VISIBLE, so only a
                            // non-edit model, or no model at all, hides the icon.
                            visibility = View.GONE;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidate, because both callbacks are final. The row click
            // is attached with no per-model switch such as ableSelect.
            this.imageSelect.setOnClickListener(mCallback25);
            this.mboundView0.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Uses mask 0x1d to match the read above, so a checkIconId change alone (0x8) updates
            // just the icon.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The visibility and both texts are written together because all of them come from the
            // 0x15 read.
            this.imageSelect.setVisibility(visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, terminalViewModelTerminalModelTotalJavaLangStringObjectTerminalViewModelTerminalModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalViewModelTerminalModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // terminalViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
        // onContactsListener
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        // onContactsListener != null
        boolean onContactsListenerJavaLangObjectNull = false;
        // terminalViewModel != null
        boolean terminalViewModelJavaLangObjectNull = false;

        // Locals give the null checks and the call the same objects. A missing listener or view
        // model drops the click.
        onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
        terminalViewModelJavaLangObjectNull = (terminalViewModel) != (null);
        if ((onContactsListenerJavaLangObjectNull) && (terminalViewModelJavaLangObjectNull)) {

            // The argument order differs between the two calls: the row click passes the model
            // first, while the icon click passes the view first.
            if (sourceId == 1) {
                // callback.onContactItemClick(terminalViewModel.terminalModel, callbackArg_0) 
                onContactsListener.onContactItemClick(terminalViewModel.terminalModel, callbackArg_0);
            }
            else if (sourceId == 2) {
                // callback.onContactSelectClick(callbackArg_0, terminalViewModel.terminalModel) 
                onContactsListener.onContactSelectClick(callbackArg_0, terminalViewModel.terminalModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalViewModel.terminalModel.all
        flag 1 (0x2L): onContactsListener
        flag 2 (0x4L): terminalViewModel
        flag 3 (0x8L): terminalViewModel.terminalModel.checkIconId
        flag 4 (0x10L): null
        flag 5 (0x20L): terminalViewModel.terminalModel.edit false
        flag 6 (0x40L): terminalViewModel.terminalModel.edit true
    flag mapping end*/
}
