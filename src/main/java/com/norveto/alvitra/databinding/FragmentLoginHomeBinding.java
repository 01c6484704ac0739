/*
 * Defines the base type for the login home layout binding. It holds final references to eleven
 * views found by id and leaves the binding logic to a subclass. Static factories either inflate
 * R.layout.fragment_login_home through DataBindingUtil or wrap an already inflated view with
 * ViewDataBinding's bind helper. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), and the four inflate overloads reduce to two that make
 * the actual call.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Every view field is final and assigned once in the constructor, so a binding instance always
 * points at the views of the one layout it was created from.
 */
public abstract class FragmentLoginHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionDeviceList;
    @NonNull
    public final ImageView actionMore;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView qrScan;
    @NonNull
    public final RecyclerView recyclerApointment;
    @NonNull
    public final RecyclerView rvActionList;
    @NonNull
    public final SwipeRefreshLayout swiperefreshlayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final TextView tvNoAppointment;
    @NonNull
    public final TextView tvTitleApointment;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve. Here toolbar is
     * a plain LinearLayout, not an included binding, so no setContainedBinding call is needed.
     */
    protected FragmentLoginHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView actionDeviceList
        , ImageView actionMore
        , ConstraintLayout container
        , ImageView qrScan
        , RecyclerView recyclerApointment
        , RecyclerView rvActionList
        , SwipeRefreshLayout swiperefreshlayout
        , TextView title
        , LinearLayout toolbar
        , TextView tvNoAppointment
        , TextView tvTitleApointment
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionDeviceList = actionDeviceList;
        this.actionMore = actionMore;
        this.container = container;
        this.qrScan = qrScan;
        this.recyclerApointment = recyclerApointment;
        this.rvActionList = rvActionList;
        this.swiperefreshlayout = swiperefreshlayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvNoAppointment = tvNoAppointment;
        this.tvTitleApointment = tvTitleApointment;
    }
    @NonNull()
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component, so any DataBindingComponent set globally in
        // DataBindingUtil applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil.inflate returns the binding registered for this layout id. The cast
        // throws ClassCastException if that binding is of another type.
        return (FragmentLoginHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_login_home, root, attachToRoot, component);
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentLoginHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the view is left detached. The caller must
        // add getRoot() to a parent itself.
        return (FragmentLoginHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_login_home, null, false, component);
    }
    public static FragmentLoginHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    public static FragmentLoginHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view passed in must be the root of a fragment_login_home inflation, because the
        // layout id is used to choose the binding class.
        return (FragmentLoginHomeBinding)bind(component, view, R.layout.fragment_login_home);
    }
}
