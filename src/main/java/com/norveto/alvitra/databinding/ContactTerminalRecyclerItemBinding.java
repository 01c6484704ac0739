/*
 * Abstract binding for the terminal contact row layout. It exposes the select icon, name and
 * number texts, and divider view, plus two @Bindable variables: a terminal item view model and a
 * terminal listener. The static inflate and bind overloads resolve
 * R.layout.contact_terminal_recycler_item through DataBindingUtil and cast the result to this
 * type. Overloads without a DataBindingComponent use the default component.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;

/**
 * Callers work with this type, while the view model setters are left to a subclass.
 */
public abstract class ContactTerminalRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textNumber;

    @NonNull
    public final View viewBottomDivider;

    /**
     * The subclass setter writes this field and requests a rebind; the getter only reads it.
     */
    @Bindable
    protected ContactsTerminalItemViewModel mTerminalItemViewModel;

    /**
     * Kept so that click handling can reach the listener at the moment of the click.
     */
    @Bindable
    protected ContactsTerminalListViewModel.OnTerminalListener mOnTerminalListener;

    /**
     * The views must arrive in this parameter order. _localFieldCount is the number of observable
     * slots the subclass registers.
     */
    protected ContactTerminalRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root,
                                                 int _localFieldCount, ImageView imageSelect, TextView textName, TextView textNumber, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelect = imageSelect;
        this.textName = textName;
        this.textNumber = textNumber;
        this.viewBottomDivider = viewBottomDivider;
    }

    /**
     * The model is stored and flagged for the next binding pass; the views are not changed during
     * this call.
     */
    public abstract void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel viewModel);

    @Nullable
    public ContactsTerminalItemViewModel getTerminalItemViewModel() {
        return mTerminalItemViewModel;
    }

    /**
     * Like the model setter, this only stores the listener and flags it; nothing is redrawn right
     * away.
     */
    public abstract void setOnTerminalListener(@Nullable ContactsTerminalListViewModel.OnTerminalListener onTerminalListener);

    @Nullable
    public ContactsTerminalListViewModel.OnTerminalListener getOnTerminalListener() {
        return mOnTerminalListener;
    }

    /**
     * attachToRoot follows LayoutInflater: when true, the row is added to root.
     */
    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ContactTerminalRecyclerItemBinding) DataBindingUtil
                .inflate(inflater, R.layout.contact_terminal_recycler_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent and attachToRoot false.
     */
    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ContactTerminalRecyclerItemBinding) DataBindingUtil
                .inflate(inflater, R.layout.contact_terminal_recycler_item, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static ContactTerminalRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id ties the binding that is created to this terminal row layout.
     */
    public static ContactTerminalRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ContactTerminalRecyclerItemBinding) bind(bindingComponent, view, R.layout.contact_terminal_recycler_item);
    }
}
