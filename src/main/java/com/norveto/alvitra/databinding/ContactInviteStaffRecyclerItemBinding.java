/*
 * Declares the view references and the two bindable variables of a staff row in the contact invite
 * list. It also provides static factories that inflate or bind the
 * contact_invite_staff_recycler_item layout through DataBindingUtil. DataBindingUtil builds the
 * concrete subclass, which implements the abstract setters and does the actual view updates. The
 * getters return the stored fields as they are, so they give back null until a setter has run.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel;

public abstract class ContactInviteStaffRecyclerItemBinding extends ViewDataBinding {
    /**
     * The view fields are set once in the constructor from the views the subclass mapped, and
     * never change after that.
     */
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
     * Read directly by the subclass when a click arrives, not copied into any view.
     */
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;
    /**
     * The subclass reads detailModel from this view model to fill the row and to pass it to click
     * callbacks.
     */
    @Bindable
    protected ContactsItemViewModel mStaffViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     * The view arguments must arrive in this parameter order.
     */
    protected ContactInviteStaffRecyclerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView imageAvatar, ImageView imageSelect, TextView textDesp, TextView textName,
        View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }

    /**
     * Implementations store the value and request a rebind. The getter below only returns the
     * stored field.
     */
    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }
    public abstract void setStaffViewModel(@Nullable ContactsItemViewModel staffViewModel);
    @Nullable
    public ContactsItemViewModel getStaffViewModel() {
        return mStaffViewModel;
    }
    /**
     * Uses the default component, so any custom binding adapters registered as default apply to
     * this row.
     */
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    /**
     * When attachToRoot is false, root only supplies layout parameters and the returned view is
     * not added to it.
     */
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ContactInviteStaffRecyclerItemBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_staff_recycler_item, root, attachToRoot, component);
        }
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ContactInviteStaffRecyclerItemBinding>inflate(inflater, com.norveto.alvitra.R.layout.contact_invite_staff_recycler_item, null, false, component);
        }
    /**
     * Wraps an existing view that was inflated from this layout, using the default component.
     */
    public static ContactInviteStaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
    /**
     * bind fails with an exception if the view was not inflated from
     * contact_invite_staff_recycler_item.
     */
    public static ContactInviteStaffRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ContactInviteStaffRecyclerItemBinding)bind(component, view, com.norveto.alvitra.R.layout.contact_invite_staff_recycler_item);
        }
}
