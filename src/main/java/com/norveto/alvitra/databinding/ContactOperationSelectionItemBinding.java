/*
 * Declares the binding for one operation-selection row: a title TextView plus two bindable
 * variables, a selection listener and the row's item view model. The setters are abstract so the
 * concrete subclass can record dirty state and rebind, while the getters just return the stored
 * fields. The static inflate and bind helpers all resolve to the contact_operation_selection_item
 * layout. The overloads without a DataBindingComponent use DataBindingUtil's default component.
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
import com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;

public abstract class ContactOperationSelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOperationSelectionTitle;

  @Bindable
  protected OperationSelectionViewModel.OnSelectionListener mListener;

  @Bindable
  protected OperationSelectionItemViewModel mOperationSelectModel;

  protected ContactOperationSelectionItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView tvOperationSelectionTitle) {
    // _localFieldCount tells the base class how many observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOperationSelectionTitle = tvOperationSelectionTitle;
  }

  public abstract void setListener(@Nullable OperationSelectionViewModel.OnSelectionListener listener);

  @Nullable
  public OperationSelectionViewModel.OnSelectionListener getListener() {
    return mListener;
  }

  public abstract void setOperationSelectModel(@Nullable OperationSelectionItemViewModel operationSelectModel);

  @Nullable
  public OperationSelectionItemViewModel getOperationSelectModel() {
    return mOperationSelectModel;
  }

  @NonNull
  public static ContactOperationSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactOperationSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root. The cast holds because this
    // layout binds to this type.
    return (ContactOperationSelectionItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_operation_selection_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContactOperationSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactOperationSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given and nothing is attached, so the new view gets no layout params from a
    // parent.
    return (ContactOperationSelectionItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_operation_selection_item, null, false, bindingComponent);
  }

  public static ContactOperationSelectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContactOperationSelectionItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (ContactOperationSelectionItemBinding)bind(bindingComponent, view, R.layout.contact_operation_selection_item);
  }
}
