/*
 * Declares the typed handle for the fragment_conference_client layout. It exposes fourteen views
 * as public final fields, the included toolbar binding among them, and one bindable view model
 * slot. The getter returns the stored model, while setOtherViewModel is abstract so a subclass can
 * schedule a rebind when the model changes. Static inflate and bind overloads build or attach an
 * instance through DataBindingUtil; the overloads without a component fall back to the default
 * one.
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel;

public abstract class FragmentConferenceClientBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherEnterMeetingBrowserMeeting;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingPassword;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingPasswordNo;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvMeetingAddress;

  @NonNull
  public final TextView tvMeetingNumber;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  /**
   * Holds the model last passed to setOtherViewModel; the getter returns it unchanged, null
   * included.
   */
  @Bindable
  protected ConferenceOtherViewModel mOtherViewModel;

  /**
   * The parameter order must match the order in which the subclass passes the located views; each
   * one is stored unchanged.
   */
  protected FragmentConferenceClientBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView otherEnterMeetingBrowserMeeting,
      TextView otherEnterMeetingBrowserMeetingNo, TextView otherEnterMeetingBrowserMeetingPassword,
      TextView otherEnterMeetingBrowserMeetingPasswordNo, ToolbarBinding toolbar,
      TextView tvMeetingAddress, TextView tvMeetingNumber, TextView tvTips3, TextView tvTips4,
      TextView tvTitle, TextView tvTitle2, TextView tvTitle3, View viewDivider,
      View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserMeeting = otherEnterMeetingBrowserMeeting;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
    this.otherEnterMeetingBrowserMeetingPasswordNo = otherEnterMeetingBrowserMeetingPasswordNo;
    this.toolbar = toolbar;
    // Registers the toolbar as a contained binding straight after it is assigned, so the link
    // never sees a null field.
    setContainedBinding(this.toolbar);
    this.tvMeetingAddress = tvMeetingAddress;
    this.tvMeetingNumber = tvMeetingNumber;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  public abstract void setOtherViewModel(@Nullable ConferenceOtherViewModel otherViewModel);

  @Nullable
  public ConferenceOtherViewModel getOtherViewModel() {
    return mOtherViewModel;
  }

  @NonNull
  public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; attachToRoot decides whether the
    // root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentConferenceClientBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_conference_client, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed and nothing is attached, so the caller adds the returned root view
    // itself.
    return (FragmentConferenceClientBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_conference_client, null, false, component);
  }

  public static FragmentConferenceClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConferenceClientBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches to a view already inflated from fragment_conference_client; the cast assumes that
    // layout maps to this class.
    return (FragmentConferenceClientBinding)bind(component, view, R.layout.fragment_conference_client);
  }
}
