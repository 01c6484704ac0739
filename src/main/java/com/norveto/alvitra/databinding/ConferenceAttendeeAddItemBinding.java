/*
 * Turns the conference_attendee_add_item layout into a typed binding. The inflate overloads build
 * a new view tree from the resource, and the bind overloads wrap a view that was already inflated
 * from it. Overloads that take no DataBindingComponent pass DataBindingUtil.getDefaultComponent(),
 * so every path ends in DataBindingUtil.inflate or in the base bind lookup keyed by the layout id.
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
 * Binding for conference_attendee_add_item, which binds no views or variables.
 */
public abstract class ConferenceAttendeeAddItemBinding extends ViewDataBinding {
    /**
     * The local field count goes straight to ViewDataBinding, which sizes its table of observed
     * values from it.
     */
    protected ConferenceAttendeeAddItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ConferenceAttendeeAddItemBinding>inflate(inflater, R.layout.conference_attendee_add_item, root, attachToRoot, component);
    }
    @NonNull
    public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConferenceAttendeeAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the returned root is not attached anywhere,
        // so the caller must add it to a view group itself.
        return DataBindingUtil.<ConferenceAttendeeAddItemBinding>inflate(inflater, R.layout.conference_attendee_add_item, null, false, component);
    }
    public static ConferenceAttendeeAddItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ConferenceAttendeeAddItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The lookup is keyed by this layout id, so the cast relies on the view having been
        // inflated from conference_attendee_add_item.
        return (ConferenceAttendeeAddItemBinding)bind(component, view, R.layout.conference_attendee_add_item);
    }
}
