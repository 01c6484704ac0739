/*
 * Provides the factories for binding fragment_bind_email. The inflate overloads build the view
 * tree from the layout resource, and the bind overloads wrap an existing view built from it. When
 * no DataBindingComponent is given, DataBindingUtil.getDefaultComponent() is used, so every route
 * ends at DataBindingUtil.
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
 * Binding for fragment_bind_email, which binds no views or variables.
 */
public abstract class FragmentBindEmailBinding extends ViewDataBinding {
    /**
     * The base class uses the local field count to size its table of observed values.
     */
    protected FragmentBindEmailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // If root is non-null and attachToRoot is false, root supplies layout params only; the
        // view is not added to it.
        return DataBindingUtil.<FragmentBindEmailBinding>inflate(inflater, R.layout.fragment_bind_email, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Without a parent, the returned root is detached and its layout params are not resolved
        // against one.
        return DataBindingUtil.<FragmentBindEmailBinding>inflate(inflater, R.layout.fragment_bind_email, null, false, component);
    }
    public static FragmentBindEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBindEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The lookup uses the fragment_bind_email layout id, so the cast relies on the view coming
        // from that layout.
        return (FragmentBindEmailBinding)bind(component, view, R.layout.fragment_bind_email);
    }
}
