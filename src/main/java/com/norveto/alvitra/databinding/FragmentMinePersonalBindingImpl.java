/*
 * Binds the personal profile layout, where the header image follows the bound fragment's
 * headImgPath field and the toolbar and three item layouts are included bindings. setFragment
 * stores the fragment, sets a dirty bit and asks for a rebind. executeBindings then reads
 * headImgPath, re-registers an observer on it and loads the image; a later change to that field
 * comes back through onFieldChange as another dirty bit. Each pass ends by running the four
 * included bindings. The dirty bits are shared state and are read and written only under the
 * instance lock.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentMinePersonalBindingImpl extends FragmentMinePersonalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 is ivHeader, 2 is llFirst, 3 is the toolbar included under
        // the root, 4 to 6 are the three item layouts included inside llFirst, and 7 and 8 are the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, 
            new String[] {"mine_item_layout", "mine_item_layout", "mine_item_layout"},
            new int[] {4, 5, 6},
            new int[] {com.norveto.alvitra.R.layout.mine_item_layout,
                com.norveto.alvitra.R.layout.mine_item_layout,
                com.norveto.alvitra.R.layout.mine_item_layout});
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentMinePersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMinePersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observer slots, ids 0 to 4, match the cases in onFieldChange: the three item
        // layouts, the toolbar, and headImgPath at id 2.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[4]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[5]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            );
        // The mapping tags on ivHeader, llFirst and the root are cleared, and only the root is
        // then tagged with this binding.
        this.ivHeader.setTag(null);
        this.llFirst.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 forces a full pass; it lies inside the 0x64 mask, so the first pass
                // always loads the header image.
                mDirtyFlags = 0x40L;
        }
        // Each include is invalidated here because its bindings run only from this binding's
        // executeBindings.
        toolbar.invalidateAll();
        layoutPhone.invalidateAll();
        layoutResetPswd.invalidateAll();
        layoutSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked first, then each include in turn, and the check
        // stops at the first one with pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutResetPswd.hasPendingBindings()) {
            return true;
        }
        if (layoutSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 60 is the property id that setFragment notifies, so variable 60 is routed through
        // setFragment; any other id is ignored and returns false.
        if (60 == variableId) {
            setFragment((com.norveto.alvitra.ui.MinePersonalFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.norveto.alvitra.ui.MinePersonalFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x20 marks a new fragment; notifying id 60 informs property listeners, and
            // requestRebind schedules the pass that re-reads headImgPath from the new fragment.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to all four includes, so they observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutResetPswd.setLifecycleOwner(lifecycleOwner);
        layoutSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPhone((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSetting((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 2 :
                // Local id 2 is the ObservableField that executeBindings registers, not an
                // included binding.
                return onChangeFragmentHeadImgPath((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLayoutResetPswd((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 4 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutPhone, int fieldId) {
        // Field id 0 means the object changed as a whole; other field ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSetting(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentHeadImgPath(android.databinding.ObservableField<java.lang.String> FragmentHeadImgPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A new value in headImgPath sets bit 0x4, which lies in the 0x64 mask, so the
                    // next pass reloads the header image.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutResetPswd(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutResetPswd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so changes made during this pass set
            // fresh bits and schedule another pass.
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.ui.MinePersonalFragment fragment = mFragment;
        java.lang.String fragmentHeadImgPathGet = null;
        android.databinding.ObservableField<java.lang.String> fragmentHeadImgPath = null;

        // 0x64 is 0x40 (full) plus 0x20 (fragment) plus 0x04 (headImgPath). After setFragment the
        // bits are 0x20, and 0x20 & 0x64 = 0x20, so the path is read again; a change only in
        // layoutPhone gives 0x1 & 0x64 = 0, so the image is left alone and only the includes run.
        if ((dirtyFlags & 0x64L) != 0) {

                if (fragment != null) {
                    // read fragment.headImgPath
                    fragmentHeadImgPath = fragment.headImgPath;
                }
                // Registering on each image pass moves observation to the current fragment's
                // field; when the fragment is null, null is registered and the old field is no
                // longer observed.
                updateRegistration(2, fragmentHeadImgPath);


                if (fragmentHeadImgPath != null) {
                    // read fragment.headImgPath.get()
                    fragmentHeadImgPathGet = fragmentHeadImgPath.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // fragmentHeadImgPathGet stays null when the fragment, its field or the field's value
            // is null, and loadImage then receives that null together with the default avatar
            // drawable.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivHeader, fragmentHeadImgPathGet, getDrawableFromResource(ivHeader, R.drawable.icon_default_avatar), true);
        }
        // The includes run after the header, in this fixed order, once per pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutResetPswd);
        executeBindingsOn(layoutSetting);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPhone
        flag 1 (0x2L): layoutSetting
        flag 2 (0x4L): fragment.headImgPath
        flag 3 (0x8L): layoutResetPswd
        flag 4 (0x10L): toolbar
        flag 5 (0x20L): fragment
        flag 6 (0x40L): null
    flag mapping end*/
}
