/*
 * Binds the welcome screen layout: it maps eleven views, gives one click listener to the join,
 * login and setting views, and feeds a view model's item list and item binding into the view pager
 * through BindingCollectionAdapters. Setters and list-change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. The item list is observed through field slot
 * 0, registered in executeBindings, so changes to that list come back through onFieldChange.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by tag, each mapped to its slot in the bindings array. Slots 5
     * to 10 are these, while slots 0 to 4 are the tagged views the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_h_top, 5);
        sViewsWithIds.put(R.id.guideline_h_center, 6);
        sViewsWithIds.put(R.id.welcome_title, 7);
        sViewsWithIds.put(R.id.welcome_sub_title, 8);
        sViewsWithIds.put(R.id.ll_welcome_index, 9);
        sViewsWithIds.put(R.id.tv_version, 10);
    }

    public FragmentWelcomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots is the highest index used, 10, plus one. mapBindings fills the array that
        // the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, slot 0, which executeBindings uses for
        // viewModel.items.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.support.design.widget.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v4.view.ViewPager) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Tags on the five tag-found views are cleared once mapping is done.
        this.btJoin.setTag(null);
        this.btLogin.setTag(null);
        this.container.setTag(null);
        this.ivSetting.setTag(null);
        this.vpWelcomePage.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means rebind everything. It falls inside both masks 0xd and 0xa in
                // executeBindings, so the first pass sets both the listeners and the adapter.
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
        // Ids other than these two return false, so a caller can tell that this layout has no such
        // variable.
        if (57 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((com.norveto.alvitra.ui.welcome.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 only drives the click listener block (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.ui.welcome.WelcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects the adapter block (mask 0xd), which re-reads items and itemBinding
            // from the new view model and moves the list registration.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the observable list registered in executeBindings. Any other slot
                // returns false.
                return onChangeViewModelItems((android.databinding.ObservableList<com.norveto.alvitra.ui.welcome.WelcomeItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(android.databinding.ObservableList<com.norveto.alvitra.ui.welcome.WelcomeItemViewModel> ViewModelItems, int fieldId) {
        // A change event with field id 0 marks the list dirty (bit 0x1), which reruns the adapter
        // block. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives mid-bind sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<com.norveto.alvitra.ui.welcome.WelcomeItemViewModel> viewModelItems = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.norveto.alvitra.ui.welcome.WelcomeItemViewModel> viewModelItemBinding = null;
        com.norveto.alvitra.ui.welcome.WelcomeViewModel viewModel = mViewModel;

        // Mask 0xd is bits 0x1, 0x4 and 0x8: a list change, a new view model or a full rebind. For
        // example, after setViewModel alone the flags are 0x4. Then 0x4 & 0xd is nonzero and this
        // block runs, while 0x4 & 0xa is zero and the listeners are left alone.
        if ((dirtyFlags & 0xdL) != 0) {



                // A null view model leaves both values null, so the pager gets a null list and
                // binding. updateRegistration then points slot 0 at whatever list was read.
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }


                // read viewModel.items
                updateRegistration(0, viewModelItems);
        }
        // Mask 0xa is bits 0x2 and 0x8. The same listener goes to all three views, so it has to
        // tell them apart by the view it receives.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btJoin.setOnClickListener(clickListener);
            this.btLogin.setOnClickListener(clickListener);
            this.ivSetting.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes no custom adapter and no page titles, only the item binding and the list.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.vpWelcomePage, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter<com.norveto.alvitra.ui.welcome.WelcomeItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
