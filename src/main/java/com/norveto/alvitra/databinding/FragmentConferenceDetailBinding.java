/*
 * Abstract data binding for the conference detail layout, holding the layout's cancel view and two
 * included bindings (toolbar and detail info) as public fields, plus the conference view model
 * slot that a subclass fills through setConferenceViewModel. Callers get an instance from the
 * static inflate or bind overloads, which all end in DataBindingUtil or ViewDataBinding.bind with
 * R.layout.fragment_conference_detail. The concrete subclass then maps the views and pushes view
 * model state into them.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public abstract class FragmentConferenceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConferenceDetailInfoBinding conferenceDetailInfo;

  @NonNull
  public final View conferenceDetailStatusCancel;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Read by the subclass on each binding pass; it should be changed only through the setter, which
   * also marks the binding dirty.
   */
  @Bindable
  protected ConferenceDetailViewModel mConferenceViewModel;

  protected FragmentConferenceDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConferenceDetailInfoBinding conferenceDetailInfo,
      View conferenceDetailStatusCancel, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conferenceDetailInfo = conferenceDetailInfo;
    // Registering the include as a contained binding lets its own pending changes be tracked and
    // executed with this parent; the toolbar gets the same treatment below.
    setContainedBinding(this.conferenceDetailInfo);
    this.conferenceDetailStatusCancel = conferenceDetailStatusCancel;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  public abstract void setConferenceViewModel(
      @Nullable ConferenceDetailViewModel conferenceViewModel);

  @Nullable
  public ConferenceDetailViewModel getConferenceViewModel() {
    return mConferenceViewModel;
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component; the four-argument overload does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceDetailBinding)DataBindingUtil.<FragmentConferenceDetailBinding>inflate(inflater, R.layout.fragment_conference_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceDetailBinding)DataBindingUtil.<FragmentConferenceDetailBinding>inflate(inflater, R.layout.fragment_conference_detail, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from fragment_conference_detail instead of creating a new tree.
   */
  public static FragmentConferenceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConferenceDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceDetailBinding)bind(bindingComponent, view, R.layout.fragment_conference_detail);
  }
}
