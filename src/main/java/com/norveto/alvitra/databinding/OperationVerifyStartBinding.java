/*
 * Holds the single button of the operation_verify_start layout and gives static ways to inflate
 * that layout, or bind an existing view to it, all through DataBindingUtil. It declares no
 * bindable variables, so it only offers typed access to the button.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norveto.alvitra.R;

public abstract class OperationVerifyStartBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOperationMineVerify;

    /**
     * localFieldCount comes from the subclass and sets how many observed-field slots the base
     * class keeps.
     */
    protected OperationVerifyStartBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnOperationMineVerify
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnOperationMineVerify = btnOperationMineVerify;
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The forms without a component fill in DataBindingUtil's default component and pass it to
        // the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<OperationVerifyStartBinding>inflate(inflater, R.layout.operation_verify_start, root, attachToRoot, component);
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attaching, so the caller places the returned root itself.
        return DataBindingUtil.<OperationVerifyStartBinding>inflate(inflater, R.layout.operation_verify_start, null, false, component);
    }
    public static OperationVerifyStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OperationVerifyStartBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Lookup is by the operation_verify_start layout id, and the cast assumes view is that
        // layout's root.
        return (OperationVerifyStartBinding)bind(component, view, R.layout.operation_verify_start);
    }
}
