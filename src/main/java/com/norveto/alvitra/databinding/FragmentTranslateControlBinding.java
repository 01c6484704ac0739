/*
 * Declares the typed fields and factory methods for R.layout.fragment_translate_control: a connect
 * text view, a meeting-number field, a password field and an included toolbar. A subclass passes
 * these into the protected constructor, which stores them and makes this binding the container of
 * the toolbar binding. The inflate overloads create the layout, while the bind overloads wrap a
 * view that is already inflated. Any overload that takes no DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for fragment_translate_control: the toolbar and the form to join a meeting as interpreter.
 */
public abstract class FragmentTranslateControlBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView mainConnectTwo;

    /**
     * The meeting-number field; it can show completions while the user types.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView mainVmrNum;

    @NonNull
    public final android.widget.EditText mainVmrNumPwd;

    /**
     * The toolbar is a nested binding with its own rebind cycle, not a plain view.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * The views are assigned by position, so callers must pass them in this exact order;
     * _localFieldCount goes straight to the base class.
     */
    protected FragmentTranslateControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView mainConnectTwo
        , android.widget.AutoCompleteTextView mainVmrNum
        , android.widget.EditText mainVmrNumPwd
        , ToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.mainVmrNumPwd = mainVmrNumPwd;
        this.toolbar = toolbar;
        // Makes this binding the container of the toolbar binding so that toolbar rebind requests
        // route through it.
        setContainedBinding(this.toolbar);
    }

    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; custom adapters apply only through the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates fragment_translate_control into root and attaches it only when attachToRoot is
        // true.
        return DataBindingUtil.<FragmentTranslateControlBinding>inflate(inflater, R.layout.fragment_translate_control, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the tree is returned detached and takes no container layout
        // params.
        return DataBindingUtil.<FragmentTranslateControlBinding>inflate(inflater, R.layout.fragment_translate_control, null, false, component);
    }
    public static FragmentTranslateControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTranslateControlBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view came from fragment_translate_control.
        return (FragmentTranslateControlBinding)bind(component, view, R.layout.fragment_translate_control);
    }
}
