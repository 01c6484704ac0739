/*
 * Abstract binding for the welcome_item layout. It exposes the layout's icon ImageView and a
 * bindable WelcomeItemViewModel item. The static inflate and bind overloads build an instance
 * through DataBindingUtil, using its default DataBindingComponent when none is passed, and cast
 * the result to this type. The concrete binding implements setItem.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.welcome.WelcomeItemViewModel;

public abstract class WelcomeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWelcomeIcon;

  @Bindable
  protected WelcomeItemViewModel mItem;

  protected WelcomeItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivWelcomeIcon) {
    // _localFieldCount sets how many observable slots the parent class reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWelcomeIcon = ivWelcomeIcon;
  }

  public abstract void setItem(@Nullable WelcomeItemViewModel item);

  @Nullable
  public WelcomeItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates welcome_item and attaches it to root only when attachToRoot is
    // true.
    return (WelcomeItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.welcome_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment.
    return (WelcomeItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.welcome_item, null, false, bindingComponent);
  }

  public static WelcomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WelcomeItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view against welcome_item and casts the binding it gets back.
    return (WelcomeItemBinding)bind(bindingComponent, view, R.layout.welcome_item);
  }
}
