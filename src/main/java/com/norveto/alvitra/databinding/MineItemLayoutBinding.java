/*
 * Declares the views and the single bindable item of the mine item layout, and gives static entry
 * points that inflate or bind that layout through DataBindingUtil. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.mine_item_layout, and the forms without a component use
 * the default one. The concrete subclass supplies setItem and the rebinding logic.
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

public abstract class MineItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TextView tvDesp;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set by the subclass's setItem and read back by getItem. It is null until an item is given.
     */
    @Bindable
    protected CommonRecyclerItemModel mItem;

    /**
     * localFieldCount tells the base class how many observed-field slots to keep. The view
     * references arrive already resolved and are stored as they are.
     */
    protected MineItemLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivIcon
        , ImageView ivRight
        , TextView tvDesp
        , TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.tvDesp = tvDesp;
        this.tvTitle = tvTitle;
    }
    public abstract void setItem(@Nullable CommonRecyclerItemModel item);
    @Nullable
    public CommonRecyclerItemModel getItem() {
        return mItem;
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<MineItemLayoutBinding>inflate(inflater, R.layout.mine_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root to
        // a view hierarchy itself.
        return DataBindingUtil.<MineItemLayoutBinding>inflate(inflater, R.layout.mine_item_layout, null, false, component);
    }
    public static MineItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MineItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks the binding up by the mine_item_layout id. The cast relies on view being the root
        // of that layout.
        return (MineItemLayoutBinding)bind(component, view, R.layout.mine_item_layout);
    }
}
