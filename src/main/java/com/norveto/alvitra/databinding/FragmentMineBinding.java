/*
 * Defines the base type for the "mine" layout binding. It holds plain view references and six
 * included MineItemLayoutBinding rows, each linked to this binding through setContainedBinding.
 * One bindable variable, mFragment of type MineFragment, is read through getFragment and is
 * written by the subclass's implementation of setFragment. Static factories inflate or bind
 * R.layout.fragment_mine through DataBindingUtil, using the default component when none is passed.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.MineFragment;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeader;
  @NonNull
  public final MineItemLayoutBinding layoutEmail;
  @NonNull
  public final MineItemLayoutBinding layoutMyOperation;
  @NonNull
  public final MineItemLayoutBinding layoutMyconference;
  @NonNull
  public final MineItemLayoutBinding layoutPhone;
  @NonNull
  public final MineItemLayoutBinding layoutResetPswd;
  @NonNull
  public final MineItemLayoutBinding layoutSetting;
  @NonNull
  public final LinearLayout llFirst;
  @NonNull
  public final ConstraintLayout toolbar;
  @NonNull
  public final TextView tvChangeName;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final View viewDivider;
  @Bindable
  protected MineFragment mFragment;

  /**
   * _localFieldCount sizes the observed-field table in ViewDataBinding. The six
   * MineItemLayoutBinding arguments are included-layout bindings, and the rest are views.
   */
  protected FragmentMineBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHeader, MineItemLayoutBinding layoutEmail,
      MineItemLayoutBinding layoutMyOperation, MineItemLayoutBinding layoutMyconference,
      MineItemLayoutBinding layoutPhone, MineItemLayoutBinding layoutResetPswd,
      MineItemLayoutBinding layoutSetting, LinearLayout llFirst, ConstraintLayout toolbar,
      TextView tvChangeName, TextView tvName, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeader = ivHeader;
    this.layoutEmail = layoutEmail;
    // Each included row is linked to this binding as its container right after assignment. The
    // same step repeats for all six rows.
    setContainedBinding(this.layoutEmail);
    this.layoutMyOperation = layoutMyOperation;
    setContainedBinding(this.layoutMyOperation);
    this.layoutMyconference = layoutMyconference;
    setContainedBinding(this.layoutMyconference);
    this.layoutPhone = layoutPhone;
    setContainedBinding(this.layoutPhone);
    this.layoutResetPswd = layoutResetPswd;
    setContainedBinding(this.layoutResetPswd);
    this.layoutSetting = layoutSetting;
    setContainedBinding(this.layoutSetting);
    this.llFirst = llFirst;
    // Here toolbar is a ConstraintLayout view, not an included binding, so it is only stored.
    this.toolbar = toolbar;
    this.tvChangeName = tvChangeName;
    this.tvName = tvName;
    this.viewDivider = viewDivider;
  }

  //getters and abstract setters
  @Nullable
  public MineFragment getFragment() {
    // Returns null until setFragment has stored a value.
    return mFragment;
  }

  /**
   * getFragment reads mFragment, so an implementation must store the argument there for the getter
   * to reflect it. Null is allowed.
   */
  public abstract void setFragment(@Nullable MineFragment Fragment);

  @NonNull()
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  @SuppressWarnings("unchecked")
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the binding registered for fragment_mine is of another
    // type.
    return (FragmentMineBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull()
  @SuppressWarnings("unchecked")
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  @SuppressWarnings("unchecked")
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the root detached for the caller to attach.
    return (FragmentMineBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a fragment_mine inflation, because the layout id chooses the
    // binding class that is returned.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
