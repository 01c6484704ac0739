/*
 * Declares the six views of a staff row in the staff_recycler_item layout and two bindable
 * variables: the row's ContactsItemViewModel and a ContactsViewModel.OnContactsListener. Setters
 * for both are abstract, so a subclass stores the values and drives rebinding, while the getters
 * here only return the stored fields. The static inflate and bind methods all reach
 * DataBindingUtil with this layout id, and fill in the default component when none is given.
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

public abstract class StaffRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textDep;
    @NonNull
    public final TextView textDesp;
    @NonNull
    public final TextView textName;
    @NonNull
    public final View viewBottomDivider;
    /**
     * Null until setStaffViewModel is called. getStaffViewModel returns it as stored.
     */
    @Bindable
    protected ContactsItemViewModel mStaffViewModel;
    /**
     * Second bindable variable, held and returned the same way as mStaffViewModel.
     */
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * View arguments arrive in the order of the fields and are stored as they are.
     * viewBottomDivider is a plain View.
     */
    protected StaffRecyclerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageAvatar
        , ImageView imageSelect
        , TextView textDep
        , TextView textDesp
        , TextView textName
        , View viewBottomDivider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageSelect = imageSelect;
        this.textDep = textDep;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }
    public abstract void setStaffViewModel(@Nullable ContactsItemViewModel staffViewModel);
    @Nullable
    public ContactsItemViewModel getStaffViewModel() {
        return mStaffViewModel;
    }
    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener onContactsListener);
    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Passing the parent even with attachToRoot false lets its layout parameters shape the
        // inflated root.
        return DataBindingUtil.<StaffRecyclerItemBinding>inflate(inflater, R.layout.staff_recycler_item, root, attachToRoot, component);
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<StaffRecyclerItemBinding>inflate(inflater, R.layout.staff_recycler_item, null, false, component);
    }
    public static StaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static StaffRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on view being the root of staff_recycler_item.
        return (StaffRecyclerItemBinding)bind(component, view, R.layout.staff_recycler_item);
    }
}
