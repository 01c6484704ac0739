/*
 * Abstract binding for the staff contact row layout. It holds references to five views and two
 * @Bindable variables, a staff item view model and a contacts listener, which a concrete subclass
 * sets and reacts to. The static inflate and bind overloads go through DataBindingUtil with
 * R.layout.contact_staff_recycler_item and cast the result to this type. Overloads without a
 * DataBindingComponent use DataBindingUtil's default component.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

/**
 * Callers work with this type, while the subclass behind it supplies the setters and the binding
 * logic.
 */
public abstract class ContactStaffRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageSelect;

    @NonNull
    public final TextView textDesp;

    @NonNull
    public final TextView textName;
    @NonNull

    public final View viewBottomDivider;

    /**
     * Written by the subclass setter, which must also mark the value dirty and request a rebind;
     * the getter below only returns the field.
     */
    @Bindable
    protected ContactsItemViewModel mStaffViewModel;

    /**
     * Held here so that click handling in the subclass can read the current listener at the moment
     * of the click.
     */
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * The subclass must pass the views in this parameter order. _localFieldCount is the number of
     * observable slots the subclass will register.
     */
    protected ContactStaffRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root,
                                              int _localFieldCount, ImageView imageAvatar, ImageView imageSelect, TextView textDesp, TextView textName, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }

    /**
     * Implementations store the model and request a rebind, so the views change on the next
     * executeBindings pass, not during this call.
     */
    public abstract void setStaffViewModel(@Nullable ContactsItemViewModel viewModel);

    @Nullable
    public ContactsItemViewModel getStaffViewModel() {
        return mStaffViewModel;
    }

    /**
     * As with the view model setter, the new listener is only stored and flagged, and it is read
     * later when a click happens.
     */
    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener onContactsListener);

    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }

    /**
     * attachToRoot has the LayoutInflater meaning: when true, the inflated row is added to root.
     */
    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ContactStaffRecyclerItemBinding) DataBindingUtil
                .inflate(inflater, R.layout.contact_staff_recycler_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the row is not attached anywhere.
     */
    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ContactStaffRecyclerItemBinding) DataBindingUtil
                .inflate(inflater, R.layout.contact_staff_recycler_item, null, false, bindingComponent);
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ContactStaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id is passed so that the binding created matches this row layout.
     */
    public static ContactStaffRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ContactStaffRecyclerItemBinding) bind(bindingComponent, view, R.layout.contact_staff_recycler_item);
    }
}
