/*
 * Implements the attendee-screen binding by locating views once and then recomputing only the view
 * properties whose inputs changed. Setters and observable callbacks set bits in mDirtyFlags under
 * the instance lock and request a rebind. executeBindings later snapshots and clears those bits,
 * reads the view model's isShowBottom and selectAllRes, re-registers observers on them, and
 * applies visibility, image and click listeners before running the included toolbar's bindings.
 * Clicks on the select-all layout and the delete text arrive in _internalCallbackOnClick, which
 * forwards them to whichever listener is stored at click time.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Implementing the callback Listener lets both click listeners route back into
 * _internalCallbackOnClick with their source id.
 */
public class FragmentConferenceAttendeeBindingImpl extends FragmentConferenceAttendeeBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots hold the located views: the toolbar include sits in slot 5 under the root at
        // index 0, the recycler view is found by id into slot 6, and slots 1 to 4 are views that
        // carry bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norveto.alvitra.R.id.rv_conference_attendee, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.LinearLayout selectAllLayout;
    @NonNull
    private final android.widget.TextView deleteText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener selectAllCallback;
    @Nullable
    private final android.view.View.OnClickListener deleteCallback;

    public FragmentConferenceAttendeeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the seven-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceAttendeeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2, the same ids onFieldChange switches on:
        // isShowBottom, toolbar and selectAllRes.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.norveto.alvitra.view.MyRecyclerView) bindings[6]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            );
        // Clears the tags mapBindings used to find each bound view, now that the references are
        // held in fields.
        this.imageSelect.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.selectAllLayout = (android.widget.LinearLayout) bindings[2];
        this.selectAllLayout.setTag(null);
        this.deleteText = (android.widget.TextView) bindings[4];
        this.deleteText.setTag(null);
        this.rlManagement.setTag(null);
        // Stores this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        // listeners
        selectAllCallback = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 come back as sourceId in _internalCallbackOnClick, so they must match its
        // switch cases.
        deleteCallback = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Runs last, so the first pass sees every field assigned and applies all bindings,
        // including the one-time listener setup under 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x20 alone satisfies every mask in
                // executeBindings: each of 0x2d, 0x29, 0x2c and 0x20 includes it.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any bit is set here or if the included toolbar still has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps variable ids to typed setters. An unknown id returns false so the caller can tell
        // it was not consumed, and an object of the wrong type fails the cast.
        if (7 == variableId) {
            setConferenceAttendeeViewModel((com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel) variable);
        }
        else if (69 == variableId) {
            setSelectManageOnclick((com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceAttendeeViewModel(@Nullable com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel ConferenceAttendeeViewModel) {
        this.mConferenceAttendeeViewModel = ConferenceAttendeeViewModel;
        synchronized(this) {
            // 0x8 feeds the 0x29 and 0x2c masks, so a new view model refreshes both the visibility
            // and the select image but not the click listeners.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that property 7 changed, then schedules executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setSelectManageOnclick(@Nullable com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener SelectManageOnclick) {
        this.mSelectManageOnclick = SelectManageOnclick;
        synchronized(this) {
            // 0x10 matches no mask in executeBindings, and nothing needs redrawing, because the
            // click callbacks read mSelectManageOnclick at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding uses the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number from updateRegistration or the base constructor;
        // returning true reports that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceAttendeeViewModelIsShowBottom((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeConferenceAttendeeViewModelSelectAllRes((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeViewModelIsShowBottom(ObservableBoolean ConferenceAttendeeViewModelIsShowBottom, int fieldId) {
        // Only field id 0, a whole-value change, marks isShowBottom dirty; any other id is ignored
        // and returns false.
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
                    // 0x2 matches none of the masks in executeBindings, so a toolbar change leads
                    // only to executeBindingsOn(toolbar) at the end.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeViewModelSelectAllRes(ObservableInt ConferenceAttendeeViewModelSelectAllRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 feeds only the 0x2c mask, so a changed selectAllRes refreshes the image
                    // without touching the visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; bits that other threads set during this pass stay
            // in mDirtyFlags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model, the image step receives 0 and the visibility step ends at
        // View.GONE, because the boolean stays false.
        int conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE = 0;
        ObservableBoolean conferenceAttendeeViewModelIsShowBottom = null;
        boolean conferenceAttendeeViewModelIsShowBottomGet = false;
        com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel conferenceAttendeeViewModel = mConferenceAttendeeViewModel;
        ObservableInt conferenceAttendeeViewModelSelectAllRes = null;
        int conferenceAttendeeViewModelSelectAllResInt0 = 0;
        com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;

        // 0x2d is the union of the 0x29 and 0x2c masks, so the view model is read only when one of
        // the two outputs needs it.
        if ((dirtyFlags & 0x2dL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (conferenceAttendeeViewModel != null) {
                        // read conferenceAttendeeViewModel.isShowBottom
                        conferenceAttendeeViewModelIsShowBottom = conferenceAttendeeViewModel.isShowBottom;
                    }
                    // Re-registers slot 0 on the current isShowBottom, so changes to the new view
                    // model's observable reach onFieldChange case 0.
                    updateRegistration(0, conferenceAttendeeViewModelIsShowBottom);


                    // Example: isShowBottom holding true gives View.VISIBLE, while false, a null
                    // observable or a null view model gives View.GONE.
                    if (conferenceAttendeeViewModelIsShowBottom != null) {
                        // read conferenceAttendeeViewModel.isShowBottom.get()
                        conferenceAttendeeViewModelIsShowBottomGet = conferenceAttendeeViewModelIsShowBottom.get();
                    }
                if((dirtyFlags & 0x29L) != 0) {
                    if(conferenceAttendeeViewModelIsShowBottomGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
                    conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE = ((conferenceAttendeeViewModelIsShowBottomGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (conferenceAttendeeViewModel != null) {
                        // read conferenceAttendeeViewModel.selectAllRes
                        conferenceAttendeeViewModelSelectAllRes = conferenceAttendeeViewModel.selectAllRes;
                    }
                    // Slot 2 matches case 2 in onFieldChange, so later changes to selectAllRes set
                    // 0x4.
                    updateRegistration(2, conferenceAttendeeViewModelSelectAllRes);


                    if (conferenceAttendeeViewModelSelectAllRes != null) {
                        // read conferenceAttendeeViewModel.selectAllRes.get()
                        conferenceAttendeeViewModelSelectAllResInt0 = conferenceAttendeeViewModelSelectAllRes.get();
                    }
            }
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Runs for a new view model, a selectAllRes change or a full invalidation; a null view
            // model or observable passes 0.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, conferenceAttendeeViewModelSelectAllResInt0);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on a full invalidation, since the callback objects
            // themselves never change.
            this.selectAllLayout.setOnClickListener(selectAllCallback);
            this.deleteText.setOnClickListener(deleteCallback);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.rlManagement.setVisibility(conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE);
        }
        // The included toolbar binds after this layout's own views, on every pass.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the callback's constructor: 1 for the select-all layout and
        // 2 for the delete text.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;
                // selectManageOnclick != null
                boolean selectManageOnclickJavaLangObjectNull = false;



                // The field is read once into a local, so the null check and the call see the same
                // listener even if the field is reassigned in between.
                selectManageOnclickJavaLangObjectNull = (selectManageOnclick) != (null);
                // With no listener set, the click is dropped silently.
                if (selectManageOnclickJavaLangObjectNull) {



                    selectManageOnclick.onSelectAllClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;
                // selectManageOnclick != null
                boolean selectManageOnclickJavaLangObjectNull = false;



                selectManageOnclickJavaLangObjectNull = (selectManageOnclick) != (null);
                if (selectManageOnclickJavaLangObjectNull) {



                    selectManageOnclick.onDelectClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceAttendeeViewModel.isShowBottom
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): conferenceAttendeeViewModel.selectAllRes
        flag 3 (0x8L): conferenceAttendeeViewModel
        flag 4 (0x10L): selectManageOnclick
        flag 5 (0x20L): null
        flag 6 (0x40L): conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
