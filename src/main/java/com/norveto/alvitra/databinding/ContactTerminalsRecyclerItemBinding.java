/*
 * Declares the views and bindable variables of the contact_terminals_recycler_item layout, plus
 * static ways to inflate or bind it. Subclasses supply the variable setters, and the getters only
 * return the protected fields those setters fill. Every inflate and bind overload ends in
 * DataBindingUtil or ViewDataBinding.bind with R.layout.contact_terminals_recycler_item and casts
 * the result. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class ContactTerminalsRecyclerItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textDesp;
    @NonNull
    public final TextView textName;
    @NonNull
    public final View viewBottomDivider;
    @NonNull
    public final View viewDivider;
    // variables
    @Bindable
    protected ContactsTerminalViewModel mTerminalViewModel;
    /**
     * The subclass reads this listener only when a click happens, not during binding.
     */
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * Receives views the subclass has already located, in the order imageRight, imageSelect,
     * textDesp, textName, viewBottomDivider, viewDivider. _localFieldCount is the number of
     * observable fields the subclass watches.
     */
    protected ContactTerminalsRecyclerItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageRight
        , ImageView imageSelect
        , TextView textDesp
        , TextView textName
        , View viewBottomDivider
        , View viewDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRight = imageRight;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
        this.viewDivider = viewDivider;
    }
    /**
     * The implementation stores the value, marks it dirty, notifies observers and requests a
     * rebind.
     */
    public abstract void setTerminalViewModel(@Nullable ContactsTerminalViewModel TerminalViewModel);
    @Nullable
    public ContactsTerminalViewModel getTerminalViewModel() {
        return mTerminalViewModel;
    }
    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener OnContactsListener);
    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }
    @NonNull
    public static ContactTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the row is inflated without being attached
     * to anything.
     */
    @NonNull
    public static ContactTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        return (ContactTerminalsRecyclerItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_terminals_recycler_item, null, false, component);
    }
    @NonNull
    public static ContactTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        return (ContactTerminalsRecyclerItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.contact_terminals_recycler_item, root, attachToRoot, component);
    }
    public static ContactTerminalsRecyclerItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to an already inflated view. The cast assumes the view came from
     * contact_terminals_recycler_item.
     */
    public static ContactTerminalsRecyclerItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent component) {
        return (ContactTerminalsRecyclerItemBinding)bind(component, view, R.layout.contact_terminals_recycler_item);
    }
}
