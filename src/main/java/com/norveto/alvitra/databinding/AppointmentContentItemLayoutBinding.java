/*
 * Abstract binding for appointment_content_item_layout: it keeps the icon and two text views as
 * public fields, along with a bindable CommonRecyclerItemModel item whose setter a subclass
 * implements. Static inflate and bind factories build the concrete instance through
 * DataBindingUtil from the layout id.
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
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

public abstract class AppointmentContentItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvDesp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing value for the item variable: set by the subclass's setItem and returned unchanged by
   * getItem, so it is null until an item is set.
   */
  @Bindable
  protected CommonRecyclerItemModel mItem;

  protected AppointmentContentItemLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ImageView ivRight, TextView tvDesp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.tvDesp = tvDesp;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the item and schedule a rebind so the three views follow it; null is
   * accepted.
   */
  public abstract void setItem(@Nullable CommonRecyclerItemModel Item);

  @Nullable
  public CommonRecyclerItemModel getItem() {
    return mItem;
  }

  /**
   * These factories default to DataBindingUtil's default component and cast the result. The cast
   * relies on R.layout.appointment_content_item_layout being mapped to a subclass of this type.
   */
  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AppointmentContentItemLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.appointment_content_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppointmentContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (AppointmentContentItemLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.appointment_content_item_layout, null, false, component);
  }

  /**
   * Binds an already inflated appointment_content_item_layout root instead of inflating a new
   * view.
   */
  public static AppointmentContentItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AppointmentContentItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (AppointmentContentItemLayoutBinding)bind(component, view, R.layout.appointment_content_item_layout);
  }
}
