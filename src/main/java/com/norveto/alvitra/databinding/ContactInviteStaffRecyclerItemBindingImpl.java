/*
 * Binds one staff row of the contact invite list. It fills the avatar, name, position text and
 * select icon from a ContactsItemViewModel's detailModel, and sends clicks to an
 * OnContactsInviteListener. Setters and property-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes a copy of the bits, clears them, and refreshes only
 * the views whose mask contains a set bit. Each observed property has its own bit, so one property
 * change reaches only the view it feeds.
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

public class ContactInviteStaffRecyclerItemBindingImpl extends ContactInviteStaffRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Null because the row has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider is mapped by id, to index 5. The other five views are found through their
     * binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    /**
     * Bit layout: 0x1 means the whole detailModel changed, 0x2 the listener was set, 0x4 the view
     * model was set, 0x8, 0x10, 0x20 and 0x40 mean properties 53, 45, 38 and 42 changed, and 0x80
     * a full invalidate. 0x100 to 0x800 appear only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * mCallback19 carries source id 1 and is attached to the root layout. mCallback20 carries
     * source id 2 and is attached to imageSelect.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    /**
     * mapBindings fills six slots: 0 is the root and 5 is the divider. The rest come from tags and
     * are cast in the order the superclass constructor expects.
     */
    public ContactInviteStaffRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteStaffRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which executeBindings uses to watch detailModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Removes the binding tags once mapBindings has used them to locate each view.
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback20 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x80, which every view mask includes, so the first pass attaches the listeners
        // and fills every view.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 rather than adding to them, which forces every view block in
     * executeBindings to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * A nonzero value means a binding pass is still owed. There are no child bindings to check.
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
     * Variable id 34 selects the listener and id 61 the staff view model. Unknown ids return false
     * without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else if (61 == variableId) {
            setStaffViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in none of the masks, and 0xfd leaves exactly that bit out. The listener
     * therefore changes no view and is read only when a click happens.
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
     * Bit 0x4 is in every data mask, so a new view model re-registers detailModel and refreshes
     * all five data views, but does not re-attach the click listeners.
     */
    @Override
    public void setStaffViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        this.mStaffViewModel = StaffViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Slot 0 always holds the detailModel registered in executeBindings. A true result makes the
     * base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0, meaning all properties, sets 0x1, which every data mask contains. Among the view
     * masks, 0x8 appears only in 0x8d (check icon), 0x10 only in 0x95 (avatar), 0x20 only in 0xa5
     * (name) and 0x40 only in 0xc5 (position). For example, a change to property 45 reloads just
     * the avatar. Ids not listed return false.
     */
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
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
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear happen under the lock, so bits set while the views are updated survive
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String staffViewModelDetailModelPosition = null;
        java.lang.String staffViewModelDetailModelThumb = null;
        int staffViewModelDetailModelEditViewVISIBLEViewGONE = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        boolean staffViewModelDetailModelPositionJavaLangObjectNull = false;
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        int staffViewModelDetailModelPositionVISIBLEViewGONE = 0;
        int staffViewModelDetailModelCheckIcon = 0;
        java.lang.String staffViewModelDetailModelName = null;
        boolean staffViewModelDetailModelEdit = false;

        // 0xfd covers every bit except the listener bit, so any data change or invalidate re-reads
        // detailModel from the view model.
        if ((dirtyFlags & 0xfdL) != 0) {



                if (staffViewModel != null) {
                    // read staffViewModel.detailModel
                    staffViewModelDetailModel = staffViewModel.detailModel;
                }
                // Re-points the slot-0 observer at the current detailModel, or drops it when there
                // is none, so a replaced model's changes are ignored.
                updateRegistration(0, staffViewModelDetailModel);

            // With no detailModel, the icon id stays 0 and is still passed to setSrc.
            if ((dirtyFlags & 0x8dL) != 0) {

                if (staffViewModelDetailModel != null) {
                    // read staffViewModel.detailModel.checkIconId
                    staffViewModelDetailModelCheckIcon = staffViewModelDetailModel.getCheckIconId();
                }
            }
            // Example: a position of null gives textDesp null text and GONE. Any non-null
            // position, including an empty string, is shown with VISIBLE.
            if ((dirtyFlags & 0xc5L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.position
                            staffViewModelDetailModelPosition = staffViewModelDetailModel.getPosition();
                        }


                        // read staffViewModel.detailModel.position == null
                        staffViewModelDetailModelPositionJavaLangObjectNull = (staffViewModelDetailModelPosition) == (null);
                    if((dirtyFlags & 0xc5L) != 0) {
                        if(staffViewModelDetailModelPositionJavaLangObjectNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read staffViewModel.detailModel.position == null ? View.GONE : View.VISIBLE
                        staffViewModelDetailModelPositionVISIBLEViewGONE = ((staffViewModelDetailModelPositionJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A null detailModel leaves thumb null, and loadImage is still called with the
            // icon_member_default drawable as its fallback argument.
            if ((dirtyFlags & 0x95L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.thumb
                            staffViewModelDetailModelThumb = staffViewModelDetailModel.getThumb();
                        }
            }
            // Name is refreshed for property 38, a whole-model change, a new view model, or an
            // invalidate.
            if ((dirtyFlags & 0xa5L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.name
                            staffViewModelDetailModelName = staffViewModelDetailModel.getName();
                        }
            }
            // No single property bit is in 0x85, so edit is re-read only for a whole-model change,
            // a new view model, or an invalidate. A null model gives false, which hides the select
            // icon.
            if ((dirtyFlags & 0x85L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.edit
                            staffViewModelDetailModelEdit = staffViewModelDetailModel.isEdit();
                        }
                    if((dirtyFlags & 0x85L) != 0) {
                        if(staffViewModelDetailModelEdit) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read staffViewModel.detailModel.edit ? View.VISIBLE : View.GONE
                        staffViewModelDetailModelEditViewVISIBLEViewGONE = ((staffViewModelDetailModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The avatar reloads only under the 0x95 mask, so name or position changes do not trigger
        // another image load.
        if ((dirtyFlags & 0x95L) != 0) {

            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, staffViewModelDetailModelThumb, getDrawableFromResource(imageAvatar, R.drawable.icon_member_default), true);
        }
        // Bit 0x80 comes only from invalidateAll, so the click wrappers are attached once per full
        // invalidate.
        if ((dirtyFlags & 0x80L) != 0) {

            this.imageSelect.setOnClickListener(mCallback20);
            this.mboundView0.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x8dL) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, staffViewModelDetailModelCheckIcon);
        }
        // The select icon's visibility follows edit, VISIBLE when true and GONE otherwise.
        if ((dirtyFlags & 0x85L) != 0) {

            this.imageSelect.setVisibility(staffViewModelDetailModelEditViewVISIBLEViewGONE);
        }
        // Text and visibility of textDesp are set together from the same position value.
        if ((dirtyFlags & 0xc5L) != 0) {

            TextViewBindingAdapter.setText(this.textDesp, staffViewModelDetailModelPosition);
            this.textDesp.setVisibility(staffViewModelDetailModelPositionVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa5L) != 0) {

            TextViewBindingAdapter.setText(this.textName, staffViewModelDetailModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are copied into locals before the checks, so a concurrent setter cannot swap a
        // value between its check and its use.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;



                // The view model is tested only after the listener is found non-null, so the
                // callback fires only when both are set. detailModel is passed without its own
                // null check.
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                if (onContactsListenerJavaLangObjectNull) {
                    staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                }
                if (staffViewModelJavaLangObjectNull) {


                    onContactsListener.onContactSelectClick(callbackArg_0, staffViewModel.detailModel);
                }
                break;
            }
            // The row click uses the same guards but calls onContactItemClick with only the model.
            case 1: {
                // localize variables for thread safety
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                if (onContactsListenerJavaLangObjectNull) {
                    staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                }
                if (staffViewModelJavaLangObjectNull) {


                    onContactsListener.onContactItemClick(staffViewModel.detailModel);
                }
                break;
            }
        }
    }
}
