/*
 * Abstract binding type for fragment_webview, with no view fields and no variables. All of the
 * static inflate and bind overloads go through DataBindingUtil with R.layout.fragment_webview, and
 * the shorter overloads fill in the default DataBindingComponent.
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

import com.norveto.alvitra.R;

/**
 * Binding for fragment_webview, which binds no views or variables.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
    /**
     * The local field count is passed straight through to ViewDataBinding.
     */
    protected FragmentWebviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds, which may be null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
        // layout parameters.
        return DataBindingUtil.<FragmentWebviewBinding>inflate(inflater, R.layout.fragment_webview, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach, so the caller must add the root view
        // itself.
        return DataBindingUtil.<FragmentWebviewBinding>inflate(inflater, R.layout.fragment_webview, null, false, component);
    }
    public static FragmentWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Looks up or creates the binding for a view that is already inflated from
        // fragment_webview. The cast holds because the binding is built for that layout.
        return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
    }
}
