/*
 * Keeps one staff row of a contacts list in step with a ContactsItemViewModel and a contacts
 * listener. The setters and change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and refreshes just the views whose inputs
 * changed. The view model's detailModel is the only observed object: it is registered in slot 0
 * during each bind, so its property changes come back through onFieldChange as more bits. Clicks
 * on the row and on the select icon return through _internalCallbackOnClick, which reads the
 * current listener and view model at click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.generated.callback.OnClickListener;

/**
 * Fills the views declared by StaffRecyclerItemBinding and receives both click proxies; the two
 * bound values live in the inherited mOnContactsListener and mStaffViewModel fields.
 */
public class StaffRecyclerItemBindingImpl extends StaffRecyclerItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The divider is the one view mapped explicitly, into slot 6 of the seven-slot view array;
        // the other views are found through their binding tags during mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 carries source id 1 and goes on the row container; mCallback2 carries source id 2
     * and goes on imageSelect. Both keep the same object for the life of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps the seven views under root into an array, then hands it to the private constructor,
     * which casts each slot to its view type.
     */
    public StaffRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StaffRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observation slot, index 0, which executeBindings uses
        // for the detail model. Slot order must match the parent constructor: 2 avatar, 1 select
        // icon, 5 department, 4 description, 3 name, 6 divider.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // The tags are needed only to find views while mapping, so they are cleared here.
        // setRootTag then stores this binding on the root view.
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDep.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any partial bits. 0x200 on its own matches
                // every mask in executeBindings, so the next pass reads every property. It is also
                // the only bit that attaches the select icon's listener.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including a listener-only change (0x2) that the
            // next pass consumes without touching a view.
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
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for a known id fails on the cast.
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else if (61 == variableId) {
            setStaffViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        // No binding mask tests 0x2, because the click callbacks read the listener only when a
        // click happens. The bit still keeps hasPendingBindings true until the next pass clears
        // it.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setStaffViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        // Every data mask includes 0x4. So the next pass re-reads detailModel, moves the
        // observation slot to it, and refreshes every data-driven view property.
        this.mStaffViewModel = StaffViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the detail model, is the only observed object; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bits: 0x1 whole model, 0x2 listener, 0x4 view model, 0x8 ableSelect (field 47), 0x10
     * checkIconId (53), 0x20 thumb (45), 0x40 name (38), 0x80 position (42), 0x100 deptName (1),
     * 0x200 full invalidation. Field 0 marks the whole model as changed. Returning true lets the
     * base class schedule a rebind; an unmatched field returns false and schedules nothing.
     */
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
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
        if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being set then marks fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        // All values start at defaults. With a null view model or a null detail model, the row
        // gets null text, icon id 0, a hidden select icon, a hidden description and a
        // non-clickable row.
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        int staffViewModelDetailModelCheckIconId = 0;
        boolean staffViewModelDetailModelAbleSelect = false;
        java.lang.String staffViewModelDetailModelPosition = null;
        boolean staffViewModelDetailModelPositionNotNull = false;
        int staffViewModelDetailModelPositionVisibility = 0;
        java.lang.String staffViewModelDetailModelThumb = null;
        java.lang.String staffViewModelDetailModelName = null;
        boolean staffViewModelDetailModelIsEdit = false;
        int staffViewModelDetailModelIsEditVisibility = 0;
        java.lang.String staffViewModelDetailModelDeptName = null;

        // 0x3fd is every bit except 0x2, so a listener-only change skips all reads. Example: a
        // name change sets 0x40. 0x40 & 0x3fd is non-zero, so the model is re-read, only the 0x245
        // block fetches name, and only textName is set below.
        if ((dirtyFlags & 0x3fdL) != 0) {


                if (staffViewModel != null) {
                    // read staffViewModel.detailModel
                    staffViewModelDetailModel = staffViewModel.detailModel;
                }
                // This runs on every data pass, even when the model is null. The observer
                // therefore always follows the current detailModel and leaves any previous one.
                updateRegistration(0, staffViewModelDetailModel);


                // Each property block tests its own field bit plus 0x1, 0x4 and 0x200. A property
                // is read only when it, the whole model or the view model may have changed.
                if ((dirtyFlags & 0x215L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.checkIconId
                        staffViewModelDetailModelCheckIconId = staffViewModelDetailModel.getCheckIconId();
                    }
                }
                if ((dirtyFlags & 0x20dL) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.ableSelect
                        staffViewModelDetailModelAbleSelect = staffViewModelDetailModel.isAbleSelect();
                    }
                }
                // Example: with position null, the null test is false, so visibility becomes GONE
                // and textDesp gets null text and is hidden. Any non-null string, even an empty
                // one, makes it VISIBLE.
                if ((dirtyFlags & 0x285L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.position
                        staffViewModelDetailModelPosition = staffViewModelDetailModel.getPosition();
                    }


                    // read staffViewModel.detailModel.position != null
                    staffViewModelDetailModelPositionNotNull = staffViewModelDetailModelPosition != null;
                    if ((dirtyFlags & 0x285L) != 0) {
                        if (staffViewModelDetailModelPositionNotNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read staffViewModel.detailModel.position != null ? View.VISIBLE : View.GONE
                    staffViewModelDetailModelPositionVisibility = ((staffViewModelDetailModelPositionNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x225L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.thumb
                        staffViewModelDetailModelThumb = staffViewModelDetailModel.getThumb();
                    }
                }
                if((dirtyFlags & 0x245L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.name
                        staffViewModelDetailModelName = staffViewModelDetailModel.getName();
                    }
                }
                // isEdit has no field bit of its own, so it is refreshed only when bit 0x1, 0x4 or
                // 0x200 is set.
                if((dirtyFlags & 0x205L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.isEdit
                        staffViewModelDetailModelIsEdit = staffViewModelDetailModel.isEdit();
                    }
                    if((dirtyFlags & 0x205L) != 0) {
                        if(staffViewModelDetailModelIsEdit) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read staffViewModel.detailModel.isEdit ? View.VISIBLE : View.GONE
                    staffViewModelDetailModelIsEditVisibility = ((staffViewModelDetailModelIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if((dirtyFlags & 0x305L) != 0) {
                    if (staffViewModelDetailModel != null) {
                        // read staffViewModel.detailModel.deptName
                        staffViewModelDetailModelDeptName = staffViewModelDetailModel.getDeptName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x225L) != 0) {

            // BindingUtils.loadImage receives the thumb string (null when no model), the
            // icon_member_default drawable and true. It runs on thumb, whole-model or view-model
            // changes.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, staffViewModelDetailModelThumb, getDrawableFromResource(this.imageAvatar, R.drawable.icon_member_default), true);
        }
        // The select listener object never changes, so it is attached only on a full invalidation.
        // The constructor always triggers one.
        if((dirtyFlags & 0x200L) != 0) {

            this.imageSelect.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x215L) != 0) {

            // checkIconId goes to BindingUtils.setSrc unchanged; it is 0 when the model is null.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, staffViewModelDetailModelCheckIconId);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            this.imageSelect.setVisibility(staffViewModelDetailModelIsEditVisibility);
        }
        if ((dirtyFlags & 0x20dL) != 0) {

            // Sends row clicks to source id 1 and sets the row's clickable state from ableSelect.
            // A model with ableSelect false, or no model, leaves the row not clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, staffViewModelDetailModelAbleSelect);
        }
        if((dirtyFlags & 0x305L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDep, staffViewModelDetailModelDeptName);
        }
        if ((dirtyFlags & 0x285L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, staffViewModelDetailModelPosition);
            // Text and visibility share one mask, so the description is never shown with stale
            // text.
            this.textDesp.setVisibility(staffViewModelDetailModelPositionVisibility);
        }
        if ((dirtyFlags & 0x245L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, staffViewModelDetailModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // staffViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        // staffViewModel != null
        boolean staffViewModelJavaLangObjectNull0 = false;
        // staffViewModel.detailModel
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        // onContactsListener
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        // onContactsListener != null
        boolean onContactsListenerJavaLangObjectNull3 = false;



        // Both cases require a non-null listener and a non-null view model; otherwise the click is
        // dropped. The detail model itself may still be null and is passed as is.
        switch(sourceId) {
            case 1: {
                onContactsListenerJavaLangObjectNull3 = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull0 = (staffViewModel) != (null);

                boolean callbackArg_0_1 = (onContactsListenerJavaLangObjectNull3) && (staffViewModelJavaLangObjectNull0);

                if (callbackArg_0_1) {


                    if (staffViewModel != null) {
                        // read staffViewModel.detailModel
                        staffViewModelDetailModel = staffViewModel.detailModel;
                    }


                        // Row clicks pass the model first and the clicked view second.
                        onContactsListener.onContactItemClick(staffViewModelDetailModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                onContactsListenerJavaLangObjectNull3 = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull0 = (staffViewModel) != (null);

                boolean callbackArg_0_0 = (onContactsListenerJavaLangObjectNull3) && (staffViewModelJavaLangObjectNull0);

                if (callbackArg_0_0) {


                    if(staffViewModel != null) {
                        // read staffViewModel.detailModel
                        staffViewModelDetailModel = staffViewModel.detailModel;
                    }


                        // Select-icon clicks use the opposite order: the clicked view first, then
                        // the model.
                        onContactsListener.onContactSelectClick(callbackArg_0, staffViewModelDetailModel);
                }
                break;
            }
        }
    }
}
