/*
 * Binds a WelcomeItemViewModel to a single icon view. The URL and placeholder come from two
 * observables on the item, imageUrl and imagePlaceHolder. setItem and changes to either observable
 * set bits in mDirtyFlags and ask for a rebind. executeBindings takes those bits, re-registers
 * both observables from the current item, reads their values and passes them to
 * BindingUtils.loadImage. Every bit falls inside the single mask 0xf, so any change reloads the
 * image with both values.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class WelcomeItemBindingImpl extends WelcomeItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public WelcomeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ConstraintLayout and index 1 is ivWelcomeIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WelcomeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes item.imageUrl and slot 1 observes
        // item.imagePlaceHolder; the item itself is not observed.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        this.ivWelcomeIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full rebind; it replaces the initial all-ones value.
                mDirtyFlags = 0x8L;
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
        // Variable id 21 is the item; other ids return false.
        if (21 == variableId) {
            setItem((com.norveto.alvitra.ui.welcome.WelcomeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.norveto.alvitra.ui.welcome.WelcomeItemViewModel Item) {
        // The item is not registered here; its two observables are registered during
        // executeBindings, after it has been stored.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 marks a new item; the next pass re-reads both observables from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 was registered with itemImageUrl and slot 1 with itemImagePlaceHolder in
            // executeBindings, which makes these casts match.
            case 0 :
                return onChangeItemImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemImagePlaceHolder((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemImageUrl(android.databinding.ObservableField<java.lang.String> ItemImageUrl, int fieldId) {
        // Field id 0 is the observable's own value change; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemImagePlaceHolder(android.databinding.ObservableInt ItemImagePlaceHolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change during this pass sets new bits and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.ui.welcome.WelcomeItemViewModel item = mItem;
        java.lang.String itemImageUrlGet = null;
        int itemImagePlaceHolderGet = 0;
        android.databinding.ObservableField<java.lang.String> itemImageUrl = null;
        android.databinding.ObservableInt itemImagePlaceHolder = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xfL) != 0) {

                    if (item != null) {
                        // read item.imageUrl
                        itemImageUrl = item.imageUrl;
                    }
                    // Registration runs on every pass, so the observer follows whatever imageUrl
                    // object the current item holds.
                    updateRegistration(0, itemImageUrl);


                    if (itemImageUrl != null) {
                        // read item.imageUrl.get()
                        itemImageUrlGet = itemImageUrl.get();
                    }
            }
            if ((dirtyFlags & 0xfL) != 0) {

                    if (item != null) {
                        // read item.imagePlaceHolder
                        itemImagePlaceHolder = item.imagePlaceHolder;
                    }
                    // The same re-registration for the placeholder, in slot 1.
                    updateRegistration(1, itemImagePlaceHolder);


                    if (itemImagePlaceHolder != null) {
                        // read item.imagePlaceHolder.get()
                        itemImagePlaceHolderGet = itemImagePlaceHolder.get();
                    }
            }
        }
        // With a null item or null observables, loadImage is called with a null URL and a
        // placeholder of 0.
        if ((dirtyFlags & 0xfL) != 0) {

            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivWelcomeIcon, itemImageUrlGet, itemImagePlaceHolderGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.imageUrl
        flag 1 (0x2L): item.imagePlaceHolder
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
