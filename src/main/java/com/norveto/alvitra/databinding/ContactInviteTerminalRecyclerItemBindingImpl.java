/*
 * Binds one contact terminal row. It copies the name and number from the item view model's
 * terminal model into two text views and sets the select icon from checkIconId. It shows or hides
 * that icon and the online label depending on whether the model's online value is "1", and
 * forwards taps on the icon to the contacts listener. Setters and model property changes only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and writes only the views whose masks match, so all data-driven view
 * updates happen in that one pass.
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
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.util.BindingUtils;

/**
 * Implementing OnClickListener.Listener lets the OnClickListener created with this binding report
 * taps back through _internalCallbackOnClick, along with the source id it was built with.
 */
public class ContactInviteTerminalRecyclerItemBindingImpl extends ContactInviteTerminalRecyclerItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are looked up by id; view_bottom_divider goes to slot
        // 5 of the bindings array, the slot the constructor passes as the divider.
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final View.OnClickListener mCallback23;

    public ContactInviteTerminalRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: slot 0 is the root layout, slots 1 to 4 are the select icon
        // and the three text views, and slot 5 is the divider found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteTerminalRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed local field, id 0, which executeBindings later points
        // at the terminal model.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[5]
            );
        // Clears the lookup tags now that the views are held in fields.
        this.imageSelect.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        this.tvOnline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 1);
        // Starts with every binding pending, so the first executeBindings fills all views and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set, yet it is part of every mask tested in executeBindings
                // (0x3d, 0x25, 0x35, 0x2d and 0x20), so this one bit refreshes the text, icon,
                // visibility and listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the listener-only bit 0x2, even though
            // that bit leads to no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so a caller can tell this layout has no such variable; a known
        // id given a value of the wrong type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (34 == variableId) {
            setOnContactsListener((ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else if (28 == variableId) {
            setTerminalItemViewModel((ContactsTerminalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        // The listener is read only at click time, so its bit 0x2 is in no executeBindings mask:
        // setting it alone triggers a rebind that changes no view.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel TerminalItemViewModel) {
        // Bit 0x4 is in every mask that reads the model, so swapping the item view model re-reads
        // terminalModel and re-registers it as observed field 0.
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the terminal model registered by updateRegistration(0, ...); a true
        // result tells the base class the change needs a rebind, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTerminalItemViewModelTerminalModel(ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        // fieldId 0 marks the whole model dirty (0x1), a bit present in every model mask; 53 and
        // 70 set only the checkIconId bit 0x8 and the online bit 0x10, so an online change alone
        // re-runs only the mask 0x35 visibility block and leaves the text and icon untouched.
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
        else if (fieldId == 70) {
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
            // Copying and clearing the flags under the same lock the setters use means a change
            // arriving while views are being written raises fresh bits for the next pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so the whole pass works from one view model even if
        // a setter runs meanwhile.
        ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        java.lang.String terminalItemViewModelTerminalModelNumber = null;
        java.lang.String terminalItemViewModelTerminalModelName = null;
        int terminalItemViewModelTerminalModelCheckIconId = 0;
        boolean terminalItemViewModelTerminalModelOnlineEquals = false;
        int terminalItemViewModelTerminalModelOnlineVisibility = 0;
        ContactTerminalItemModel terminalItemViewModelTerminalModel = null;

        // Mask 0x3d covers the model, view model, checkIconId, online and full-refresh bits; a
        // listener-only change skips every model read.
        if ((dirtyFlags & 0x3dL) != 0) {


                if (terminalItemViewModel != null) {
                    // read terminalItemViewModel.terminalModel
                    terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
                }
                // Runs on each such pass, even with a null model, so the observed field 0 keeps
                // following the current terminalModel when the view model or its model is
                // replaced.
                updateRegistration(0, terminalItemViewModelTerminalModel);


                // With a null view model or model, name and number stay null and are written to
                // the text views as null.
                if ((dirtyFlags & 0x25L) != 0) {


                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.number
                        terminalItemViewModelTerminalModelNumber = terminalItemViewModelTerminalModel.getNumber();
                        // read terminalItemViewModel.terminalModel.name
                        terminalItemViewModelTerminalModelName = terminalItemViewModelTerminalModel.getName();
                    }
                }
                if ((dirtyFlags & 0x35L) != 0) {


                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.online
                        java.lang.String terminalItemViewModelTerminalModelOnline = terminalItemViewModelTerminalModel.getOnline();
                        // A null online value counts as offline; otherwise only the exact string
                        // "1" counts as online, e.g. "1" gives VISIBLE while "0", "true" or null
                        // give INVISIBLE.
                        if (terminalItemViewModelTerminalModelOnline == null) {
                            terminalItemViewModelTerminalModelOnlineEquals = false;
                        }
                        else {
                            terminalItemViewModelTerminalModelOnlineEquals = terminalItemViewModelTerminalModelOnline.equals(java.lang.String.valueOf(1));
                        }
                    }
                if((dirtyFlags & 0x35L) != 0) {
                    if(terminalItemViewModelTerminalModelOnlineEquals) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read terminalItemViewModel.terminalModel.online.equals("1") ? View.VISIBLE : View.INVISIBLE
                    terminalItemViewModelTerminalModelOnlineVisibility = ((terminalItemViewModelTerminalModelOnlineEquals) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                // With no model, the icon id stays 0, and that 0 is what BindingUtils.setSrc
                // receives.
                if ((dirtyFlags & 0x2dL) != 0) {


                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.checkIconId
                        terminalItemViewModelTerminalModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                    }
                }
        }
        // Only a full refresh (bit 0x20) attaches the click listener, so it is set once after
        // invalidateAll and not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imageSelect.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            BindingUtils.setSrc(this.imageSelect, terminalItemViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            // The select icon and the online label share one visibility; an offline row hides
            // both, but INVISIBLE rather than GONE keeps their space in the layout.
            this.imageSelect.setVisibility(terminalItemViewModelTerminalModelOnlineVisibility);
            this.tvOnline.setVisibility(terminalItemViewModelTerminalModelOnlineVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalModelName);
            TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalModelNumber);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // terminalItemViewModel
        ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        // onContactsListener != null
        boolean onContactsListenerJavaLangObjectNull = false;
        // onContactsListener
        ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        // onContactsListener != null && terminalItemViewModel != null
        boolean onContactsListenerJavaLangObjectNullTerminalItemViewModelJavaLangObjectNull = false;



        // The tap is dropped unless both the listener and the item view model are set;
        // terminalModel itself is not checked and may reach onContactSelectClick as null, together
        // with the tapped view.
        onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
        onContactsListenerJavaLangObjectNullTerminalItemViewModelJavaLangObjectNull = (onContactsListenerJavaLangObjectNull) && ((terminalItemViewModel) != (null));
        if (onContactsListenerJavaLangObjectNullTerminalItemViewModelJavaLangObjectNull) {


            onContactsListener.onContactSelectClick(callbackArg_0, terminalItemViewModel.terminalModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): terminalItemViewModel.terminalModel
        flag 1 (0x2L): onContactsListener
        flag 2 (0x4L): terminalItemViewModel
        flag 3 (0x8L): terminalItemViewModel.terminalModel.checkIconId
        flag 4 (0x10L): terminalItemViewModel.terminalModel.online
        flag 5 (0x20L): null
        flag 6 (0x40L): terminalItemViewModel.terminalModel.online.equals("1") ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): terminalItemViewModel.terminalModel.online.equals("1") ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
