/*
 * Declares the typed view fields of R.layout.fragment_home and the static factories that create
 * them. A subclass passes the views in through the protected constructor, and the constructor also
 * links the included toolbar binding to this one. The inflate overloads create a new view tree,
 * while the bind overloads wrap an existing one. Each overload that takes no DataBindingComponent
 * fills in DataBindingUtil.getDefaultComponent().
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
 * Binding for fragment_home: the toolbar and the join form (meeting number, password, name).
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout container;

    @NonNull
    public final android.support.constraint.Guideline guideline4;

    @NonNull
    public final android.widget.ImageView logoText;

    @NonNull
    public final android.widget.TextView mainConnectTwo;

    /**
     * The meeting-number field; it can offer completions while the user types.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView mainVmrNum;

    @NonNull
    public final android.widget.EditText setPinEdit;

    @NonNull
    public final android.widget.EditText setUserNameEdit;

    /**
     * A nested binding for the included toolbar layout, not a plain view, so it has its own rebind
     * cycle.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * _localFieldCount sets how many observable fields the base class tracks, and the view
     * arguments must arrive in exactly this order because they are assigned by position.
     */
    protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout container
        , android.support.constraint.Guideline guideline4
        , android.widget.ImageView logoText
        , android.widget.TextView mainConnectTwo
        , android.widget.AutoCompleteTextView mainVmrNum
        , android.widget.EditText setPinEdit
        , android.widget.EditText setUserNameEdit
        , ToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.guideline4 = guideline4;
        this.logoText = logoText;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.setPinEdit = setPinEdit;
        this.setUserNameEdit = setUserNameEdit;
        this.toolbar = toolbar;
        // Makes this binding the toolbar binding's container, so rebind requests from the toolbar
        // go through this binding.
        setContainedBinding(this.toolbar);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so custom binding adapters supplied through a component
        // apply only when the four-argument overload is called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates fragment_home into root, attaches it when attachToRoot is true,
        // and returns the binding created for that layout.
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, null, false, component);
    }
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from fragment_home.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
