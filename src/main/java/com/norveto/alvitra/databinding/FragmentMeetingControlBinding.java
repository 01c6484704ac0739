/*
 * Defines the base type for the meeting control layout binding. It holds six view references plus
 * the included toolbar's ToolbarBinding, which it links to itself through setContainedBinding.
 * Static factories inflate or bind R.layout.fragment_meeting_control through DataBindingUtil. When
 * no component is given, they fall back to DataBindingUtil.getDefaultComponent().
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.alvitra.R;

public abstract class FragmentMeetingControlBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView mainConnectTwo;
    @NonNull
    public final AutoCompleteTextView mainVmrNum;
    @NonNull
    public final EditText mainVmrNumPwd;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;

    /**
     * _localFieldCount sizes the observed-field table in ViewDataBinding, and the subclass passes
     * 1 so that the toolbar can be watched.
     */
    protected FragmentMeetingControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , TextView mainConnectTwo
        , AutoCompleteTextView mainVmrNum
        , EditText mainVmrNumPwd
        , ToolbarBinding toolbar
        , TextView tvInfo1
        , TextView tvInfo2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.mainVmrNumPwd = mainVmrNumPwd;
        this.toolbar = toolbar;
        // Links the included toolbar binding to this one as its container. The other fields are
        // plain view references.
        setContainedBinding(this.toolbar);
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }
    @NonNull()
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast throws ClassCastException if the binding registered for this layout id is of
        // another type.
        return (FragmentMeetingControlBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_meeting_control, root, attachToRoot, component);
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull()
    @SuppressWarnings("unchecked")
    public static FragmentMeetingControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the inflated root stays detached until the
        // caller adds it to a parent.
        return (FragmentMeetingControlBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_meeting_control, null, false, component);
    }
    public static FragmentMeetingControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    public static FragmentMeetingControlBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a fragment_meeting_control inflation, since the layout id
        // selects the binding class.
        return (FragmentMeetingControlBinding)bind(component, view, R.layout.fragment_meeting_control);
    }
}
