/*
 * Declares typed view fields and two view-model variables for the fragment_invite_contacts layout,
 * plus static entry points that inflate or bind that layout. A subclass passes every view into the
 * constructor and implements both setters. The getters only return the protected fields that those
 * setters assign. Overloads that take no component, or no parent, delegate using DataBindingUtil's
 * default component. Each path ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.fragment_invite_contacts.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.navibar.NavigatorBarView;

public abstract class FragmentInviteContactsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView buttonInvite;

  @NonNull
  public final TextView buttonSelected;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final RelativeLayout layoutInvite;

  @NonNull
  public final NavigatorBarView navBarView;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final SuperTextView tvSearch;

  /**
   * This is written by the subclass setter and read during executeBindings. It may be null, and
   * the bindings then fall back to null values.
   */
  @Bindable
  protected ContactsInviteViewModel mContactsInviteViewModel;

  /**
   * This is the second bindable variable. Its setter is abstract, so only the subclass decides
   * which dirty bit it marks.
   */
  @Bindable
  protected ContactsSelectedViewModel mContactsSelectedViewModel;

  /**
   * Every view parameter must come from the matching slot of the mapped layout. This constructor
   * only stores the views and does no lookup.
   */
  protected FragmentInviteContactsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCancel, TextView buttonInvite, TextView buttonSelected,
      IndexBar indexBar, RelativeLayout layoutInvite, NavigatorBarView navBarView,
      RecyclerView rvContact, TextView textView20, ConstraintLayout titleView, TextView tvNoData,
      SuperTextView tvSearch) {
    // _localFieldCount tells the base class how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.buttonInvite = buttonInvite;
    this.buttonSelected = buttonSelected;
    this.indexBar = indexBar;
    this.layoutInvite = layoutInvite;
    this.navBarView = navBarView;
    this.rvContact = rvContact;
    this.textView20 = textView20;
    this.titleView = titleView;
    this.tvNoData = tvNoData;
    this.tvSearch = tvSearch;
  }

  /**
   * The subclass must store the model and schedule a rebind. Setting the field alone would leave
   * the views stale.
   */
  public abstract void setContactsInviteViewModel(@Nullable ContactsInviteViewModel contactsInviteViewModel);

  @Nullable
  public ContactsInviteViewModel getContactsInviteViewModel() {
    return mContactsInviteViewModel;
  }

  public abstract void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel contactsSelectedViewModel);

  @Nullable
  public ContactsSelectedViewModel getContactsSelectedViewModel() {
    return mContactsSelectedViewModel;
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This only supplies the default component; inflation itself happens in the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The generic call casts to whatever binding DataBindingUtil associates with this layout, and
    // that binding is expected to extend this class.
    return DataBindingUtil.<FragmentInviteContactsBinding>inflate(inflater, R.layout.fragment_invite_contacts, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root is left detached, and the
    // caller adds it to a view tree later.
    return DataBindingUtil.<FragmentInviteContactsBinding>inflate(inflater, R.layout.fragment_invite_contacts, null, false, bindingComponent);
  }

  public static FragmentInviteContactsBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInviteContactsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from fragment_invite_contacts.
    return (FragmentInviteContactsBinding)bind(bindingComponent, view, R.layout.fragment_invite_contacts);
  }
}
