/*
 * Declares the binding for the fragment_contacts layout. It holds the layout's views, the included
 * toolbar binding and two view stubs as final fields, plus two @Bindable view models whose setters
 * are left abstract for a subclass. The static inflate and bind methods all end in DataBindingUtil
 * or ViewDataBinding.bind with R.layout.fragment_contacts and cast the result to this type; the
 * overloads without a component use the default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class FragmentContactsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonInvite;

  @NonNull
  public final TextView buttonSelected;

  @NonNull
  public final RelativeLayout layoutInvite;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SuperTextView tvSearchKeyword;

  /**
   * These stubs are reached through ViewStubProxy, which is non-null even before a stub is
   * inflated.
   */
  @NonNull
  public final ViewStubProxy viewstubSelect;

  @NonNull
  public final ViewStubProxy viewstubStart;

  @Bindable
  protected ContactsSelectedViewModel mContactsSelectedViewModel;

  @Bindable
  protected ContactsViewModel mContactsViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from it.
   */
  protected FragmentContactsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button buttonInvite, TextView buttonSelected, RelativeLayout layoutInvite,
      RecyclerView rvContact, SwipeRefreshLayout swiperefreshlayout, TextView textCompany,
      TextView textCount, ToolbarBinding toolbar, SuperTextView tvSearchKeyword,
      ViewStubProxy viewstubSelect, ViewStubProxy viewstubStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvite = buttonInvite;
    this.buttonSelected = buttonSelected;
    this.layoutInvite = layoutInvite;
    this.rvContact = rvContact;
    this.swiperefreshlayout = swiperefreshlayout;
    this.textCompany = textCompany;
    this.textCount = textCount;
    this.toolbar = toolbar;
    // Makes this binding the container of the included toolbar binding, so rebind requests from
    // the toolbar go through this one.
    setContainedBinding(this.toolbar);
    this.tvSearchKeyword = tvSearchKeyword;
    this.viewstubSelect = viewstubSelect;
    this.viewstubStart = viewstubStart;
  }

  public abstract void setContactsSelectedViewModel(
      @Nullable ContactsSelectedViewModel contactsSelectedViewModel);

  @Nullable
  public ContactsSelectedViewModel getContactsSelectedViewModel() {
    return mContactsSelectedViewModel;
  }

  public abstract void setContactsViewModel(@Nullable ContactsViewModel contactsViewModel);

  @Nullable
  public ContactsViewModel getContactsViewModel() {
    return mContactsViewModel;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentContactsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentContactsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_contacts instead of inflating a new one.
   */
  public static FragmentContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentContactsBinding)bind(component, view, R.layout.fragment_contacts);
  }
}
