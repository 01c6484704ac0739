/*
 * Locates the views of activity_main_model in one pass: static tables give each view id or
 * included layout a slot in a 40-entry array. mapBindings fills that array from the root view, and
 * the private constructor casts each slot into the parent's fields. After construction, pending
 * work is tracked by a dirty-flag word guarded by synchronizing on this. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to the nested toolbar
 * binding, so the toolbar refreshes together with this layout. Only the toolbar is observed; the
 * layout's own views receive no bound values here.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norveto.alvitra.R;

public class ActivityMainModelBindingImpl extends ActivityMainModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The count of 40 covers 34 id-mapped views, the toolbar at slot 13, and slots 0 to 4,
        // which have no entry in sViewsWithIds. setIncludes(0, ...) says the toolbar layout sits
        // inside the view in slot 0 and that its binding, built from R.layout.toolbar, goes into
        // slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(0
                , new String[]{"toolbar"}
                , new int[]{13}
                , new int[]{R.layout.toolbar});
        // Maps each R.id to its slot. For example, R.id.display_self_setting goes to slot 19,
        // which the private constructor casts to TextView and passes as displaySelfSetting. Moving
        // a slot here needs the same change in the constructor's index list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_view_first, 5);
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_view_second, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_view_third, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_view_fourth, 8);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_view_first, 9);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_view_second, 10);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_view_third, 11);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_view_fourth, 12);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_layout_title, 14);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_layout_setting, 15);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_other_meeting_title, 16);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_other_meeting_setting, 17);
        sViewsWithIds.put(com.norveto.alvitra.R.id.display_self_title, 18);
        sViewsWithIds.put(com.norveto.alvitra.R.id.display_self_setting, 19);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_screen_title, 20);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_screen_setting, 21);
        sViewsWithIds.put(com.norveto.alvitra.R.id.fixed_layout, 22);
        sViewsWithIds.put(com.norveto.alvitra.R.id.layout_polling, 23);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_polling_title, 24);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_polling_setting, 25);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_polling_tip, 26);
        sViewsWithIds.put(com.norveto.alvitra.R.id.layout_interval, 27);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_polling_interval_title, 28);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_polling_interval_setting, 29);
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_view, 30);
        sViewsWithIds.put(R.id.tv_parallel_title, 31);
        sViewsWithIds.put(com.norveto.alvitra.R.id.parallel_memeber_list, 32);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_view, 33);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_main_title, 34);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_memeber_polling_layout, 35);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_memeber_polling_list, 36);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_memeber_polling_layout_second, 37);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_memeber_polling_list_second, 38);
        sViewsWithIds.put(com.norveto.alvitra.R.id.main_memeber_fix_list, 39);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The containers in slots 0, 1 and 3 have no field in the parent, so they are held privately
     * here and have their tags cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;

    /**
     * mapBindings walks the view tree under root once and fills a 40-element array, putting each
     * view found through sIncludes, sViewsWithIds or its layout tag at its slot index.
     */
    public ActivityMainModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private ActivityMainModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the toolbar binding, the only
        // field onFieldChange handles. The argument indexes below must stay in the parent
        // constructor's parameter order.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.support.v7.widget.RecyclerView) bindings[39]
                , (android.widget.RelativeLayout) bindings[35]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.support.v7.widget.RecyclerView) bindings[36]
                , (android.support.v7.widget.RecyclerView) bindings[38]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[33]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[11]
                , (android.support.v7.widget.RecyclerView) bindings[32]
                , (android.widget.LinearLayout) bindings[30]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[13]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[26]
        );
        // Slots 2 and 4, like slots 0, 1 and 3, have no id entry and were located by their tags;
        // clearing the tags afterwards leaves them as ordinary views.
        this.layoutMainSecondRow.setTag(null);
        this.layoutParallelSecondRow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding in the root view's tag, which is how DataBindingUtil.getBinding
        // later finds it for this view.
        setRootTag(root);
        // Schedules the first bind and replaces the all-ones initial value of mDirtyFlags with the
        // full-rebind bit.
        invalidateAll();
    }

    /**
     * Bit 0x2 is the full-rebind flag; the toolbar is invalidated too, so one requestRebind
     * refreshes both layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's flags are non-zero or the toolbar still has unbound
     * changes; either alone is enough.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored for any variableId, and the call returns true regardless of the id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The toolbar gets the same lifecycle owner, so whatever it observes follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar; any other id returns false, which means no rebind is
     * requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class request a rebind; only fieldId 0 does so, and any other
     * fieldId from the toolbar is ignored here.
     */
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared inside one lock, so a change arriving during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings within this pass, since the toolbar is contained in
        // this binding.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
