/*
 * Declares the typed fields and factories for R.layout.fragment_image, plus one bindable variable
 * that holds a HeaderImageFragment. A subclass supplies the image view and the toolbar binding
 * through the constructor, which also attaches the toolbar as a contained binding. setFragment is
 * left to the subclass, and getFragment reads the value stored in mFragment. The inflate and bind
 * overloads create or wrap the layout, and those that take no DataBindingComponent use the default
 * one.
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
 * Binding for fragment_image: the toolbar and the picture, with the fragment that handles its clicks.
 */
public abstract class FragmentImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;

    /**
     * The included toolbar has its own binding object, with its own rebind cycle.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * The layout's fragment variable; it is null until a subclass's setFragment stores one.
     */
    @Bindable
    protected com.norveto.alvitra.ui.HeaderImageFragment mFragment;

    protected FragmentImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , ToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.toolbar = toolbar;
        // Makes this binding the toolbar binding's container so that toolbar rebinds go through
        // it.
        setContainedBinding(this.toolbar);
    }

    /**
     * Implementations are expected to store the fragment in mFragment, because getFragment returns
     * that field.
     */
    public abstract void setFragment(@Nullable com.norveto.alvitra.ui.HeaderImageFragment fragment);

    @Nullable
    public com.norveto.alvitra.ui.HeaderImageFragment getFragment() {
        // Returns null until a fragment has been set.
        return mFragment;
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates fragment_image into root, attaching it only when attachToRoot is true.
        return DataBindingUtil.<FragmentImageBinding>inflate(inflater, R.layout.fragment_image, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the result is a detached tree.
        return DataBindingUtil.<FragmentImageBinding>inflate(inflater, R.layout.fragment_image, null, false, component);
    }
    public static FragmentImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentImageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from fragment_image.
        return (FragmentImageBinding)bind(component, view, R.layout.fragment_image);
    }
}
