/*
 * Abstract binding for the conference web-entry layout, exposing its title, divider, three meeting
 * TextViews and the included toolbar as public fields. It also holds a ConferenceOtherViewModel
 * slot that the subclass fills through setWebViewModel. The static inflate and bind overloads all
 * resolve to R.layout.fragment_conference_web, either creating a view tree or wrapping an existing
 * one, and return the result cast to this type.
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

public abstract class FragmentConferenceWebBinding extends ViewDataBinding {
  /**
   * These three TextViews are the id-bearing views; the subclass writes the meeting data into
   * different, id-less views of its own.
   */
  @NonNull
  public final TextView otherEnterMeetingBrowserAddress;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingNo;

  @NonNull
  public final TextView otherEnterMeetingBrowserMeetingPassword;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Null until setWebViewModel is called; the getter returns it as stored.
   */
  @Bindable
  protected ConferenceOtherViewModel mWebViewModel;

  protected FragmentConferenceWebBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView otherEnterMeetingBrowserAddress,
      TextView otherEnterMeetingBrowserMeetingNo, TextView otherEnterMeetingBrowserMeetingPassword,
      ToolbarBinding toolbar, TextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherEnterMeetingBrowserAddress = otherEnterMeetingBrowserAddress;
    this.otherEnterMeetingBrowserMeetingNo = otherEnterMeetingBrowserMeetingNo;
    this.otherEnterMeetingBrowserMeetingPassword = otherEnterMeetingBrowserMeetingPassword;
    this.toolbar = toolbar;
    // Only the toolbar is a nested binding; the remaining fields are plain views and need no
    // registration.
    setContainedBinding(this.toolbar);
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  public abstract void setWebViewModel(@Nullable ConferenceOtherViewModel webViewModel);

  @Nullable
  public ConferenceOtherViewModel getWebViewModel() {
    return mWebViewModel;
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component; the four-argument overload performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceWebBinding)DataBindingUtil.<FragmentConferenceWebBinding>inflate(inflater, R.layout.fragment_conference_web, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the caller must attach the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConferenceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceWebBinding)DataBindingUtil.<FragmentConferenceWebBinding>inflate(inflater, R.layout.fragment_conference_web, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static FragmentConferenceWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConferenceWebBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentConferenceWebBinding)bind(bindingComponent, view, R.layout.fragment_conference_web);
  }
}
