/*
 * Binds a CommonRecyclerItemModel to a contact detail row: icon image, title, description, and a
 * right-hand icon shown or hidden by a flag. setItem registers the item as the single observed
 * object, and each property change sets its own bit in mDirtyFlags. executeBindings then reads and
 * updates only the view tied to that bit. Flags 0x1 (new item or whole-object change) and 0x20
 * (full rebind) sit in every mask, so either one refreshes all four views.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ContactDetailItemLayoutBindingImpl extends ContactDetailItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id; all five come from binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ContactDetailItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the root, and 1 to 4 are the views passed to the superclass
        // in the order below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactDetailItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One registration slot, which setItem uses for the item.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.ivRight.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesp.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so on its own it refreshes all
                // views.
                mDirtyFlags = 0x20L;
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
        // Only id 21 is accepted and any other returns false. A value that is not a
        // CommonRecyclerItemModel fails at the cast.
        if (21 == variableId) {
            setItem((com.norveto.alvitra.common.data.CommonRecyclerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.norveto.alvitra.common.data.CommonRecyclerItemModel Item) {
        // Registering before storing moves slot 0 off the old item and onto the new one. A null
        // item simply drops the registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.norveto.alvitra.common.data.CommonRecyclerItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.norveto.alvitra.common.data.CommonRecyclerItemModel Item, int fieldId) {
        // Each field id maps to one bit: 0 to 0x1, 48 to 0x2, 49 to 0x4, 33 to 0x8, and 2 to 0x10.
        // Unknown ids return false, and the base class then requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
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
        // Copying and clearing under the lock lets changes that arrive mid-update set fresh bits
        // and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsShowRightIconViewVISIBLEViewGONE = 0;
        int itemIconRes = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemDesp = null;
        com.norveto.alvitra.common.data.CommonRecyclerItemModel item = mItem;
        boolean itemIsShowRightIcon = false;

        // 0x3f is the union of every mask below. For example, field 49 sets 0x4: 0x4 & 0x25 is
        // nonzero but 0x4 & 0x31, 0x29 and 0x23 are zero, so only the title is read and set.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                        // With no item the flag stays false, so ivRight becomes GONE.
                        if (item != null) {
                            // read item.isShowRightIcon
                            itemIsShowRightIcon = item.isShowRightIcon();
                        }
                        if((dirtyFlags & 0x31L) != 0) {
                            if(itemIsShowRightIcon) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read item.isShowRightIcon ? View.VISIBLE : View.GONE
                        itemIsShowRightIconViewVISIBLEViewGONE = ((itemIsShowRightIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x25L) != 0) {

                        if (item != null) {
                            // read item.title
                            itemTitle = item.getTitle();
                        }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                        if (item != null) {
                            // read item.desp
                            itemDesp = item.getDesp();
                        }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                        if (item != null) {
                            // read item.iconRes
                            itemIconRes = item.getIconRes();
                        }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.ivIcon, itemIconRes);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.ivRight.setVisibility(itemIsShowRightIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesp, itemDesp);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: item.iconRes
        0x4L: item.title
        0x8L: item.desp
        0x10L: item.isShowRightIcon
        0x20L: full rebind
        0x40L: item.isShowRightIcon is false
        0x80L: item.isShowRightIcon is true
    */
}
