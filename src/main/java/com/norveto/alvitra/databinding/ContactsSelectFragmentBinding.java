/*
 * Declares the views and the single bindable ContactsSelectViewModel of the
 * contacts_select_fragment layout, plus static inflate and bind overloads. The constructor fills
 * the fields once from views the subclass has located. The included toolbar arrives as its own
 * ToolbarBinding rather than as a plain view. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent() and cast the result to this type.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel;

public abstract class ContactsSelectFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView rvConferenceAttendee;
    @NonNull
    public final ImageView titleBarBack;
    @NonNull
    public final TextView titleBarTitle;
    /**
     * Binding object of the included toolbar layout; the toolbar's views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final LinearLayout toolbar2;
    // variables
    @Bindable
    protected ContactsSelectViewModel mContactsSelectViewModel;

    /**
     * Views arrive in the order rvConferenceAttendee, titleBarBack, titleBarTitle, toolbar,
     * toolbar2. _localFieldCount is the number of observable fields the subclass watches.
     */
    protected ContactsSelectFragmentBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvConferenceAttendee
        , ImageView titleBarBack
        , TextView titleBarTitle
        , ToolbarBinding toolbar
        , LinearLayout toolbar2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvConferenceAttendee = rvConferenceAttendee;
        this.titleBarBack = titleBarBack;
        this.titleBarTitle = titleBarTitle;
        this.toolbar = toolbar;
        // Marks this binding as the container of the toolbar binding, so the toolbar's rebind
        // requests are routed through this parent binding.
        setContainedBinding(this.toolbar);
        this.toolbar2 = toolbar2;
    }
    /**
     * Implemented by the subclass. The getter below only returns what that setter stored.
     */
    public abstract void setContactsSelectViewModel(@Nullable ContactsSelectViewModel ContactsSelectViewModel);
    @Nullable
    public ContactsSelectViewModel getContactsSelectViewModel() {
        return mContactsSelectViewModel;
    }
    @NonNull
    public static ContactsSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactsSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching the result.
        return (ContactsSelectFragmentBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contacts_select_fragment, null, false, component);
    }
    @NonNull
    public static ContactsSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactsSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return (ContactsSelectFragmentBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contacts_select_fragment, root, attachToRoot, component);
    }
    public static ContactsSelectFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated view. The cast assumes the view came from
     * contacts_select_fragment.
     */
    public static ContactsSelectFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        return (ContactsSelectFragmentBinding)bind(component, view, R.layout.contacts_select_fragment);
    }
}
