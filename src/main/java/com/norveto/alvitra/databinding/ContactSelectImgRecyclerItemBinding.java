/*
 * Declares the binding for a selected-contact image row. It holds an imageAvatar ImageView and two
 * bindable variables, the row's ContactsSelectItemViewModel and a ContactsSelectedViewModel. Both
 * setters are abstract, leaving dirty tracking and rebinding to the concrete subclass, while the
 * getters return the stored fields. The static inflate and bind helpers all resolve to the
 * contact_select_img_recycler_item layout and use DataBindingUtil's default component when none is
 * given.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

public abstract class ContactSelectImgRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAvatar;

  @Bindable
  protected ContactsSelectItemViewModel mItemModel;

  @Bindable
  protected ContactsSelectedViewModel mViewModel;

  protected ContactSelectImgRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageAvatar) {
    // _localFieldCount tells the base class how many observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAvatar = imageAvatar;
  }

  public abstract void setItemModel(@Nullable ContactsSelectItemViewModel itemModel);

  @Nullable
  public ContactsSelectItemViewModel getItemModel() {
    return mItemModel;
  }

  public abstract void setViewModel(@Nullable ContactsSelectedViewModel viewModel);

  @Nullable
  public ContactsSelectedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactSelectImgRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactSelectImgRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the view is added to root. The cast holds because this layout
    // binds to this type.
    return (ContactSelectImgRecyclerItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_select_img_recycler_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContactSelectImgRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactSelectImgRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the new view is not attached anywhere.
    return (ContactSelectImgRecyclerItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_select_img_recycler_item, null, false, bindingComponent);
  }

  public static ContactSelectImgRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContactSelectImgRecyclerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view of this layout instead of inflating one.
    return (ContactSelectImgRecyclerItemBinding)bind(bindingComponent, view, R.layout.contact_select_img_recycler_item);
  }
}
