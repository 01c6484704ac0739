/*
 * Declares the five view handles of the invite department row, plus two bindable inputs: the
 * department item view model and an invite listener. Static inflate and bind factories pass the
 * contact_invite_dep_recycler_item id to DataBindingUtil and cast the binding it returns. A
 * concrete subclass implements both setters, and the getters return the protected fields, which
 * are null until set.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactInviteDepRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageRight;
    @NonNull
    public final android.widget.ImageView imageSelect;
    @NonNull
    public final android.widget.TextView textDesp;
    @NonNull
    public final android.widget.TextView textName;
    @NonNull
    public final android.view.View viewBottomDivider;
    /**
     * Here the listener type is ContactsInviteViewModel.OnContactsInviteListener, not
     * ContactsViewModel.OnContactsListener, even though the setter and getter keep the
     * OnContactsListener name.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel mDepItemViewModel;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;

    protected ContactInviteDepRecyclerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageRight
        , android.widget.ImageView imageSelect
        , android.widget.TextView textDesp
        , android.widget.TextView textName
        , android.view.View viewBottomDivider
        ) {
        // localFieldCount is the number of observable registration slots the base class keeps.
        super(bindingComponent, root, localFieldCount);
        this.imageRight = imageRight;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }
    /**
     * Both setters are abstract, so the subclass decides which views each one marks for refresh.
     */
    public abstract void setDepItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel DepItemViewModel);
    public abstract void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel getDepItemViewModel() {
        return mDepItemViewModel;
    }
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }
    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ContactInviteDepRecyclerItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_dep_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This passes a null parent and false, so the row is inflated detached and the caller must
        // attach the returned root itself.
        return (ContactInviteDepRecyclerItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_dep_recycler_item, null, false, bindingComponent);
    }
    public static ContactInviteDepRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from contact_invite_dep_recycler_item instead of inflating a
     * new one.
     */
    public static ContactInviteDepRecyclerItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ContactInviteDepRecyclerItemBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.contact_invite_dep_recycler_item);
    }
}
