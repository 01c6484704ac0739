/*
 * Binds one department row of the contact invite list. It takes the row's views, copies values
 * from a ContactsDepItemViewModel's depModel into them, and sends clicks on the row and on its
 * select icon to an OnContactsInviteListener. The setters and property-change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes a copy of those bits,
 * clears them, and updates only the views whose masks match. Every read and write of mDirtyFlags
 * is done under the object's own lock, so a callback and a binding pass cannot lose each other's
 * bits.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.norveto.alvitra.R;

public class ContactInviteDepRecyclerItemBindingImpl extends ContactInviteDepRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Null because the row has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression, so mapBindings can place image_right
     * at index 4 and the divider at index 5. The other views are found by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_right, 4);
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    /**
     * Bit layout: 0x1 means the whole depModel changed, 0x2 the listener was set, 0x4 the view
     * model was set, 0x8 property 53 of depModel changed, and 0x10 a full invalidate. The field
     * starts with every bit set, but the constructor's invalidateAll replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * mCallback29 carries source id 1 and is attached to the root layout. mCallback30 carries
     * source id 2 and is attached to imageSelect. Both lead to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * mapBindings walks root and fills a six-slot array, indexes 0 to 5. The private constructor
     * casts those slots into the typed fields.
     */
    public ContactInviteDepRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteDepRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which executeBindings uses
        // for depModel. The order of the cast array entries must match the parameter order of the
        // superclass constructor.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // Clears the binding tag that mapBindings used to find each view, so no view keeps a
        // leftover marker.
        this.imageSelect.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        // Links this binding to root, so a later bind or lookup on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback30 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback29 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Sets the 0x10 bit, so the first pass attaches the click listeners and fills every view.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than adding to them. 0x10 is in every view mask in
     * executeBindings, so the next pass rebuilds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means executeBindings has work to do. This layout has no child bindings to
     * check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 34 selects the listener and id 71 the view model. Any other id returns false,
     * which tells a caller that sets variables generically that this layout lacks that variable. A
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else if (71 == variableId) {
            setDepItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, but no mask in executeBindings includes 0x2, so setting the listener updates
     * no view. Its effect shows only when a click reads mOnContactsListener.
     */
    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in both 0x1d and 0x15, so a new view model re-reads depModel, re-registers it,
     * and refreshes every data view. Click listeners stay as they are, because 0x4 & 0x10 is 0.
     */
    @Override
    public void setDepItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel DepItemViewModel) {
        this.mDepItemViewModel = DepItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    /**
     * Slot 0 is the depModel registered in executeBindings. Returning true tells the base class
     * the change matters, so a rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDepItemViewModelDepModel((com.norveto.alvitra.contacts.data.ContactDepModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 means all properties changed and sets 0x1, which rebinds every data view. Id
     * 53 sets 0x8, which only the 0x1d mask contains, so only the check icon is reapplied. Any
     * other id returns false and is ignored.
     */
    private boolean onChangeDepItemViewModelDepModel(com.norveto.alvitra.contacts.data.ContactDepModel DepItemViewModelDepModel, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass. Without this, the clear at the end would wipe
        // that change out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String depItemViewModelDepModelName = null;
        int depItemViewModelEditViewVISIBLEViewGONE = 0;
        java.lang.String depItemViewModelDepModelCount = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        int depItemViewModelDepModelCheckIcon = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
        java.lang.String depItemViewModelDepModelCountJavaLangStringTextviewResourcesGetString0 = null;
        boolean depItemViewModelDepModelEdit = false;
        com.norveto.alvitra.contacts.data.ContactDepModel depItemViewModelDepModel = null;

        // Example: after only setDepItemViewModel, dirtyFlags is 0x4. Both 0x4 & 0x1d and 0x4 &
        // 0x15 are nonzero, so every value is read. But 0x4 & 0x10 is 0, so the click listeners
        // are not attached again.
        if ((dirtyFlags & 0x1dL) != 0) {



                if (depItemViewModel != null) {
                    // read depItemViewModel.depModel
                    depItemViewModelDepModel = depItemViewModel.depModel;
                }
                // Moves the slot-0 observer to the current depModel, or drops it when the model or
                // the view model is null. Changes to a replaced model therefore no longer reach
                // onFieldChange.
                updateRegistration(0, depItemViewModelDepModel);


                // When depModel is null, the icon id stays 0 and is still passed to setSrc below.
                if (depItemViewModelDepModel != null) {
                    // read depItemViewModel.depModel.checkIconId
                    depItemViewModelDepModelCheckIcon = depItemViewModelDepModel.getCheckIconId();
                }
            // This block reads name, total and edit, formats total through the
            // contact_dep_count_title string resource, and uses edit to choose VISIBLE or GONE for
            // imageSelect. A property-53-only change (0x8) skips the block. With a null depModel,
            // the texts are null and edit is false, so the select icon is hidden.
            if ((dirtyFlags & 0x15L) != 0) {

                        if (depItemViewModelDepModel != null) {
                            // read depItemViewModel.depModel.name
                            depItemViewModelDepModelName = depItemViewModelDepModel.getName();
                            // read depItemViewModel.depModel.total
                            depItemViewModelDepModelCount = depItemViewModelDepModel.getTotal();
                            // read depItemViewModel.depModel.edit
                            depItemViewModelDepModelEdit = depItemViewModelDepModel.isEdit();
                        }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(depItemViewModelDepModelEdit) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read context.getString(R.string.contact_dep_count_title, depItemViewModel.depModel.total)
                    depItemViewModelDepModelCountJavaLangStringTextviewResourcesGetString0 = textDesp.getResources().getString(R.string.contact_dep_count_title, depItemViewModelDepModelCount);


                        // read depItemViewModel.depModel.edit ? View.VISIBLE : View.GONE
                        depItemViewModelEditViewVISIBLEViewGONE = ((depItemViewModelDepModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Bit 0x10 is set only by invalidateAll, so the click wrappers are attached once per full
        // invalidate, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageSelect.setOnClickListener(mCallback30);
            this.mboundView0.setOnClickListener(mCallback29);
        }
        // Reapplied for any 0x1d bit, including the 0x8 change that leaves the texts untouched.
        if ((dirtyFlags & 0x1dL) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, depItemViewModelDepModelCheckIcon);
        }
        // Visibility and both texts share the 0x15 mask, so they always update together from
        // values read in the same pass.
        if ((dirtyFlags & 0x15L) != 0) {

            this.imageSelect.setVisibility(depItemViewModelEditViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.textDesp, depItemViewModelDepModelCountJavaLangStringTextviewResourcesGetString0);
            TextViewBindingAdapter.setText(this.textName, depItemViewModelDepModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals before testing them. A setter running in between
        // can then not change a value after its null check and before its use.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // depItemViewModel != null
                boolean depItemViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;



                // The view model is checked only when the listener is non-null, so the callback
                // runs only when both are set; otherwise the click is dropped. depModel itself is
                // not checked and can be passed as null.
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                if (onContactsListenerJavaLangObjectNull) {
                    depItemViewModelJavaLangObjectNull = (depItemViewModel) != (null);
                }
                if (depItemViewModelJavaLangObjectNull) {


                    onContactsListener.onContactSelectClick(callbackArg_0, depItemViewModel.depModel);
                }
                break;
            }
            // The row click uses the same guards as case 2, but it calls onContactItemClick with
            // only the model and without the clicked view.
            case 1: {
                // localize variables for thread safety
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // depItemViewModel != null
                boolean depItemViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                if (onContactsListenerJavaLangObjectNull) {
                    depItemViewModelJavaLangObjectNull = (depItemViewModel) != (null);
                }
                if (depItemViewModelJavaLangObjectNull) {


                    onContactsListener.onContactItemClick(depItemViewModel.depModel);
                }
                break;
            }
        }
    }
}
