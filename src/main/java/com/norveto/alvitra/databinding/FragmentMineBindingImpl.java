/*
 * Binds the "mine" fragment layout: the constructor takes the 13 views and included bindings found
 * in the root view, stores them in fields and then calls invalidateAll. There are a header image,
 * a container holding six included item layouts, and four views with ids only. Setting the
 * fragment, or a change in its headImgPath observable or in any included item binding, sets one
 * bit in mDirtyFlags. executeBindings takes and clears those bits, reloads the header image when
 * the fragment, path or full-invalidate bit is set, and then runs every included binding. All
 * reads and writes of mDirtyFlags hold the instance lock.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots match the count passed to mapBindings; slot 2 is the container whose six
        // children at slots 3 to 8 are each inflated from mine_item_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, 
            new String[] {"mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout});
        // These views have an id but no binding expression; mapBindings places each at the given
        // slot (9 to 12) so the constructor can pass it to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.alvitra.callcenter.R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_change_name, 11);
        sViewsWithIds.put(R.id.view_divider, 12);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root view tree and returns an array of 13 views or included bindings,
     * indexed as set up in the static block.
     */
    public FragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, ids 0 to 6 in onFieldChange. Slots are passed
        // in the superclass parameter order, so slot 4 comes before slot 3; a wrong index here
        // hands the wrong item binding to a field or fails the cast.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[1]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[4]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[7]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[6]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[3]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[5]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Tags are cleared on the views this binding takes over, and setRootTag links the root
        // view back to this binding.
        this.ivHeader.setTag(null);
        this.llFirst.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags, so the first executeBindings still
        // loads the header image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 8 is set; the image mask 0x188 includes it, so a full invalidate
                // reloads the header, while the item layouts get their own invalidateAll calls
                // below.
                mDirtyFlags = 0x100L;
        }
        layoutPhone.invalidateAll();
        layoutEmail.invalidateAll();
        layoutResetPswd.invalidateAll();
        layoutMyconference.invalidateAll();
        layoutMyOperation.invalidateAll();
        layoutSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first, then each included binding, so pending work
        // in any child counts as pending here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        if (layoutEmail.hasPendingBindings()) {
            return true;
        }
        if (layoutResetPswd.hasPendingBindings()) {
            return true;
        }
        if (layoutMyconference.hasPendingBindings()) {
            return true;
        }
        if (layoutMyOperation.hasPendingBindings()) {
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
        // Only variable id 67 is accepted, the same id that setFragment passes to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (67 == variableId) {
            setFragment((com.norveto.alvitra.ui.MineFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.norveto.alvitra.ui.MineFragment Fragment) {
        // The field is written before the bit is raised, so the rebind that follows sees the new
        // fragment; null is allowed and leads executeBindings to pass a null path to the image
        // loader.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutResetPswd.setLifecycleOwner(lifecycleOwner);
        layoutMyconference.setLifecycleOwner(lifecycleOwner);
        layoutMyOperation.setLifecycleOwner(lifecycleOwner);
        layoutSetting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field index given to updateRegistration to its flag bit: index 3 is the
        // fragment's headImgPath, registered in executeBindings, and the other six are the
        // included item bindings. Unknown indices return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPhone((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 1 :
                return onChangeLayoutMyOperation((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 2 :
                return onChangeLayoutSetting((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 3 :
                return onChangeFragmentHeadImgPath((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLayoutResetPswd((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 5 :
                return onChangeLayoutMyconference((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
            case 6 :
                return onChangeLayoutEmail((com.norveto.alvitra.databinding.MineItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutPhone, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets the bit; any other property id
        // returns false. The six handlers below follow the same pattern with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutMyOperation(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutMyOperation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSetting(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentHeadImgPath(android.databinding.ObservableField<java.lang.String> FragmentHeadImgPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutResetPswd(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutResetPswd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutMyconference(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutMyconference, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEmail(com.norveto.alvitra.databinding.MineItemLayoutBinding LayoutEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside one lock means a change arriving during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.ui.MineFragment fragment = mFragment;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxFragmentHeadImgPathGet = null;
        android.databinding.ObservableField<java.lang.String> fragmentHeadImgPath = null;

        // 0x188 is bits 3, 7 and 8. After setFragment, 0x80 & 0x188 = 0x80, which is nonzero, so
        // the image reloads; a change in layoutPhone alone gives 0x1 & 0x188 = 0, so it is
        // skipped.
        if ((dirtyFlags & 0x188L) != 0) {



                if (fragment != null) {
                    // read fragment.headImgPath
                    fragmentHeadImgPath = fragment.headImgPath;
                }
                // Registration runs whether or not the field is null, so slot 3 follows the
                // current fragment's field, or none.
                updateRegistration(3, fragmentHeadImgPath);


                if (fragmentHeadImgPath != null) {
                    // read fragment.headImgPath.get()
                    androidxDatabindingViewDataBindingSafeUnboxFragmentHeadImgPathGet = fragmentHeadImgPath.get();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The path reaches loadImage as null when there is no fragment, no field, or a field
            // holding null; the default avatar drawable and the final true are passed along
            // unchanged.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivHeader, androidxDatabindingViewDataBindingSafeUnboxFragmentHeadImgPathGet, getDrawableFromResource(this.ivHeader, R.drawable.icon_default_avatar), true);
        }
        // Included bindings run after the header on every pass, whether or not any of their bits
        // are set.
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutEmail);
        executeBindingsOn(layoutResetPswd);
        executeBindingsOn(layoutMyconference);
        executeBindingsOn(layoutMyOperation);
        executeBindingsOn(layoutSetting);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPhone
        flag 1 (0x2L): layoutMyOperation
        flag 2 (0x4L): layoutSetting
        flag 3 (0x8L): fragmentHeadImgPath
        flag 4 (0x10L): layoutResetPswd
        flag 5 (0x20L): layoutMyconference
        flag 6 (0x40L): layoutEmail
        flag 7 (0x80L): fragment
        flag 8 (0x100L): null
    flag mapping end*/
}
