/*
 * Declares the typed view handles and the bindable state for a terminal row of the contacts list,
 * and leaves the two setters abstract for TerminalRecyclerItemBindingImpl. Callers get an instance
 * either from inflate, which uses the terminal_recycler_item layout, or from bind on an existing
 * view. Overloads without a component fall back to DataBindingUtil's default component. The
 * instance is then driven through setTerminalItemViewModel and setOnContactsListener.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class TerminalRecyclerItemBinding extends ViewDataBinding {
    /**
     * Both bindable fields are protected so the subclass can write them. The getters only return
     * them; the subclass setters also mark the binding dirty.
     */
    @Bindable
    protected ContactsTerminalItemViewModel mTerminalItemViewModel;
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    @NonNull
    public final ImageView imageSelect;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textNumber;

    @NonNull
    public final View viewBottomDivider;


    /**
     * The subclass passes the mapped views in this parameter order together with the observation
     * slot count; each handle is final and set once here.
     */
    protected TerminalRecyclerItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageSelect
        , TextView textName
        , TextView textNumber
        , View viewBottomDivider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageSelect = imageSelect;
        this.textName = textName;
        this.textNumber = textNumber;
        this.viewBottomDivider = viewBottomDivider;
    }
    /**
     * The implementation stores the value, flags it dirty and requests a rebind, so callers should
     * set it rather than write the field.
     */
    public abstract void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel TerminalItemViewModel);
    @Nullable
    public ContactsTerminalItemViewModel getTerminalItemViewModel() {
        return mTerminalItemViewModel;
    }
    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener OnContactsListener);
    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }

    @NonNull
    public static TerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses the terminal_recycler_item layout. root and attachToRoot follow LayoutInflater rules,
     * and bindingComponent is passed to DataBindingUtil as given, even if null.
     */
    @NonNull
    public static TerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TerminalRecyclerItemBinding>inflate(inflater, R.layout.terminal_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the binding's root
     * view to a container itself.
     */
    @NonNull
    public static TerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TerminalRecyclerItemBinding>inflate(inflater, R.layout.terminal_recycler_item, null, false, bindingComponent);
    }
    public static TerminalRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated terminal_recycler_item view; the cast relies on that layout
     * yielding this binding type.
     */
    public static TerminalRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (TerminalRecyclerItemBinding)bind(bindingComponent, view, R.layout.terminal_recycler_item);
    }
}
