/*
 * Holds the views of the contact_operation_selection layout, namely an ignore button, a list and
 * an included toolbar kept as its own binding, plus the OperationSelectionViewModel variable. The
 * static inflate and bind overloads create or attach a binding for that layout, using
 * DataBindingUtil's default component when none is given. The view model setter is left to a
 * subclass, which must store the value in mViewModel for getViewModel to return it.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;

public abstract class ContactOperationSelectionBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOperationSelectionIgnore;
    @NonNull
    public final RecyclerView rvOperationSelectionList;
    /**
     * The toolbar comes from an included layout, so it is exposed as its own binding rather than
     * as a view.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @Bindable
    protected OperationSelectionViewModel mViewModel;
    protected ContactOperationSelectionBinding(DataBindingComponent _bindingComponent, View _root,
                                               int _localFieldCount,
                                               Button btnOperationSelectionIgnore,
                                               RecyclerView rvOperationSelectionList,
                                               ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOperationSelectionIgnore = btnOperationSelectionIgnore;
        this.rvOperationSelectionList = rvOperationSelectionList;
        this.toolbar = toolbar;
        // Registers the toolbar binding as contained in this one, so it is bound along with this
        // binding's rebinds.
        setContainedBinding(this.toolbar);
    }

    public abstract void setViewModel(@Nullable OperationSelectionViewModel viewModel);

    @Nullable
    public OperationSelectionViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable DataBindingComponent component) {
        // Inflates contact_operation_selection and casts the result; attachToRoot decides whether
        // the view is added to root.
        return (ContactOperationSelectionBinding) DataBindingUtil.<ContactOperationSelectionBinding>inflate(inflater, R.layout.contact_operation_selection, root, attachToRoot, component);
    }

    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable DataBindingComponent component) {
        // No parent: the view is neither attached nor given layout parameters from one.
        return (ContactOperationSelectionBinding) DataBindingUtil.<ContactOperationSelectionBinding>inflate(inflater, R.layout.contact_operation_selection, null, false, component);
    }

    public static ContactOperationSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ContactOperationSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must have been inflated from contact_operation_selection, since the binding
        // class is chosen by that layout id.
        return (ContactOperationSelectionBinding) bind(component, view, R.layout.contact_operation_selection);
    }
}
