/*
 * Declares the typed view holder for the conference_detail_info_enter_meeting_item layout. It
 * keeps final references to the layout's text views, guidelines and dividers, plus one bindable
 * view-model variable. The static inflate and bind factories all go through DataBindingUtil, using
 * the default binding component when the caller passes none. The concrete subclass implements the
 * setter and copies the view model's values into the text views.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

public abstract class ConferenceDetailInfoEnterMeetingItemBinding extends ViewDataBinding {
  /**
   * Every view field is assigned exactly once, in the constructor, from the arguments the subclass
   * passes, and cannot be reassigned afterwards.
   */
  @NonNull
  public final TextView otherEnterMeetingBrowserAddress;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingPassword;

  @NonNull
  public final TextView otherEnterMeetingBrowserTitle;

  @NonNull
  public final TextView otherEnterMeetingHardwareAddress;

  @NonNull
  public final TextView otherEnterMeetingHardwarePassword;

  @NonNull
  public final TextView otherEnterMeetingHardwareTitle;

  /**
   * The two guidelines receive no bound data; the subclass fills them only from its id-to-slot
   * map.
   */
  @NonNull
  public final Guideline otherEnterMeetingLeft;

  @NonNull
  public final Guideline otherEnterMeetingMiddle;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoInner;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoOuter;

  @NonNull
  public final TextView otherEnterMeetingPhoneTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneVmr;

  @NonNull
  public final TextView otherEnterMeetingPhoneVmrPassword;

  @NonNull
  public final TextView otherEnterMeetingTitle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View viewOtherEnterMeetingDivider;

  /**
   * Holds the current view model, which may be null. The subclass's executeBindings reads it, and
   * its setter announces the change with property id 3.
   */
  @Bindable
  protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

  /**
   * The parameter order is a contract with the subclass, which passes its mapped views in exactly
   * this order. _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ConferenceDetailInfoEnterMeetingItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView otherEnterMeetingBrowserAddress,
      TextView otherEnterMeetingBrowserMeetingNo, TextView otherEnterMeetingBrowserMeetingPassword,
      TextView otherEnterMeetingBrowserTitle, TextView otherEnterMeetingHardwareAddress,
      TextView otherEnterMeetingHardwarePassword, TextView otherEnterMeetingHardwareTitle,
      Guideline otherEnterMeetingLeft, Guideline otherEnterMeetingMiddle,
      TextView otherEnterMeetingPhoneNoInner, TextView otherEnterMeetingPhoneNoOuter,
      TextView otherEnterMeetingPhoneTitle, TextView otherEnterMeetingPhoneVmr,
      TextView otherEnterMeetingPhoneVmrPassword, TextView otherEnterMeetingTitle, View topDivider,
      View viewOtherEnterMeetingDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
    this.otherEnterMeetingBrowserTitle = otherEnterMeetingBrowserTitle;
    this.otherEnterMeetingHardwareAddress = otherEnterMeetingHardwareAddress;
    this.otherEnterMeetingHardwarePassword = otherEnterMeetingHardwarePassword;
    this.otherEnterMeetingHardwareTitle = otherEnterMeetingHardwareTitle;
    this.otherEnterMeetingLeft = otherEnterMeetingLeft;
    this.otherEnterMeetingMiddle = otherEnterMeetingMiddle;
    this.otherEnterMeetingPhoneNoInner = otherEnterMeetingPhoneNoInner;
    this.otherEnterMeetingPhoneNoOuter = otherEnterMeetingPhoneNoOuter;
    this.otherEnterMeetingPhoneTitle = otherEnterMeetingPhoneTitle;
    this.otherEnterMeetingPhoneVmr = otherEnterMeetingPhoneVmr;
    this.otherEnterMeetingPhoneVmrPassword = otherEnterMeetingPhoneVmrPassword;
    this.otherEnterMeetingTitle = otherEnterMeetingTitle;
    this.topDivider = topDivider;
    this.viewOtherEnterMeetingDivider = viewOtherEnterMeetingDivider;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views update
   * on a later binding pass rather than inside this call.
   */
  public abstract void setConferenceDetailEnterMeetingViewModel(
      @Nullable ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel);

  /**
   * Returns whatever was last set, or null before any set.
   */
  @Nullable
  public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
    return mConferenceDetailEnterMeetingViewModel;
  }

  @NonNull
  public static ConferenceDetailInfoEnterMeetingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConferenceDetailInfoEnterMeetingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and builds the matching binding. attachToRoot follows
    // LayoutInflater: when true, the inflated view is added to root.
    return (ConferenceDetailInfoEnterMeetingItemBinding)DataBindingUtil.<ConferenceDetailInfoEnterMeetingItemBinding>inflate(inflater, R.layout.conference_detail_info_enter_meeting_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ConferenceDetailInfoEnterMeetingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component; the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConferenceDetailInfoEnterMeetingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the caller must add binding.getRoot() to a container
    // itself.
    return (ConferenceDetailInfoEnterMeetingItemBinding)DataBindingUtil.<ConferenceDetailInfoEnterMeetingItemBinding>inflate(inflater, R.layout.conference_detail_info_enter_meeting_item, null, false, bindingComponent);
  }

  public static ConferenceDetailInfoEnterMeetingItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ConferenceDetailInfoEnterMeetingItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding's static bind helper checks the view against this layout id before building
    // the binding.
    return (ConferenceDetailInfoEnterMeetingItemBinding)bind(bindingComponent, view, R.layout.conference_detail_info_enter_meeting_item);
  }
}
