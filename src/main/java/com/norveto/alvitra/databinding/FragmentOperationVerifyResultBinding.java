/*
 * Holds the finish button and included toolbar binding of the operation verify-result layout, and
 * provides the same inflate and bind factories as the other screen bindings. Overloads without a
 * component pass DataBindingUtil's default component, and those without a parent inflate
 * unattached, with attachToRoot false. bind takes a view that is already inflated and casts the
 * binding found for the fragment_operation_verify_result layout.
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

public abstract class FragmentOperationVerifyResultBinding extends ViewDataBinding {

    @NonNull public final Button btnOperationVerifyResultFinish;

    @NonNull public final ToolbarBinding toolbar;

    /**
     * The subclass passes the button and toolbar binding already located in the root view, plus
     * its observed field count.
     */
    protected FragmentOperationVerifyResultBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, Button btnOperationVerifyResultFinish, ToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.btnOperationVerifyResultFinish = btnOperationVerifyResultFinish;
        this.toolbar = toolbar;
        // The toolbar is registered as a contained binding only after its field is set.
        setContainedBinding(this.toolbar);
    }

    @NonNull
    public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing attachToRoot true with a non-null root adds the inflated layout to that parent.
        return DataBindingUtil.<FragmentOperationVerifyResultBinding>inflate(inflater, R.layout.fragment_operation_verify_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperationVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view.
        return DataBindingUtil.<FragmentOperationVerifyResultBinding>inflate(inflater, R.layout.fragment_operation_verify_result, null, false, bindingComponent);
    }

    public static FragmentOperationVerifyResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOperationVerifyResultBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Narrows the binding found for this layout id to this type.
        return (FragmentOperationVerifyResultBinding)bind(bindingComponent, view, R.layout.fragment_operation_verify_result);
    }
}
