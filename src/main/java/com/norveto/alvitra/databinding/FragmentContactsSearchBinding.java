/*
 * Declares the typed binding for the contacts search layout: final fields give direct access to
 * its views, and two protected fields hold the search and selected-contacts view models behind
 * nullable getters. Subclasses supply the view instances through the constructor and implement the
 * two setters, which are expected to store the model and schedule a rebind. Static inflate and
 * bind methods build the binding from R.layout.fragment_contacts_search, using the default
 * DataBindingComponent when none is given.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

/**
 * Every view field is final and set once by the constructor, so none can be replaced after
 * construction.
 */
public abstract class FragmentContactsSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonInvite;

  @NonNull
  public final TextView buttonSelected;

  @NonNull
  public final EditText etSearchKeyword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutInvite;

  @NonNull
  public final RecyclerView rvContact;

  /**
   * Here toolbar is a plain ConstraintLayout view, not an included binding.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final SuperTextView tvSearchKeyword;

  @Bindable
  protected ContactsSearchViewModel mContactsSearchViewModel;

  @Bindable
  protected ContactsSelectedViewModel mContactsSelectedViewModel;

  /**
   * Subclasses pass the views already cast from the inflated tree; _localFieldCount sizes the
   * table of observable registrations kept by ViewDataBinding.
   */
  protected FragmentContactsSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button buttonInvite, TextView buttonSelected, EditText etSearchKeyword, ImageView ivBack,
      RelativeLayout layoutInvite, RecyclerView rvContact, ConstraintLayout toolbar,
      SuperTextView tvSearchKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInvite = buttonInvite;
    this.buttonSelected = buttonSelected;
    this.etSearchKeyword = etSearchKeyword;
    this.ivBack = ivBack;
    this.layoutInvite = layoutInvite;
    this.rvContact = rvContact;
    this.toolbar = toolbar;
    this.tvSearchKeyword = tvSearchKeyword;
  }

  @Nullable
  public ContactsSearchViewModel getContactsSearchViewModel() {
    return mContactsSearchViewModel;
  }

  @Nullable
  public ContactsSelectedViewModel getContactsSelectedViewModel() {
    return mContactsSelectedViewModel;
  }

  /**
   * Implementations store the model and mark the binding dirty, so views update on the next
   * rebind.
   */
  public abstract void setContactsSearchViewModel(
      @Nullable ContactsSearchViewModel contactsSearchViewModel);

  public abstract void setContactsSelectedViewModel(
      @Nullable ContactsSelectedViewModel contactsSelectedViewModel);

  /**
   * Uses the default component; whether the result is attached is decided by attachToRoot and
   * root.
   */
  @NonNull
  public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the inflated layout's binding class is this one or a subclass.
    return (FragmentContactsSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * view tree itself.
   */
  @NonNull
  public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentContactsSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_search, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_contacts_search, using the default component.
   */
  public static FragmentContactsSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentContactsSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Checks the view's layout against R.layout.fragment_contacts_search before returning the cast
    // binding.
    return (FragmentContactsSearchBinding)bind(component, view, R.layout.fragment_contacts_search);
  }
}
