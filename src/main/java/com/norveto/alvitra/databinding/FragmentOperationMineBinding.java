/*
 * Holds the views of the operation list screen, a verify button, a list, a title text and an
 * included toolbar binding, and offers static inflate and bind factories for the
 * fragment_operation_mine layout. The inflate overloads without a component pass DataBindingUtil's
 * default component, and those without a parent inflate with no root and attachToRoot false. bind
 * wraps a view that is already inflated and casts the result to this type.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * 我的运营界面
 */
public abstract class FragmentOperationMineBinding extends ViewDataBinding {

    @NonNull public final Button btnOperationMineVerify;

    @NonNull public final RecyclerView rvOperationMineList;

    @NonNull public final ToolbarBinding toolbar;

    @NonNull public final TextView tvOperationMineTitle;

    /**
     * The views arrive already located; localFieldCount is the number of observed fields that the
     * concrete subclass tracks.
     */
    protected FragmentOperationMineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        Button btnOperationMineVerify, RecyclerView rvOperationMineList, ToolbarBinding toolbar,
        TextView tvOperationMineTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnOperationMineVerify = btnOperationMineVerify;
        this.rvOperationMineList = rvOperationMineList;
        this.toolbar = toolbar;
        // Registers the included toolbar binding as contained in this one, right after the field
        // is set.
        setContainedBinding(this.toolbar);
        this.tvOperationMineTitle = tvOperationMineTitle;
    }

    @NonNull
    public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument fixes the return type; the layout id decides which binding
        // DataBindingUtil builds.
        return DataBindingUtil.<FragmentOperationMineBinding>inflate(inflater, R.layout.fragment_operation_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationMineBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the caller must attach the returned root view itself.
        return DataBindingUtil.<FragmentOperationMineBinding>inflate(inflater, R.layout.fragment_operation_mine, null, false, bindingComponent);
    }

    public static FragmentOperationMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOperationMineBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding for the view as the fragment_operation_mine layout and narrows its
        // type.
        return (FragmentOperationMineBinding)bind(bindingComponent, view, R.layout.fragment_operation_mine);
    }
}
