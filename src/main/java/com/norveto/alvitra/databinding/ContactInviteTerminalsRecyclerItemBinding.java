/*
 * Declares the view handles and bindable variables for the contact_invite_terminals_recycler_item
 * layout, plus static ways to obtain a binding for it. The inflate overloads inflate that layout
 * with or without a parent, falling back to DataBindingUtil's default component when none is
 * passed. The bind overloads wrap a view already inflated from the same layout. Subclasses supply
 * the two setters, which must store the value in mOnContactsListener or mTerminalViewModel for the
 * getters here to return it.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel;

public abstract class ContactInviteTerminalsRecyclerItemBinding extends ViewDataBinding {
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
    /**
     * Stored by the subclass setter; it is read when a row or its icon is tapped, not while views
     * are bound.
     */
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;
    /**
     * Holds the item view model whose terminalModel the subclass reads and observes during
     * binding.
     */
    @Bindable
    protected ContactsTerminalViewModel mTerminalViewModel;
    protected ContactInviteTerminalsRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root,
                                                        int _localFieldCount,
                                                        ImageView imageRight,
                                                        ImageView imageSelect,
                                                        TextView textDesp,
                                                        TextView textName,
                                                        View viewBottomDivider,
                                                        View viewDivider) {
        // The local field count tells the base class how many observable objects this binding may
        // watch; the subclass passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRight = imageRight;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
        this.viewDivider = viewDivider;
    }

    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);

    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }

    public abstract void setTerminalViewModel(@Nullable ContactsTerminalViewModel terminalViewModel);

    @Nullable
    public ContactsTerminalViewModel getTerminalViewModel() {
        return mTerminalViewModel;
    }

    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component, so that component's
        // adapters apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                                    @Nullable DataBindingComponent component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters;
        // the cast holds because this layout id maps to this binding class.
        return (ContactInviteTerminalsRecyclerItemBinding) DataBindingUtil.<ContactInviteTerminalsRecyclerItemBinding>inflate(inflater, R.layout.contact_invite_terminals_recycler_item, root, attachToRoot, component);
    }

    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable DataBindingComponent component) {
        // With no parent, the inflated root is neither attached nor given layout parameters from
        // one.
        return (ContactInviteTerminalsRecyclerItemBinding) DataBindingUtil.<ContactInviteTerminalsRecyclerItemBinding>inflate(inflater, R.layout.contact_invite_terminals_recycler_item, null, false, component);
    }

    public static ContactInviteTerminalsRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactInviteTerminalsRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must come from contact_invite_terminals_recycler_item, since the binding class
        // is chosen by that layout id.
        return (ContactInviteTerminalsRecyclerItemBinding) bind(component, view, R.layout.contact_invite_terminals_recycler_item);
    }
}
