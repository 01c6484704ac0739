/*
 * Maps the inflated conference detail layout into a slot array, then keeps the cancel view and the
 * detail info include in step with the view model's status. Each trigger (a new view model, a
 * change of the observed status ObservableInt, invalidateAll) sets a bit in mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings later takes and clears those bits and
 * applies only the work they select. The toolbar and detail info includes are invalidated, given
 * the lifecycle owner and executed together with this binding, so callers only drive the outer
 * object.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentConferenceDetailBindingImpl extends FragmentConferenceDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Four slots for mapBindings: index 0 is the root LinearLayout, 1 the cancel view, and 2 and 3
    // the toolbar and detail info includes, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar", "conference_detail_info"},
        new int[] {2, 3},
        new int[] {R.layout.toolbar,
        R.layout.conference_detail_info});
    sViewsWithIds = new android.util.SparseIntArray();
    // The cancel view is located by its id and stored in slot 1.
    sViewsWithIds.put(R.id.conference_detail_status_cancel, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentConferenceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills the slot array that the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentConferenceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 3: slot 0 observes the status ObservableInt, and slots 1 and 2
    // watch the detail info and toolbar includes, as dispatched in onFieldChange.
    super(bindingComponent, root, 3
        , (com.norveto.alvitra.databinding.ConferenceDetailInfoBinding) bindings[3]
        , (android.view.View) bindings[1]
        , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures the first pass paints every view even before a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x10 alone matches both the 0x19 and 0x18 masks in
        // executeBindings, so the next pass recomputes everything; the includes are invalidated as
        // well.
        mDirtyFlags = 0x10L;
    }
    toolbar.invalidateAll();
    conferenceDetailInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are checked first; a clean parent still reports pending work if either include
        // has some.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (conferenceDetailInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any other variable id is refused and false is returned, telling the caller this layout
      // does not declare it.
      if (72 == variableId) {
        setConferenceViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  public void setConferenceViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel ConferenceViewModel) {
    this.mConferenceViewModel = ConferenceViewModel;
    synchronized(this) {
        // Flag 0x8 falls under both the 0x19 and 0x18 masks, so a new model refreshes the two
        // visibilities and is handed to the detail info include.
        mDirtyFlags |= 0x8L;
    }
    // Notifies listeners of the bindable property, then schedules a pass; no view is changed
    // synchronously here.
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding keeps the includes on the same lifecycle owner as this binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
    conferenceDetailInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is attached in executeBindings to the view model's current status ObservableInt.
        return onChangeConferenceViewModelConferenceStatusModelStatus((android.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeConferenceDetailInfo((com.norveto.alvitra.databinding.ConferenceDetailInfoBinding) object, fieldId);
      case 2 :
        return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeConferenceViewModelConferenceStatusModelStatus(android.databinding.ObservableInt ConferenceViewModelConferenceStatusModelStatus, int fieldId) {
    // Only fieldId 0 marks the binding dirty; other ids return false and no rebind follows. 0x1 is
    // within the 0x19 mask, so both visibilities are recomputed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeConferenceDetailInfo(com.norveto.alvitra.databinding.ConferenceDetailInfoBinding ConferenceDetailInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Neither 0x2 nor the toolbar's 0x4 is inside the 0x19 or 0x18 masks, so a change in an
          // include is applied only by that include's own pass through executeBindingsOn.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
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
      // Copying and clearing the flags under the lock means a change that arrives while views are
      // being set marks a fresh pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int conferenceViewModelConferenceStatusStatusInt0 = 0;
    com.norveto.alvitra.ui.conference.detail.data.ConferenceStatusModel conferenceViewModelConferenceStatusModel = null;
    android.databinding.ObservableInt conferenceViewModelConferenceStatusStatus = null;
    com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel conferenceViewModel = mConferenceViewModel;
    boolean conferenceViewModelConferenceStatusStatusInt0Int0 = false;
    int conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8 = 0;
    int conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8Int8 = 0;

    // 0x19 covers a status change (0x1), a new view model (0x8) or a full invalidate (0x10).
    if ((dirtyFlags & 0x19L) != 0) {


      // If the view model, its status model or the status is null, the int stays 0, which the rule
      // below treats as status zero: cancel view shown, detail info hidden.
      if (conferenceViewModel != null) {
        // read conferenceViewModel.conferenceStatusModel
        conferenceViewModelConferenceStatusModel = conferenceViewModel.conferenceStatusModel;
      }


      if (conferenceViewModelConferenceStatusModel != null) {
        // read conferenceViewModel.conferenceStatusModel.status
        conferenceViewModelConferenceStatusStatus = conferenceViewModelConferenceStatusModel.status;
      }
      // Re-points slot 0 at the current ObservableInt on every pass, so replacing the view model
      // moves the listener to the new status; the conferenceStatusModel reference itself is not
      // observed.
      updateRegistration(0, conferenceViewModelConferenceStatusStatus);


      if (conferenceViewModelConferenceStatusStatus != null) {
        // read conferenceViewModel.conferenceStatusModel.status.get()
        conferenceViewModelConferenceStatusStatusInt0 = conferenceViewModelConferenceStatusStatus.get();
      }


      // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0)
      conferenceViewModelConferenceStatusStatusInt0Int0 = (conferenceViewModelConferenceStatusStatusInt0) == (0);
      if((dirtyFlags & 0x19L) != 0) {
        if(conferenceViewModelConferenceStatusStatusInt0Int0) {
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
      }


      // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.VISIBLE : View.GONE
      conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8 = ((conferenceViewModelConferenceStatusStatusInt0Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.GONE : View.VISIBLE
      conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8Int8 = ((conferenceViewModelConferenceStatusStatusInt0Int0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {

        // Under 0x18 (new view model or full invalidate) the same view model, possibly null, is
        // passed down to the include.
        this.conferenceDetailInfo.setConferenceViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel) conferenceViewModel);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Example: status 0 makes the cancel view VISIBLE and the detail info GONE; status 2 makes
        // the cancel view GONE and the detail info VISIBLE. The two views always take opposite
        // states.
        this.conferenceDetailInfo.getRoot().setVisibility(conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8Int8);
        this.conferenceDetailStatusCancel.setVisibility(conferenceViewModelConferenceStatusStatusInt0IntVisibleInt8);
    }
    // The includes run their own passes after this one, each driven by its own dirty flags.
    executeBindingsOn(toolbar);
    executeBindingsOn(conferenceDetailInfo);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): conferenceViewModel.conferenceStatusModel.status
      flag 1 (0x2L): conferenceDetailInfo
      flag 2 (0x4L): toolbar
      flag 3 (0x8L): conferenceViewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.VISIBLE : View.GONE
      flag 6 (0x40L): conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.VISIBLE : View.GONE
      flag 7 (0x80L): conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.GONE : View.VISIBLE
      flag 8 (0x100L): conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.GONE : View.VISIBLE
    flag mapping end
    */
}
