/*
 * Binds a constraint-layout screen, made of an image view and an included toolbar layout, to a
 * HeaderImageFragment, and loads the image from the fragment's observable url field. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, re-reads fragment.url, registers it as observed field 0 and
 * passes its value to BindingUtils.loadImage. The included toolbar binding is invalidated, checked
 * for pending work, given the lifecycle owner and executed along with this binding. Every read or
 * write of mDirtyFlags happens under the instance lock.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentImageBindingImpl extends FragmentImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized for the three binding slots that mapBindings fills. Slot 0, the root,
        // includes the "toolbar" layout, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        // No views are mapped to slots by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentImageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 3-entry array indexed by slot, which the
        // private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentImageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 is fragment.url and slot 1 is the
        // toolbar binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[2]
            );
        // Tags are cleared once the views are captured, and setRootTag then marks the root with
        // this binding.
        this.imageView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first executeBindings run the image branch even if no
        // fragment is set yet. In that case loadImage gets a null url.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits. 0x8 lies inside
                // the 0xd mask (0x8 & 0xd = 0x8), so the image is still recomputed.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so that executeBindingsOn(toolbar) rebinds it fully.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's pending state is checked outside this lock, because the toolbar guards its
        // own flags.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 67, the id that setFragment notifies, is accepted. Any other id returns false,
        // telling the caller this layout has no such variable.
        if (67 == variableId) {
            setFragment((com.norveto.alvitra.ui.HeaderImageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.norveto.alvitra.ui.HeaderImageFragment Fragment) {
        // The field is written before the flag is set. executeBindings reads mFragment after its
        // snapshot, so a rebind always sees the newest fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        // requestRebind schedules executeBindings; it does not run it immediately.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar observes with the same lifecycle owner as this
        // binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 comes from updateRegistration in
        // executeBindings, and 1 is the toolbar. A true return means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentUrl(android.databinding.ObservableField<java.lang.String> FragmentUrl, int fieldId) {
        // Only fieldId 0 marks the url dirty; any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is outside the 0xd mask (binary 1101), so a toolbar change never reloads
                    // the image. The toolbar's own bindings handle it.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A change that arrives during binding sets
        // fresh bits and leads to another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fragmentUrlGet = null;
        com.norveto.alvitra.ui.HeaderImageFragment fragment = mFragment;
        android.databinding.ObservableField<java.lang.String> fragmentUrl = null;

        // 0xd is 0x1 | 0x4 | 0x8: the url value changed, the fragment was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {


                if (fragment != null) {
                    // read fragment.url
                    fragmentUrl = fragment.url;
                }
                // Registering slot 0 on every pass moves the listener from the old url field to
                // the current one. A null field clears the registration.
                updateRegistration(0, fragmentUrl);


                if (fragmentUrl != null) {
                    // read fragment.url.get()
                    fragmentUrlGet = fragmentUrl.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // loadImage runs even when the url is null, for example when the fragment is null, and
            // it gets icon_member_default as the fallback drawable.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageView, fragmentUrlGet, getDrawableFromResource(imageView, R.drawable.icon_member_default));
        }
        // The toolbar's pending bindings run after this binding's own.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.url
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
