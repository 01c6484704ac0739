/*
 * Abstract binding for the video_invite_info_layout resource. It holds final references to that
 * layout's text views and its left and right guidelines, plus a bindable
 * ConferenceDetailEnterMeetingViewModel. The static inflate and bind overloads go through
 * DataBindingUtil and use its default DataBindingComponent when none is passed. They cast the
 * result to this type, so the concrete binding they return must implement
 * setConferenceDetailEnterMeetingViewModel and the rebinding work.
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

public abstract class VideoInviteInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherEnterMeetingBrowserAddress;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserTitle;

  @NonNull
  public final TextView otherEnterMeetingHardwareAddress;

  @NonNull
  public final TextView otherEnterMeetingHardwareTitle;

  @NonNull
  public final Guideline otherEnterMeetingLeft;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoInner;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoInnerTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoOuter;

  @NonNull
  public final TextView otherEnterMeetingPhoneNoOuterTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneTitle;

  @NonNull
  public final TextView otherEnterMeetingPhoneVmr;

  @NonNull
  public final Guideline otherEnterMeetingRight;

  @NonNull
  public final TextView otherEnterMeetingTitle;

  @Bindable
  protected ConferenceDetailEnterMeetingViewModel mConferenceDetailEnterMeetingViewModel;

  /**
   * The view arguments are stored as given, in the order the parameters list them;
   * _localFieldCount is passed on to ViewDataBinding, which sizes its observer slots with it.
   */
  protected VideoInviteInfoLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView otherEnterMeetingBrowserAddress,
      TextView otherEnterMeetingBrowserMeetingNo, TextView otherEnterMeetingBrowserTitle,
      TextView otherEnterMeetingHardwareAddress, TextView otherEnterMeetingHardwareTitle,
      Guideline otherEnterMeetingLeft, TextView otherEnterMeetingPhoneNoInner,
      TextView otherEnterMeetingPhoneNoInnerTitle, TextView otherEnterMeetingPhoneNoOuter,
      TextView otherEnterMeetingPhoneNoOuterTitle, TextView otherEnterMeetingPhoneTitle,
      TextView otherEnterMeetingPhoneVmr, Guideline otherEnterMeetingRight,
      TextView otherEnterMeetingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserTitle = otherEnterMeetingBrowserTitle;
    this.otherEnterMeetingHardwareAddress = otherEnterMeetingHardwareAddress;
    this.otherEnterMeetingHardwareTitle = otherEnterMeetingHardwareTitle;
    this.otherEnterMeetingLeft = otherEnterMeetingLeft;
    this.otherEnterMeetingPhoneNoInner = otherEnterMeetingPhoneNoInner;
    this.otherEnterMeetingPhoneNoInnerTitle = otherEnterMeetingPhoneNoInnerTitle;
    this.otherEnterMeetingPhoneNoOuter = otherEnterMeetingPhoneNoOuter;
    this.otherEnterMeetingPhoneNoOuterTitle = otherEnterMeetingPhoneNoOuterTitle;
    this.otherEnterMeetingPhoneTitle = otherEnterMeetingPhoneTitle;
    this.otherEnterMeetingPhoneVmr = otherEnterMeetingPhoneVmr;
    this.otherEnterMeetingRight = otherEnterMeetingRight;
    this.otherEnterMeetingTitle = otherEnterMeetingTitle;
  }

  /**
   * Declared abstract, so the concrete binding decides how assigning the model marks views for a
   * rebind.
   */
  public abstract void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel);

  @Nullable
  public ConferenceDetailEnterMeetingViewModel getConferenceDetailEnterMeetingViewModel() {
    return mConferenceDetailEnterMeetingViewModel;
  }

  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and builds its binding, attaching it to root only when
    // attachToRoot is true.
    return (VideoInviteInfoLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.video_invite_info_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoInviteInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so layout params from the root tag are not applied and the view
    // is not attached anywhere.
    return (VideoInviteInfoLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.video_invite_info_layout, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static VideoInviteInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoInviteInfoLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Checks the view against video_invite_info_layout through ViewDataBinding.bind and casts the
    // binding it gets back.
    return (VideoInviteInfoLayoutBinding)bind(bindingComponent, view, R.layout.video_invite_info_layout);
  }
}
