package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.view.EmptyRecyclerView;

/**
 * Abstract binding for the fragment_login_home_personal layout. Each public field is a view with
 * an id, or the binding of an included layout, filled in once by the constructor and never
 * reassigned.
 */
public abstract class FragmentLoginHomePersonalBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CardView cvAction;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final EmptyRecyclerView recyclerHistory;

    @NonNull
    public final RecyclerView rvActionList;

    @NonNull
    public final TextView textviewRecentCall;

    /**
     * This is the binding of the included toolbar layout, not a View. Its views are reached
     * through it, and its root through getRoot().
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvNoRecord;

    /**
     * Inflates the layout and obtains the binding, using the default binding component.
     *
     * @param inflater       the LayoutInflater used to inflate the View.
     * @param container      optional view to be the parent of the generated hierarchy
     *                       (if attachToParent is true), or else simply an object that provides
     *                       a set of layout params values for root of the returned
     *                       hierarchy (if attachToParent is false.)
     * @param attachToParent whether the inflated hierarchy should be attached to the container.
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentLoginHomePersonalBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup container, boolean attachToParent) {
        // Same as the four-argument form, using the process-wide default component.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and obtains the binding, using the default binding component.
     *
     * @param inflater  the LayoutInflater used to inflate the generated View.
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentLoginHomePersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout and obtains the binding.
     *
     * @param inflater  the LayoutInflater used to inflate the generated View.
     * @param component the binding component (or null).
     * @return the binding for the inflated View.
     */
    @NonNull
    public static FragmentLoginHomePersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The parent is null and attachToParent is false, so the returned root gets no layout
        // params from a parent. The caller must attach it and set params itself.
        return (FragmentLoginHomePersonalBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_login_home_personal, null, false, component);
    }

    /**
     * Inflates and binds the layout.
     *
     * @param inflater     the LayoutInflater used to inflate the inflated View. This must not be null.
     * @param container    optional view to be the parent of generated hierarchy
     *                     (if attachToParent is true), or else simply an object that provides
     *                     a set of LayoutParams values for root of the returned
     *                     hierarchy (if attachToParent is false.)
     * @param attachToParent whether the inflated hierarchy should be attached to the parent parameter. If false, parent is
     *                       only used to create the correct subclass of LayoutParams for the layout.
     * @param component    The DataBindingComponent to use with this binding.
     * @return The binding for the inflated View.
     */
    @NonNull
    public static FragmentLoginHomePersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable DataBindingComponent component) {
        // The cast holds only because R.layout.fragment_login_home_personal maps to a subclass of
        // this type. Passing another layout id here would fail at the cast.
        return (FragmentLoginHomePersonalBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_login_home_personal, container, attachToParent, component);
    }

    /**
     * Binds the generated binding to the layout View
     * by calling {@link #bind(View, DataBindingComponent)} with the default binding component.
     *
     * @param view The root of the layout, must not be null.
     *
     * @return The binding for the associated View.
     */
    public static FragmentLoginHomePersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the generated binding to the layout View,
     * using the supplied {@code DataBindingComponent} for binding expressions.
     *
     * @param view The root of the layout, must not be null.
     *
     * @param component The Component to use for binding expressions.
     *                  This must be the same component used for inflating if inflating a new View.
     * @return The binding for the provided View.
     */
    public static FragmentLoginHomePersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id tells the data binding library which binding class to build for an
        // already-inflated view. The view must be the root of this layout.
        return (FragmentLoginHomePersonalBinding)bind(component, view, R.layout.fragment_login_home_personal);
    }

    /**
     * localFieldCount sets how many observed objects the binding can listen to at once. The
     * subclass passes one, for the toolbar.
     */
    protected FragmentLoginHomePersonalBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
        ConstraintLayout container, CardView cvAction, Guideline guidelineLeft, Guideline guidelineRight,
        EmptyRecyclerView recyclerHistory, RecyclerView rvActionList, TextView textviewRecentCall,
        ToolbarBinding toolbar, TextView tvNoRecord) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
        this.cvAction = cvAction;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.recyclerHistory = recyclerHistory;
        this.rvActionList = rvActionList;
        this.textviewRecentCall = textviewRecentCall;
        this.toolbar = toolbar;
        // Registers the toolbar binding as a child so its rebinds are driven from this binding. It
        // has to come after the field is assigned, because it reads this.toolbar.
        setContainedBinding(this.toolbar);
        this.tvNoRecord = tvNoRecord;
    }
}
