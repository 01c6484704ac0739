/*
 * Binds one CommonRecyclerItemModel to an item row. setItem and change callbacks from the observed
 * item set bits in mDirtyFlags. executeBindings then reads only the item properties whose bits are
 * set and pushes them into tvTitle, tvDesp and ivRight's visibility. Bits 0x1 (the whole item) and
 * 0x10 (a full rebind) refresh all three views, while 0x2, 0x4 and 0x8 each refresh one. The flag
 * word is read and written under synchronized(this), so callbacks and the bind pass do not lose
 * bits.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

public class AppointmentContentItemLayoutBindingImpl extends AppointmentContentItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null tables mean no ids or includes are used; all four views, in slots 0 to 3, are found
        // by their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * mapBindings fills four slots: the ConstraintLayout root at 0, tvTitle at 1, tvDesp at 2 and
     * ivRight at 3.
     */
    public AppointmentContentItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppointmentContentItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved: observer slot 0 holds the item, registered in setItem.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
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
        synchronized (this) {
            // 0x10 is the full-rebind bit, included in all three masks that executeBindings tests
            // before writing a view.
            mDirtyFlags = 0x10L;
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
        // Variable id 21 is the only one handled; any other id returns false and nothing is
        // stored.
        if (21 == variableId) {
            setItem((CommonRecyclerItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CommonRecyclerItemModel Item) {
        // Moves the observer in slot 0 to the new item, so later property changes on it reach
        // onChangeItem; passing null stops observing.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 makes executeBindings reread title, desp and showRightIcon from the new
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((CommonRecyclerItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property change on the observed item to one bit: fieldId 0 to 0x1, 49 to 0x2, 33 to
     * 0x4 and 2 to 0x8; an unknown fieldId returns false and triggers no rebind. For example,
     * fieldId 33 sets 0x4, which only the 0x15 mask in executeBindings matches, so only tvDesp is
     * updated.
     */
    private boolean onChangeItem(CommonRecyclerItemModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.common.data.CommonRecyclerItemModel item = mItem;
        java.lang.String itemDesp = null;
        boolean itemShowRightIcon = false;
        int ivRightVisibility = 0;
        java.lang.String itemTitle = null;

        // Each mask is 0x10 | 0x1 plus one property bit: 0x19 adds 0x8 for the icon, 0x13 adds 0x2
        // for the title and 0x15 adds 0x4 for desp. After setItem the flags are 0x1, which all
        // three masks match, so every view is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // With a null item showRightIcon stays false, so ivRight becomes GONE, and
                    // both texts are set to null.
                    if (item != null) {
                        // read item.showRightIcon
                        itemShowRightIcon = item.isShowRightIcon();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(itemShowRightIcon) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read item.showRightIcon ? View.VISIBLE : View.GONE
                    ivRightVisibility = ((itemShowRightIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (item != null) {
                        // read item.desp
                        itemDesp = item.getDesp();
                    }
            }
        }
        // Views are written only when their bits match, so a change to one property leaves the
        // other views untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivRight.setVisibility(ivRightVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesp, itemDesp);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: item.title
        0x4L: item.desp
        0x8L: item.showRightIcon
        0x10L: full rebind
        0x20L / 0x40L: item.showRightIcon false / true
    */
}
