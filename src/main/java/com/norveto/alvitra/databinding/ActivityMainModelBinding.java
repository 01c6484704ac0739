/*
 * Holds final references to the widgets of the activity_main_model layout, plus a nested
 * ToolbarBinding for the included toolbar. It also exposes static inflate and bind factories that
 * return a concrete instance through DataBindingUtil. The factories pick the layout id and the
 * binding component. The concrete subclass then locates the views and hands them to the protected
 * constructor, which stores them and links the toolbar binding. Callers reach the views through
 * these public fields instead of looking them up by id.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

public abstract class ActivityMainModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView displaySelfSetting;

  @NonNull
  public final TextView displaySelfTitle;

  @NonNull
  public final LinearLayout fixedLayout;

  @NonNull
  public final RelativeLayout layoutInterval;

  @NonNull
  public final LinearLayout layoutMainSecondRow;

  @NonNull
  public final LinearLayout layoutParallelSecondRow;

  @NonNull
  public final RelativeLayout layoutPolling;

  @NonNull
  public final TextView mainLayoutSetting;

  @NonNull
  public final TextView mainLayoutTitle;

  /**
   * Each RecyclerView field is only a reference to the list view; this binding sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView mainMemeberFixList;

  @NonNull
  public final RelativeLayout mainMemeberPollingLayout;

  @NonNull
  public final RelativeLayout mainMemeberPollingLayoutSecond;

  @NonNull
  public final RecyclerView mainMemeberPollingList;

  @NonNull
  public final RecyclerView mainMemeberPollingListSecond;

  @NonNull
  public final TextView mainOtherMeetingSetting;

  @NonNull
  public final TextView mainOtherMeetingTitle;

  @NonNull
  public final TextView mainPollingIntervalSetting;

  @NonNull
  public final TextView mainPollingIntervalTitle;

  @NonNull
  public final TextView mainPollingSetting;

  @NonNull
  public final TextView mainPollingTitle;

  @NonNull
  public final TextView mainScreenSetting;

  @NonNull
  public final TextView mainScreenTitle;

  @NonNull
  public final LinearLayout mainView;

  /**
   * These four fields, and the four parallelView ones below, are typed as plain View, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final View mainViewFirst;

  @NonNull
  public final View mainViewFourth;

  @NonNull
  public final View mainViewSecond;

  @NonNull
  public final View mainViewThird;

  @NonNull
  public final RecyclerView parallelMemeberList;

  @NonNull
  public final LinearLayout parallelView;

  @NonNull
  public final View parallelViewFirst;

  @NonNull
  public final View parallelViewFourth;

  @NonNull
  public final View parallelViewSecond;

  @NonNull
  public final View parallelViewThird;

  /**
   * Nested binding for the included toolbar layout; the toolbar's own views are reached through
   * this object, not as fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvParallelTitle;

  @NonNull
  public final TextView tvPollingTip;

  /**
   * Parameters follow the field declaration order, and the subclass must pass each view in exactly
   * this position. Many neighbouring parameters share a type (TextView, View, LinearLayout), so
   * swapping two of them would still compile but would attach fields to the wrong widgets.
   */
  protected ActivityMainModelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView displaySelfSetting, TextView displaySelfTitle,
      LinearLayout fixedLayout, RelativeLayout layoutInterval, LinearLayout layoutMainSecondRow,
      LinearLayout layoutParallelSecondRow, RelativeLayout layoutPolling, TextView mainLayoutSetting,
      TextView mainLayoutTitle, RecyclerView mainMemeberFixList,
      RelativeLayout mainMemeberPollingLayout, RelativeLayout mainMemeberPollingLayoutSecond,
      RecyclerView mainMemeberPollingList, RecyclerView mainMemeberPollingListSecond,
      TextView mainOtherMeetingSetting, TextView mainOtherMeetingTitle,
      TextView mainPollingIntervalSetting, TextView mainPollingIntervalTitle,
      TextView mainPollingSetting, TextView mainPollingTitle, TextView mainScreenSetting,
      TextView mainScreenTitle, LinearLayout mainView, View mainViewFirst, View mainViewFourth,
      View mainViewSecond, View mainViewThird, RecyclerView parallelMemeberList,
      LinearLayout parallelView, View parallelViewFirst, View parallelViewFourth,
      View parallelViewSecond, View parallelViewThird, ToolbarBinding toolbar,
      TextView tvMainTitle, TextView tvParallelTitle, TextView tvPollingTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displaySelfSetting = displaySelfSetting;
    this.displaySelfTitle = displaySelfTitle;
    this.fixedLayout = fixedLayout;
    this.layoutInterval = layoutInterval;
    this.layoutMainSecondRow = layoutMainSecondRow;
    this.layoutParallelSecondRow = layoutParallelSecondRow;
    this.layoutPolling = layoutPolling;
    this.mainLayoutSetting = mainLayoutSetting;
    this.mainLayoutTitle = mainLayoutTitle;
    this.mainMemeberFixList = mainMemeberFixList;
    this.mainMemeberPollingLayout = mainMemeberPollingLayout;
    this.mainMemeberPollingLayoutSecond = mainMemeberPollingLayoutSecond;
    this.mainMemeberPollingList = mainMemeberPollingList;
    this.mainMemeberPollingListSecond = mainMemeberPollingListSecond;
    this.mainOtherMeetingSetting = mainOtherMeetingSetting;
    this.mainOtherMeetingTitle = mainOtherMeetingTitle;
    this.mainPollingIntervalSetting = mainPollingIntervalSetting;
    this.mainPollingIntervalTitle = mainPollingIntervalTitle;
    this.mainPollingSetting = mainPollingSetting;
    this.mainPollingTitle = mainPollingTitle;
    this.mainScreenSetting = mainScreenSetting;
    this.mainScreenTitle = mainScreenTitle;
    this.mainView = mainView;
    this.mainViewFirst = mainViewFirst;
    this.mainViewFourth = mainViewFourth;
    this.mainViewSecond = mainViewSecond;
    this.mainViewThird = mainViewThird;
    this.parallelMemeberList = parallelMemeberList;
    this.parallelView = parallelView;
    this.parallelViewFirst = parallelViewFirst;
    this.parallelViewFourth = parallelViewFourth;
    this.parallelViewSecond = parallelViewSecond;
    this.parallelViewThird = parallelViewThird;
    this.toolbar = toolbar;
    // Registers the toolbar binding as contained by this one, so its rebind requests are routed
    // through this binding and run in the same pass.
    setContainedBinding(this.toolbar);
    this.tvMainTitle = tvMainTitle;
    this.tvParallelTitle = tvParallelTitle;
    this.tvPollingTip = tvPollingTip;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was set with
   * DataBindingUtil.setDefaultComponent; with attachToRoot true the inflated tree is added to
   * root.
   */
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil mapping R.layout.activity_main_model to a subclass of
    // this type, so the object returned is the concrete binding.
    return (ActivityMainModelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main_model, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root params are not resolved against any container
   * and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityMainModelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main_model, null, false, component);
  }

  /**
   * Expects the root view of an already inflated activity_main_model layout and binds that
   * existing hierarchy instead of inflating a new one.
   */
  public static ActivityMainModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainModelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityMainModelBinding)bind(component, view, R.layout.activity_main_model);
  }
}
