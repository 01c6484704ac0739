/*
 * Abstract binding for the contact detail layout. It exposes the header image, the name,
 * department and position texts, dividers, two containers and three nested bindings (the phone and
 * email item layouts and the toolbar). It also holds a ContactDetailViewModel slot that a subclass
 * fills through setViewModel. The static inflate and bind overloads resolve to
 * R.layout.fragment_contact_detail; the overloads without a component supply the default one, and
 * the inflater-only forms inflate without a parent.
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
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;

public abstract class FragmentContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ConstraintLayout layoutDesp;

  /**
   * layoutEmail and layoutPhone share the item layout's binding type, so the field, not the type,
   * tells which row is which.
   */
  @NonNull
  public final ContactDetailItemLayoutBinding layoutEmail;

  @NonNull
  public final ContactDetailItemLayoutBinding layoutPhone;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final TextView textDep;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPosition;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewLayoutDivider;

  /**
   * Stays null until setViewModel is called; the subclass reads it when binding.
   */
  @Bindable
  protected ContactDetailViewModel mViewModel;

  protected FragmentContactDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHeader, ConstraintLayout layoutDesp,
      ContactDetailItemLayoutBinding layoutEmail, ContactDetailItemLayoutBinding layoutPhone,
      LinearLayout llFirst, TextView textDep, TextView textName, TextView textPosition,
      ToolbarBinding toolbar, View viewDivider, View viewLayoutDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeader = ivHeader;
    this.layoutDesp = layoutDesp;
    this.layoutEmail = layoutEmail;
    // Each nested binding is registered with this parent so its pending work is executed alongside
    // the parent's pass; plain views need no such step.
    setContainedBinding(this.layoutEmail);
    this.layoutPhone = layoutPhone;
    setContainedBinding(this.layoutPhone);
    this.llFirst = llFirst;
    this.textDep = textDep;
    this.textName = textName;
    this.textPosition = textPosition;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.viewDivider = viewDivider;
    this.viewLayoutDivider = viewLayoutDivider;
  }

  /**
   * Abstract so that a concrete binding stores the model and marks its own dirty bits, as the
   * conference bindings above do.
   */
  public abstract void setViewModel(@Nullable ContactDetailViewModel viewModel);

  @Nullable
  public ContactDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component through; the four-argument overload does the inflation and
    // casts the result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContactDetailBinding)DataBindingUtil.<FragmentContactDetailBinding>inflate(inflater, R.layout.fragment_contact_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root and attachToRoot false mean the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentContactDetailBinding)DataBindingUtil.<FragmentContactDetailBinding>inflate(inflater, R.layout.fragment_contact_detail, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from this layout.
   */
  public static FragmentContactDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Casts the result of ViewDataBinding.bind for this layout id.
    return (FragmentContactDetailBinding)bind(bindingComponent, view, R.layout.fragment_contact_detail);
  }
}
