/*
 * Declares typed view handles and a bindable item for the contact detail row layout, and offers
 * static inflate and bind factories. Each factory passes the contact_detail_item_layout id to
 * DataBindingUtil, which builds the concrete binding, and casts the result. A subclass implements
 * setItem, and getItem returns the stored mItem.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactDetailItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.ImageView ivRight;
    @NonNull
    public final android.widget.TextView tvDesp;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Holds the current row model. It is written by setItem in the subclass and stays null until
     * then.
     */
    @Bindable
    protected com.norveto.alvitra.common.data.CommonRecyclerItemModel mItem;

    protected ContactDetailItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.ImageView ivRight
        , android.widget.TextView tvDesp
        , android.widget.TextView tvTitle
        ) {
        // localFieldCount sets how many observable registration slots the base class keeps for
        // this binding.
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.tvDesp = tvDesp;
        this.tvTitle = tvTitle;
    }
    public abstract void setItem(@Nullable com.norveto.alvitra.common.data.CommonRecyclerItemModel Item);
    @Nullable
    public com.norveto.alvitra.common.data.CommonRecyclerItemModel getItem() {
        return mItem;
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ContactDetailItemLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_detail_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This passes a null parent and false, so the root is inflated detached and the caller must
     * attach it.
     */
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ContactDetailItemLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_detail_item_layout, null, false, bindingComponent);
    }
    public static ContactDetailItemLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from contact_detail_item_layout instead of inflating a new
     * one.
     */
    public static ContactDetailItemLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ContactDetailItemLayoutBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.contact_detail_item_layout);
    }
}
