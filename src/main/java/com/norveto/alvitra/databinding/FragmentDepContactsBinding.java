/*
 * Declares the binding type for the department contacts layout: public references to its views,
 * two bindable view model fields with getters, abstract setters, and static factories. The getters
 * return whatever a subclass setter last stored in the protected fields. Every inflate overload
 * inflates the fragment_dep_contacts layout, and the overloads without a component use the default
 * binding component. The bind overloads attach a binding to a view already inflated from that
 * layout.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FragmentDepContactsBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; each view reference
     * is assigned exactly once here because the fields are final.
     */
    protected FragmentDepContactsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonInvite
        , android.widget.TextView buttonSelected
        , com.mcxtzhang.indexlib.indexbar.widget.IndexBar indexBar
        , android.widget.RelativeLayout layoutInvite
        , android.support.v7.widget.RecyclerView rvContact
        , android.widget.TextView textCompany
        , com.norveto.alvitra.databinding.ToolbarBinding toolbar
        , android.widget.TextView tvNoData
        , android.widget.TextView tvSideBarHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonInvite = buttonInvite;
        this.buttonSelected = buttonSelected;
        this.indexBar = indexBar;
        this.layoutInvite = layoutInvite;
        this.rvContact = rvContact;
        this.textCompany = textCompany;
        this.toolbar = toolbar;
        // Registers this binding as the container of the included toolbar binding, so the two are
        // handled as a pair.
        setContainedBinding(this.toolbar);
        this.tvNoData = tvNoData;
        this.tvSideBarHint = tvSideBarHint;
    }
    @NonNull
    public final android.widget.Button buttonInvite;
    @NonNull
    public final android.widget.TextView buttonSelected;
    @NonNull
    public final com.mcxtzhang.indexlib.indexbar.widget.IndexBar indexBar;
    @NonNull
    public final android.widget.RelativeLayout layoutInvite;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvContact;
    @NonNull
    public final android.widget.TextView textCompany;
    @NonNull
    public final com.norveto.alvitra.databinding.ToolbarBinding toolbar;
    @NonNull
    public final android.widget.TextView tvNoData;
    @NonNull
    public final android.widget.TextView tvSideBarHint;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel mDepViewModel;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel mContactsSelectedViewModel;
    /**
     * The subclass implementation must mark the matching dirty bits so the views pick up the new
     * model.
     */
    public abstract void setDepViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel DepViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel getDepViewModel() {
        return mDepViewModel;
    }
    public abstract void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel getContactsSelectedViewModel() {
        return mContactsSelectedViewModel;
    }
    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentDepContactsBinding>inflate(inflater, com.norveto.alvitra.R.layout.fragment_dep_contacts, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the returned root has no layout
        // parameters from a container.
        return android.databinding.DataBindingUtil.<FragmentDepContactsBinding>inflate(inflater, com.norveto.alvitra.R.layout.fragment_dep_contacts, null, false, bindingComponent);
    }
    public static FragmentDepContactsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDepContactsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_dep_contacts.
        return (FragmentDepContactsBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.fragment_dep_contacts);
    }

}
