/*
 * Copies the meeting address, number and password from the view model's enterMeetingModel into
 * three TextViews. Setting the view model or calling invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes the bits and, when either of those is present, reads
 * the model and writes all three texts, then runs the toolbar include's own pass. The meeting
 * fields are plain reads with no observer registered, so edits to them show only after another
 * setWebViewModel or invalidateAll.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.R;

public class FragmentConferenceWebBindingImpl extends FragmentConferenceWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ten slots: 0 is the root, 1 to 3 are the TextViews that show meeting data, 4 is the toolbar
    // include, and 5 to 9 are the views found by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {4},
        new int[] {R.layout.toolbar});
    sViewsWithIds = new android.util.SparseIntArray();
    // Id-bearing views go to slots 5 to 9 and become the public fields, separate from the data
    // views in slots 1 to 3.
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.view_divider, 6);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_address, 7);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_no, 8);
    sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_password, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public FragmentConferenceWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentConferenceWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1: slot 0 watches only the toolbar include.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each tag that mapBindings used to find the root and the three data views is cleared.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // The constructor ends with a full invalidate, so the first pass writes the texts, which are
    // null if no model is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone falls under the 0x6 mask, so the next pass rewrites all three texts.
        mDirtyFlags = 0x4L;
    }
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
    // A pending toolbar pass also counts, even when this binding's own flags are clear.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any other id leaves the model untouched and returns false.
      if (8 == variableId) {
        setWebViewModel((com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  public void setWebViewModel(@Nullable com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel WebViewModel) {
    this.mWebViewModel = WebViewModel;
    synchronized(this) {
        // 0x2 is inside the 0x6 mask; listeners are then notified, and a pass is scheduled rather
        // than run inline.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the toolbar include on the same lifecycle owner as this binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
    // 0x1 lies outside 0x6, so a toolbar change never rewrites the meeting texts; only fieldId 0
    // is accepted.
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
    synchronized(this) {
      // Copying and clearing the flags under the lock lets changes that arrive mid-pass schedule
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel webViewModel = mWebViewModel;
    java.lang.String webViewModelEnterModelMeetingPassword = null;
    java.lang.String webViewModelEnterModelMeetingAddress = null;
    com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel webViewModelEnterModel = null;
    java.lang.String webViewModelEnterModelMeetingNumber = null;

    if ((dirtyFlags & 0x6L) != 0) {


      // With a null view model or a null enterMeetingModel, all three strings stay null and the
      // views are given null text.
      if (webViewModel != null) {
        // read webViewModel.enterMeetingModel
        webViewModelEnterModel = webViewModel.enterMeetingModel;
      }


      if (webViewModelEnterModel != null) {
        // read webViewModel.enterMeetingModel.meetingAddress
        webViewModelEnterModelMeetingAddress = webViewModelEnterModel.meetingAddress;
        // read webViewModel.enterMeetingModel.meetingNumber
        webViewModelEnterModelMeetingNumber = webViewModelEnterModel.meetingNumber;
        // read webViewModel.enterMeetingModel.meetingPassword
        webViewModelEnterModelMeetingPassword = webViewModelEnterModel.meetingPassword;
      }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      // Example: after setWebViewModel with a model whose meetingNumber is "123", the next pass
      // writes "123" to the second data view; later changing meetingNumber leaves that view as it
      // is until flags are set again.
      TextViewBindingAdapter.setText(this.mboundView1, webViewModelEnterModelMeetingAddress);
      TextViewBindingAdapter.setText(this.mboundView2, webViewModelEnterModelMeetingNumber);
      TextViewBindingAdapter.setText(this.mboundView3, webViewModelEnterModelMeetingPassword);
    }
    // The toolbar pass runs on every call, independent of the 0x6 check.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): webViewModel
      flag 2 (0x4L): null
    flag mapping end
    */
}
