/*
 * Declares the binding for the contacts list footer row: a textCount TextView and one bindable
 * variable, the footer view model. The setter is abstract so the concrete subclass can mark itself
 * dirty and rebind. The static inflate and bind helpers all resolve to the
 * contact_recycler_item_footer layout. When no DataBindingComponent is given, they use
 * DataBindingUtil's default one.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel;

public abstract class ContactRecyclerItemFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView textCount;

  @Bindable
  protected ContactsItemFooterViewModel mFooterViewModel;

  protected ContactRecyclerItemFooterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textCount) {
    // _localFieldCount tells the base class how many observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.textCount = textCount;
  }

  public abstract void setFooterViewModel(@Nullable ContactsItemFooterViewModel footerViewModel);

  @Nullable
  public ContactsItemFooterViewModel getFooterViewModel() {
    return mFooterViewModel;
  }

  @NonNull
  public static ContactRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root. The cast holds because this
    // layout binds to this type.
    return (ContactRecyclerItemFooterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_recycler_item_footer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContactRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactRecyclerItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attach.
    return (ContactRecyclerItemFooterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_recycler_item_footer, null, false, bindingComponent);
  }

  public static ContactRecyclerItemFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContactRecyclerItemFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated footer view rather than creating one.
    return (ContactRecyclerItemFooterBinding)bind(bindingComponent, view, R.layout.contact_recycler_item_footer);
  }
}
