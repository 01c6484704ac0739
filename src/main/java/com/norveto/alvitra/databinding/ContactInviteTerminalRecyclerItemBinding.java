/*
 * Declares the view references and the two bindable variables of a terminal row in the contact
 * invite list: a select icon, name, number and online texts, and a divider. Static factories
 * inflate or bind the contact_invite_terminal_recycler_item layout through DataBindingUtil, which
 * creates the concrete subclass that implements the setters. The getters return the stored
 * listener and view model as they are, so they give null until set.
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

import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel;

/**
 * Callers use the static inflate or bind methods instead of a constructor, because DataBindingUtil
 * picks and builds the subclass.
 */
public abstract class ContactInviteTerminalRecyclerItemBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from views the subclass mapped, so each reference stays
     * fixed for the life of the binding.
     */
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNumber;
    @NonNull
    public final TextView tvOnline;
    @NonNull
    public final View viewBottomDivider;
    /**
     * Kept as a plain field. Only the subclass's setter assigns it and requests a rebind.
     */
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;
    /**
     * Holds the row's view model. Only setTerminalItemViewModel in the subclass assigns it.
     */
    @Bindable
    protected ContactsTerminalItemViewModel mTerminalItemViewModel;

    /**
     * The view arguments must be passed in this order. _localFieldCount sets how many observable
     * slots the subclass may register.
     */
    protected ContactInviteTerminalRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView imageSelect, TextView textName, TextView textNumber, TextView tvOnline,
        View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelect = imageSelect;
        this.textName = textName;
        this.textNumber = textNumber;
        this.tvOnline = tvOnline;
        this.viewBottomDivider = viewBottomDivider;
    }

    /**
     * Each abstract setter pairs with the getter below it, which only returns the stored field.
     */
    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }
    public abstract void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel terminalItemViewModel);
    @Nullable
    public ContactsTerminalItemViewModel getTerminalItemViewModel() {
        return mTerminalItemViewModel;
    }
    /**
     * Passes the default component, so adapters registered as default are used for this row.
     */
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    /**
     * With attachToRoot false, root supplies only layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ContactInviteTerminalRecyclerItemBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_terminal_recycler_item, root, attachToRoot, component);
        }
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    /**
     * Inflates with no parent, so the caller has to attach the returned root view.
     */
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ContactInviteTerminalRecyclerItemBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_terminal_recycler_item, null, false, component);
        }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ContactInviteTerminalRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
    /**
     * bind throws if the view did not come from contact_invite_terminal_recycler_item.
     */
    public static ContactInviteTerminalRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ContactInviteTerminalRecyclerItemBinding)bind(component, view, com.norveto.alvitra.R.layout.contact_invite_terminal_recycler_item);
        }
}
