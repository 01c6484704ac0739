/*
 * Holds the views of the fragment_history layout together with the included toolbar's own binding.
 * All are final and set once by the constructor, and the class declares no bindable variables. The
 * static inflate and bind overloads create or attach an instance through DataBindingUtil, using
 * the default component when none is given.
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
 * Binding for fragment_history: the toolbar, the meeting-number form and the list of past calls with its empty notice.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {
    @NonNull
    public final android.support.constraint.ConstraintLayout clConferenceCall;

    @NonNull
    public final android.widget.TextView mainConnectTwo;

    @NonNull
    public final android.widget.AutoCompleteTextView mainVmrNum;

    @NonNull
    public final com.norveto.alvitra.view.EmptyRecyclerView recyclerHistory;

    /**
     * The included layout has a binding of its own, so it is reached through this field rather
     * than as plain views.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final android.widget.TextView tvNoRecord;

    /**
     * The concrete subclass must pass the six views in this order, since they are assigned by
     * position.
     */
    protected FragmentHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout clConferenceCall
        , android.widget.TextView mainConnectTwo
        , android.widget.AutoCompleteTextView mainVmrNum
        , com.norveto.alvitra.view.EmptyRecyclerView recyclerHistory
        , ToolbarBinding toolbar
        , android.widget.TextView tvNoRecord
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clConferenceCall = clConferenceCall;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.recyclerHistory = recyclerHistory;
        this.toolbar = toolbar;
        // Registers this binding as the toolbar's container, so a rebind the toolbar requests goes
        // through this binding. It must come after the assignment above, because it reads
        // this.toolbar.
        setContainedBinding(this.toolbar);
        this.tvNoRecord = tvNoRecord;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // R.layout.fragment_history selects the layout. A non-null root with attachToRoot false
        // only lends its layout params.
        return DataBindingUtil.<FragmentHistoryBinding>inflate(inflater, R.layout.fragment_history, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the root comes back detached.
        return DataBindingUtil.<FragmentHistoryBinding>inflate(inflater, R.layout.fragment_history, null, false, component);
    }
    public static FragmentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from fragment_history.
        return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
    }
}
