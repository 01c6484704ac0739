/*
 * Gives typed access to the views of the department row layout contact_dep_recycler_item: two
 * images, a name, a description and a divider. It also holds two bindable variables, the row's
 * ContactsDepItemViewModel and a ContactsViewModel.OnContactsListener. The setters are abstract,
 * so a concrete subclass turns each assignment into dirty flags and a rebind. The static inflate
 * and bind overloads all resolve to that one layout id.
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
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class ContactDepRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final TextView textDesp;

  @NonNull
  public final TextView textName;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Read by the concrete binding when it rebinds. It is null until the setter is called.
   */
  @Bindable
  protected ContactsDepItemViewModel mDepItemViewModel;

  @Bindable
  protected ContactsViewModel.OnContactsListener mOnContactsListener;

  /**
   * Views are stored as the subclass located them. _localFieldCount is the number of observable
   * objects the subclass may register.
   */
  protected ContactDepRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageRight, ImageView imageSelect, TextView textDesp,
      TextView textName, View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRight = imageRight;
    this.imageSelect = imageSelect;
    this.textDesp = textDesp;
    this.textName = textName;
    this.viewBottomDivider = viewBottomDivider;
  }

  /**
   * Abstract so the concrete binding can mark the model dirty and schedule a rebind, in addition
   * to storing it.
   */
  public abstract void setDepItemViewModel(@Nullable ContactsDepItemViewModel depItemViewModel);

  @Nullable
  public ContactsDepItemViewModel getDepItemViewModel() {
    return mDepItemViewModel;
  }

  public abstract void setOnContactsListener(
      @Nullable ContactsViewModel.OnContactsListener onContactsListener);

  @Nullable
  public ContactsViewModel.OnContactsListener getOnContactsListener() {
    return mOnContactsListener;
  }

  /**
   * Uses the default binding component, so no custom binding adapters are supplied.
   */
  @NonNull
  public static ContactDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ContactDepRecyclerItemBinding>inflate(inflater, R.layout.contact_dep_recycler_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContactDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the row view comes back detached. A
   * RecyclerView adapter or another caller must add it to a parent.
   */
  @NonNull
  public static ContactDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ContactDepRecyclerItemBinding>inflate(inflater, R.layout.contact_dep_recycler_item, null, false, bindingComponent);
  }

  public static ContactDepRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from contact_dep_recycler_item, because the lookup is keyed
   * by that layout id before the cast.
   */
  public static ContactDepRecyclerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ContactDepRecyclerItemBinding)bind(bindingComponent, view, R.layout.contact_dep_recycler_item);
  }
}
