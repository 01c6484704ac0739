/*
 * Binds one selectable-contact row, made of a root ConstraintLayout and an avatar ImageView, to an
 * item model and a selection view model. Setters and observable callbacks OR bits into mDirtyFlags
 * and then ask for a rebind. executeBindings later takes those bits, clears them under the lock,
 * and pushes only the affected values to the views. The item model's selectModel is registered in
 * observable slot 0, so its property changes come back through onFieldChange. Clicks on the root
 * are passed to the selection view model together with the current item model.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ContactSelectImgRecyclerItemBindingImpl extends ContactSelectImgRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates both bound views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ContactSelectImgRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views from the root: index 0 is the root layout and index 1 is
        // the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactSelectImgRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds selectModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tag that mapBindings used to locate the view.
        this.imageAvatar.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // The starting value -1 sets every bit; invalidateAll narrows it to 0x20, the full-rebind
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is overwritten rather than ORed, because 0x20 alone is enough: both
                // the image mask 0x3b and the click check contain it.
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
        // 37 and 39 are the same ids the two setters pass to notifyPropertyChanged; any other id
        // leaves the state untouched and returns false.
        if (37 == variableId) {
            setItemModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel) variable);
        }
        else if (39 == variableId) {
            setViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItemModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // Bit 0x2 marks a new item model and is part of mask 0x3b, so the avatar is reloaded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new selection view model; no check in executeBindings tests it,
            // because the view model is only read when a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemModelSelectModel((com.norveto.alvitra.contacts.data.ContactSelectModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (whole object) sets 0x1, while 18 and 45 set 0x8 and 0x10. All three bits fall
     * inside 0x3b, so any of them reloads the avatar, and returning true requests a rebind.
     */
    private boolean onChangeItemModelSelectModel(com.norveto.alvitra.contacts.data.ContactSelectModel ItemModelSelectModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set by another thread during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemModelSelectModelThumb = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel itemModel = mItemModel;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel viewModel = mViewModel;
        int itemModelSelectModelPlaceHolder = 0;
        com.norveto.alvitra.contacts.data.ContactSelectModel itemModelSelectModel = null;

        // 0x3b is 0x20, 0x10, 0x8, 0x2 and 0x1 combined. For example, if only setViewModel ran,
        // dirty is 0x4, 0x4 & 0x3b is 0, and neither the registration nor the avatar is touched.
        if ((dirtyFlags & 0x3bL) != 0) {



                if (itemModel != null) {
                    // read itemModel.selectModel
                    itemModelSelectModel = itemModel.selectModel;
                }
                // Runs on every qualifying pass, moving the slot 0 listener to the current
                // selectModel or dropping it when selectModel is null.
                updateRegistration(0, itemModelSelectModel);


                // With a null item model or selectModel, thumb stays null and the placeholder
                // stays 0, and both are still passed to loadImage.
                if (itemModelSelectModel != null) {
                    // read itemModel.selectModel.thumb
                    itemModelSelectModelThumb = itemModelSelectModel.getThumb();
                    // read itemModel.selectModel.placeHolder
                    itemModelSelectModelPlaceHolder = itemModelSelectModel.getPlaceHolder();
                }
        }
        if ((dirtyFlags & 0x3bL) != 0) {

            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, itemModelSelectModelThumb, itemModelSelectModelPlaceHolder, true);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full rebind; the listener reads the current models at click time, so
            // model changes need no refresh here.
            this.mboundView0.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel viewModel = mViewModel;
        // Both fields are copied to locals first, so a concurrent setter cannot swap them between
        // the null check and the call.
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel itemModel = mItemModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model drops the click, while a null item model is still passed to clickItem.
        if (viewModelJavaLangObjectNull) {




            viewModel.clickItem(itemModel);
        }
    }
}
