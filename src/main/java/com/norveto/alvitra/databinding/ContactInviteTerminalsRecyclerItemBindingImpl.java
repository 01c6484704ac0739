/*
 * Binds one terminal group row. It shows the model's name and its total as text, sets the select
 * icon from checkIconId, shows that icon only in edit mode, and reports taps on the row and on the
 * icon to the contacts listener as two separate events. Setters and model changes mark bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * reads the model once and writes only the views whose masks match. Both click paths share
 * _internalCallbackOnClick and are told apart by the source id each OnClickListener was built
 * with.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.util.BindingUtils;

public class ContactInviteTerminalsRecyclerItemBindingImpl extends ContactInviteTerminalsRecyclerItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are found by id: the divider goes to slot 4, the right
        // image to slot 5 and the bottom divider to slot 6.
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ContactInviteTerminalsRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root layout, 1 the select icon, 2 the name, 3 the description, and
        // 4 to 6 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactInviteTerminalsRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the parent constructor's parameters, not by index; for
        // example, imageRight comes from slot 5 and imageSelect from slot 1, so reordering either
        // list silently swaps views.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[6]
            , (View) bindings[4]
            );
        // Clears the lookup tags now that the views are held in fields.
        this.imageSelect.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask tested in executeBindings (0x1d, 0x15 and 0x10), so it
                // alone refreshes all views and attaches both click listeners.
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
        // Any id other than 34 and 62 returns false and leaves both fields unchanged.
        if (34 == variableId) {
            setOnContactsListener((ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else if (62 == variableId) {
            setTerminalViewModel((ContactsTerminalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        // Bit 0x2 is in no executeBindings mask, because the listener is read only in
        // _internalCallbackOnClick; setting it therefore changes no view.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTerminalViewModel(@Nullable ContactsTerminalViewModel TerminalViewModel) {
        // Bit 0x4 is in both model masks, so a new view model causes its terminalModel to be read
        // and observed afresh.
        this.mTerminalViewModel = TerminalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalViewModelTerminalModel((ContactTerminalModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTerminalViewModelTerminalModel(ContactTerminalModel TerminalViewModelTerminalModel, int fieldId) {
        // fieldId 0 marks the whole model dirty (0x1). fieldId 53 sets only the checkIconId bit
        // 0x8, which is in mask 0x1d but not 0x15, so an icon change leaves the name, total and
        // visibility untouched. Any other fieldId returns false and causes no rebind.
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
            // Copying and clearing under the setters' lock keeps bits raised during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
        java.lang.String terminalViewModelTerminalModelName = null;
        java.lang.String terminalViewModelTerminalModelTotalJavaLangString = null;
        int terminalViewModelTerminalModelCheckIconId = 0;
        int terminalViewModelTerminalModelTotal = 0;
        boolean terminalViewModelTerminalModelIsEdit = false;
        int terminalViewModelTerminalModelIsEditVisibility = 0;
        ContactTerminalModel terminalViewModelTerminalModel = null;

        // Mask 0x1d covers the model, view model, icon and full-refresh bits; a listener-only
        // change skips all model reads.
        if ((dirtyFlags & 0x1dL) != 0) {


                if (terminalViewModel != null) {
                    // read terminalViewModel.terminalModel
                    terminalViewModelTerminalModel = terminalViewModel.terminalModel;
                }
                // Re-registered on each such pass so observed field 0 follows whichever
                // terminalModel the current view model holds.
                updateRegistration(0, terminalViewModelTerminalModel);


                if ((dirtyFlags & 0x15L) != 0) {


                    // Without a model, the name stays null, the total 0 and isEdit false, so the
                    // row shows no name, the text "0" and a hidden icon.
                    if (terminalViewModelTerminalModel != null) {
                        // read terminalViewModel.terminalModel.name
                        terminalViewModelTerminalModelName = terminalViewModelTerminalModel.getName();
                        // read terminalViewModel.terminalModel.total
                        terminalViewModelTerminalModelTotal = terminalViewModelTerminalModel.getTotal();
                        // read terminalViewModel.terminalModel.isEdit
                        terminalViewModelTerminalModelIsEdit = terminalViewModelTerminalModel.isEdit();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(terminalViewModelTerminalModelIsEdit) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read String.valueOf(terminalViewModel.terminalModel.total)
                    terminalViewModelTerminalModelTotalJavaLangString = java.lang.String.valueOf(terminalViewModelTerminalModelTotal);
                    // read terminalViewModel.terminalModel.isEdit ? View.VISIBLE : View.GONE
                    terminalViewModelTerminalModelIsEditVisibility = ((terminalViewModelTerminalModelIsEdit) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x1dL) != 0) {


                    // With no model, the icon id stays 0 and is passed to BindingUtils.setSrc as
                    // is.
                    if (terminalViewModelTerminalModel != null) {
                        // read terminalViewModel.terminalModel.checkIconId
                        terminalViewModelTerminalModelCheckIconId = terminalViewModelTerminalModel.getCheckIconId();
                    }
                }
        }
        // Both click listeners are attached only on a full refresh, not on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageSelect.setOnClickListener(mCallback4);
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            BindingUtils.setSrc(this.imageSelect, terminalViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // GONE, unlike INVISIBLE, removes the icon from the layout when isEdit is false; a
            // total of 12 reaches textDesp as the text "12".
            this.imageSelect.setVisibility(terminalViewModelTerminalModelIsEditVisibility);
            TextViewBindingAdapter.setText(this.textDesp, terminalViewModelTerminalModelTotalJavaLangString);
            TextViewBindingAdapter.setText(this.textName, terminalViewModelTerminalModelName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Row tap: needs both the listener and the view model, then passes only terminalModel,
            // which is not null-checked.
            case 1: {
                // localize variables for thread safety
                // terminalViewModel
                ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener
                ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // onContactsListener != null && terminalViewModel != null
                boolean onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull = false;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull = (onContactsListenerJavaLangObjectNull) && ((terminalViewModel) != (null));
                if (onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull) {


                        onContactsListener.onContactItemClick(terminalViewModel.terminalModel);
                }
                break;
            }
            // Icon tap: same checks, but onContactSelectClick also receives the tapped view, here
            // the select icon.
            case 2: {
                // localize variables for thread safety
                // terminalViewModel
                ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener
                ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // onContactsListener != null && terminalViewModel != null
                boolean onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull = false;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull = (onContactsListenerJavaLangObjectNull) && ((terminalViewModel) != (null));
                if (onContactsListenerJavaLangObjectNullTerminalViewModelJavaLangObjectNull) {


                        onContactsListener.onContactSelectClick(callbackArg_0, terminalViewModel.terminalModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalViewModel.terminalModel
        flag 1 (0x2L): onContactsListener
        flag 2 (0x4L): terminalViewModel
        flag 3 (0x8L): terminalViewModel.terminalModel.checkIconId
        flag 4 (0x10L): null
        flag 5 (0x20L): terminalViewModel.terminalModel.isEdit ? View.VISIBLE : View.GONE
        flag 6 (0x40L): terminalViewModel.terminalModel.isEdit ? View.VISIBLE : View.GONE
    flag mapping end*/
}
