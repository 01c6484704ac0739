/*
 * Holds the typed views of the toolbar layout and its single bindable ToolbarModel, and leaves
 * setModel abstract for a subclass that updates the views. The inflate overloads and bind create
 * the binding for the toolbar layout or attach it to an existing view, using DataBindingUtil's
 * default component when none is passed.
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
import com.norveto.alvitra.common.data.ToolbarModel;

public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * Read through getModel; only setModel is meant to change it.
     */
    @Bindable
    protected ToolbarModel mModel;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;


    /**
     * The subclass supplies the mapped views in this order; each handle is final and set once.
     */
    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivBack
        , ImageView ivRight
        , TextView tvRight
        , TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass is expected to store the model and schedule a rebind.
     */
    public abstract void setModel(@Nullable ToolbarModel Model);
    @Nullable
    public ToolbarModel getModel() {
        return mModel;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ToolbarBinding>inflate(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller adds the root view to a container itself.
        return DataBindingUtil.<ToolbarBinding>inflate(inflater, R.layout.toolbar, null, false, bindingComponent);
    }
    public static ToolbarBinding bind(@NonNull View view) {
        // Delegates with the default component; the view must come from the toolbar layout for the
        // cast below to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ToolbarBinding)bind(bindingComponent, view, R.layout.toolbar);
    }
}
