/*
 * Declares the typed handle for the fragment_conference_attendee layout. It holds public final
 * references to the select image, the management panel, the attendee list and the included toolbar
 * binding, plus two bindable slots for a click listener and a view model. The getters read those
 * slots directly, while the setters are abstract so a subclass can mark state dirty and schedule a
 * rebind. Static inflate and bind overloads create or attach an instance through DataBindingUtil
 * and cast the library result to this type.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel;
import com.norveto.alvitra.view.MyRecyclerView;

public abstract class FragmentConferenceAttendeeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final RelativeLayout rlManagement;

  @NonNull
  public final MyRecyclerView rvConferenceAttendee;

  @NonNull
  public final ToolbarBinding toolbar;

  @Bindable
  protected ConferenceAttendeeFragment.SelectManagerOnClickListener mSelectManageOnclick;

  @Bindable
  protected ConferenceAttendeeViewModel mConferenceAttendeeViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base how many
   * observable slots the subclass will register.
   */
  protected FragmentConferenceAttendeeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageSelect, RelativeLayout rlManagement,
      MyRecyclerView rvConferenceAttendee, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSelect = imageSelect;
    this.rlManagement = rlManagement;
    this.rvConferenceAttendee = rvConferenceAttendee;
    this.toolbar = toolbar;
    // Links the included toolbar binding to this one as its container, after the field is assigned
    // so the reference passed is the real one.
    setContainedBinding(this.toolbar);
  }

  /**
   * The implementation stores the listener in mSelectManageOnclick, so the getter below returns
   * whatever was set last, including null.
   */
  public abstract void setSelectManageOnclick(
      @Nullable ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick);

  @Nullable
  public ConferenceAttendeeFragment.SelectManagerOnClickListener getSelectManageOnclick() {
    return mSelectManageOnclick;
  }

  public abstract void setConferenceAttendeeViewModel(
      @Nullable ConferenceAttendeeViewModel conferenceAttendeeViewModel);

  @Nullable
  public ConferenceAttendeeViewModel getConferenceAttendeeViewModel() {
    return mConferenceAttendeeViewModel;
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component when the caller supplies none; attachToRoot decides
    // whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentConferenceAttendeeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_conference_attendee, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return (FragmentConferenceAttendeeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_conference_attendee, null, false, component);
  }

  public static FragmentConferenceAttendeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConferenceAttendeeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from fragment_conference_attendee; the cast assumes that
    // layout maps to this binding type.
    return (FragmentConferenceAttendeeBinding)bind(component, view, R.layout.fragment_conference_attendee);
  }
}
