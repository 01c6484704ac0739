/*
 * Binds a staff contact row: an avatar, a select icon, name and description texts, and a divider,
 * all driven by a staff item view model and a contacts listener. Setters and changes on the
 * observed detailModel set bits in mDirtyFlags, and executeBindings clears them and refreshes only
 * the views whose mask contains a set bit. detailModel is registered in observable slot 0, so its
 * property notifications arrive through onFieldChange, one bit per field id. Two click listeners,
 * one on the root row and one on the select icon, forward to the listener with the current detail
 * model.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class ContactStaffRecyclerItemBindingImpl extends ContactStaffRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The divider has an id but no binding expression, so mapBindings locates it by id and
        // stores it at index 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback22;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ContactStaffRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are: 0 root, 1 imageSelect, 2 imageAvatar, 3 textName, 4 textDesp, 5
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContactStaffRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order the base constructor expects (avatar, select, desp,
        // name, divider), with one observable slot for detailModel.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[5]
        );
        // Clears the binding tags that mapBindings used to find these views; the divider was found
        // by id, so it has no such tag to clear.
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every mask tested in executeBindings, so this refreshes every bound view
            // and sets both click listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 34 and 61 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (34 == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        } else if (61 == variableId) {
            setStaffViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized (this) {
            // Bit 0x2 is left out of mask 0x1fd, because the listener is only read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setStaffViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        this.mStaffViewModel = StaffViewModel;
        synchronized (this) {
            // Bit 0x4 appears in every sub-mask, so replacing the staff view model refreshes all
            // row views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole detailModel changed and sets 0x1, which every mask tests. The
     * remaining ids each set one bit, and that bit is tested by exactly one mask: 47 to 0x8
     * (0x10d, root click), 53 to 0x10 (0x115, check icon), 45 to 0x20 (0x125, avatar), 38 to 0x40
     * (0x145, name), 42 to 0x80 (0x185, description).
     */
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 38) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so bits set by another thread during
            // this pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener = mOnContactsListener;
        int StaffViewModelDetailModelCheckIconId = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel = mStaffViewModel;
        java.lang.String StaffViewModelDetailModelPosition = null;
        int StaffViewModelDetailModelPositionViewGONEViewVISIBLE = 0;
        java.lang.String StaffViewModelDetailModelThumb = null;
        int StaffViewModelDetailModelEditViewVISIBLEViewGONE = 0;
        java.lang.String StaffViewModelDetailModelName = null;
        com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel = null;
        boolean StaffViewModelDetailModelIsAbleSelect = false;
        boolean StaffViewModelDetailModelEdit = false;

        // 0x1fd covers every bit except 0x2, so a listener-only change skips all reads and view
        // updates.
        if ((dirtyFlags & 0x1fdL) != 0) {

            if (StaffViewModel != null) {
                // read StaffViewModel.detailModel
                StaffViewModelDetailModel = StaffViewModel.detailModel;
            }
            // Moves the slot 0 observer to the current detailModel, or drops it when detailModel
            // is null.
            updateRegistration(0, StaffViewModelDetailModel);

            // For example, if only fieldId 53 fires, dirty is 0x10. It passes 0x1fd and 0x115 but
            // no other mask, so only checkIconId is read and only setSrc runs.
            if ((dirtyFlags & 0x115L) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.checkIconId
                    StaffViewModelDetailModelCheckIconId = StaffViewModelDetailModel.getCheckIconId();
                }
            }
            if ((dirtyFlags & 0x10dL) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.isAbleSelect
                    StaffViewModelDetailModelIsAbleSelect = StaffViewModelDetailModel.isAbleSelect();
                }
            }
            // If detailModel is null, position stays null and the description is hidden.
            if ((dirtyFlags & 0x185L) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.position
                    StaffViewModelDetailModelPosition = StaffViewModelDetailModel.getPosition();
                }


                // read ((StaffViewModelDetailModelPosition) == (null)) ? (View.GONE) : (View.VISIBLE)
                StaffViewModelDetailModelPositionViewGONEViewVISIBLE = ((StaffViewModelDetailModelPosition) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            if ((dirtyFlags & 0x125L) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.thumb
                    StaffViewModelDetailModelThumb = StaffViewModelDetailModel.getThumb();
                }
            }
            if ((dirtyFlags & 0x145L) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.name
                    StaffViewModelDetailModelName = StaffViewModelDetailModel.getName();
                }
            }
            // 0x105 has no field-specific bit, so isEdit is re-read only on a full rebind, a new
            // view model, or a whole-detailModel change.
            if ((dirtyFlags & 0x105L) != 0) {
                if (StaffViewModelDetailModel != null) {
                    // read StaffViewModel.detailModel.isEdit
                    StaffViewModelDetailModelEdit = StaffViewModelDetailModel.isEdit();
                }


                // read StaffViewModel.detailModel.isEdit ? View.VISIBLE : View.GONE
                StaffViewModelDetailModelEditViewVISIBLEViewGONE = ((StaffViewModelDetailModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        }
        if ((dirtyFlags & 0x125L) != 0) {

            // Falls back to the default member drawable; when detailModel is null, thumb is null.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, StaffViewModelDetailModelThumb, getDrawableFromResource(this.imageAvatar, R.drawable.icon_member_default), true);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Set only on a full rebind, because the click handler reads the models when it runs.
            this.imageSelect.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x115L) != 0) {

            // checkIconId stays 0 when detailModel is null, and 0 is still passed to setSrc.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, StaffViewModelDetailModelCheckIconId);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            this.imageSelect.setVisibility(StaffViewModelDetailModelEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            // Attaches mCallback21 to the root and sets its clickable state from isAbleSelect,
            // which is false when detailModel is null.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback21, StaffViewModelDetailModelIsAbleSelect);
        }
        if ((dirtyFlags & 0x185L) != 0) {

            TextViewBindingAdapter.setText(this.textDesp, StaffViewModelDetailModelPosition);
            // Text and visibility change together under the same mask, so the description row
            // cannot show stale text while visible.
            this.textDesp.setVisibility(StaffViewModelDetailModelPositionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x145L) != 0) {

            TextViewBindingAdapter.setText(this.textName, StaffViewModelDetailModelName);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // staffViewModel.detailModel
                com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                // Both the listener and the staff view model must be non-null; otherwise the tap
                // is ignored.
                if (onContactsListenerJavaLangObjectNull) {


                    staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                    if (staffViewModelJavaLangObjectNull) {


                        staffViewModelDetailModel = staffViewModel.detailModel;


                        // detailModel may be null here and is passed on as is.
                        onContactsListener.onContactItemClick(staffViewModelDetailModel, callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                if (onContactsListenerJavaLangObjectNull) {


                    staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                    if (staffViewModelJavaLangObjectNull) {


                        // The argument order differs from case 1: the view comes first, then the
                        // detail model.
                        onContactsListener.onContactSelectClick(callbackArg_0, staffViewModel.detailModel);
                    }
                }
                break;
            }
        }
    }
}
