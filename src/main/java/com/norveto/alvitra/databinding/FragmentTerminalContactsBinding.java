/*
 * Abstract binding for the terminal contacts selection layout. It exposes the invite button and
 * its container, two lists for all contacts and selected contacts, a company text, an included
 * toolbar, and two bindable view model fields. Subclasses implement the two setters, and the
 * getters return whatever the protected fields hold, which is null until set. Static factories
 * inflate or bind fragment_terminal_contacts, using DataBindingUtil's default component when none
 * is given.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;

/**
 * 选择参会人员--终端列表界面
 */
public abstract class FragmentTerminalContactsBinding extends ViewDataBinding {

    @NonNull public final Button buttonInvite;

    @NonNull public final RelativeLayout layoutInvite;

    @NonNull public final RecyclerView rvContact;

    @NonNull public final RecyclerView rvContactSelect;

    @NonNull public final TextView textCompany;

    @NonNull public final ToolbarBinding toolbar;

    @Bindable
    protected ContactsTerminalListViewModel mViewModel;

    @Bindable
    protected ContactsSelectedViewModel mContactsSelectedViewModel;

    /**
     * The views arrive already located in the root view; localFieldCount is the number of fields
     * the concrete subclass observes.
     */
    protected FragmentTerminalContactsBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, Button buttonInvite, RelativeLayout layoutInvite, RecyclerView rvContact,
        RecyclerView rvContactSelect, TextView textCompany, ToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.buttonInvite = buttonInvite;
        this.layoutInvite = layoutInvite;
        this.rvContact = rvContact;
        this.rvContactSelect = rvContactSelect;
        this.textCompany = textCompany;
        this.toolbar = toolbar;
        // Registers the included toolbar binding as contained in this one once the field is set.
        setContainedBinding(this.toolbar);
    }

    /**
     * Left to the concrete binding; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable ContactsTerminalListViewModel viewModel);

    @Nullable
    public ContactsTerminalListViewModel getViewModel() {
        // Returns the field as stored, which is null before any view model is set.
        return mViewModel;
    }

    public abstract void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel contactsSelectedViewModel);

    @Nullable
    public ContactsSelectedViewModel getContactsSelectedViewModel() {
        // Returns the selected contacts view model as stored, or null if none has been set.
        return mContactsSelectedViewModel;
    }

    @NonNull
    public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated layout is added to that parent.
        return DataBindingUtil.<FragmentTerminalContactsBinding>inflate(inflater, R.layout.fragment_terminal_contacts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTerminalContactsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view.
        return DataBindingUtil.<FragmentTerminalContactsBinding>inflate(inflater, R.layout.fragment_terminal_contacts, null, false, bindingComponent);
    }

    public static FragmentTerminalContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTerminalContactsBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Narrows the binding found for the fragment_terminal_contacts layout id to this type.
        return (FragmentTerminalContactsBinding)bind(bindingComponent, view, R.layout.fragment_terminal_contacts);
    }
}
