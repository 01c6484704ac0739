/*
 * Binds a CommonRecyclerItemModel to a row made of an icon, a title, a description and a right
 * icon whose visibility follows the item's showRightIcon. setItem registers the item in
 * observed-field slot 0, so property changes come back through onFieldChange, which maps each
 * field id to its own dirty bit. setItem and invalidateAll set broader bits. executeBindings takes
 * and clears the bits under the lock, then re-reads and re-applies only the properties whose masks
 * match.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

public class MineItemLayoutBindingImpl extends MineItemLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its tag. mapBindings with five slots gives bindings
     * 0 to 4, with the root ConstraintLayout first.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MineItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MineItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.ivRight.setTag(null);
        // The root layout has no public field, so it is kept here to clear its tag.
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
                // Bit 0x20 is part of every mask in executeBindings, so it refreshes all four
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
        // Only variable id 21 is accepted, and it goes to setItem. Any other id returns false.
        if (21 == variableId) {
            setItem((CommonRecyclerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CommonRecyclerItemModel Item) {
        // Registering before storing moves the slot 0 listener off the old item and onto the new
        // one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new item refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CommonRecyclerItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CommonRecyclerItemModel Item, int fieldId) {
        // Field id 0 counts as a change to every property and sets bit 0x1. The other ids each set
        // one bit: 48 sets 0x2 (icon), 49 sets 0x4 (title), 33 sets 0x8 (description) and 2 sets
        // 0x10 (right icon visibility). Any id not listed is reported as not handled.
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
        // Reading and clearing under the lock lets changes made during this pass set bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIconRes = 0;
        java.lang.String itemTitle = null;
        int itemShowRightIconViewVISIBLEViewGONE = 0;
        com.norveto.alvitra.common.data.CommonRecyclerItemModel item = mItem;
        java.lang.String itemDesp = null;
        boolean itemShowRightIcon = false;

        // 0x3f covers bits 0x1 through 0x20, so any pending bit reads some property. A null item
        // leaves the defaults: icon 0, null texts and showRightIcon false.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is item, showRightIcon or full rebind. For example, flags of 0x10 after a
            // showRightIcon change give a nonzero 0x10 & 0x31, while 0x10 & 0x25, 0x10 & 0x29 and
            // 0x10 & 0x23 are all zero, so only ivRight is updated.
            if((dirtyFlags & 0x31L) != 0) {

                if (item != null) {
                    // read item.showRightIcon
                    itemShowRightIcon = item.isShowRightIcon();
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(itemShowRightIcon) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read item.showRightIcon ? View.VISIBLE : View.GONE
                itemShowRightIconViewVISIBLEViewGONE = ((itemShowRightIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x25L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            if((dirtyFlags & 0x29L) != 0) {

                if (item != null) {
                    // read item.desp
                    itemDesp = item.getDesp();
                }
            }
            if((dirtyFlags & 0x23L) != 0) {

                if (item != null) {
                    // read item.iconRes
                    itemIconRes = item.getIconRes();
                }
            }
        }
        // The icon is applied through the project's BindingUtils.setSrc. The value is 0 when no
        // item is set.
        if ((dirtyFlags & 0x23L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.ivIcon, itemIconRes);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A false or missing flag gives GONE, so the right icon takes no space in the row.
            this.ivRight.setVisibility(itemShowRightIconViewVISIBLEViewGONE);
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
}
