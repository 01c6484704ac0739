/*
 * Turns a list of OperationMineBean into rows of the chooser. initData replaces the contents of
 * the observable list, which the bound list view follows. The ItemBinding gives every row the same
 * layout and the same listener, so a selection in any row reaches one OnSelectionListener.
 */
package com.norveto.alvitra.operation.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.operation.data.OperationSelectionItemModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The organisations the user may act for, as rows of the chooser; a tap on a row goes to the
 * OnSelectionListener.
 */
public class OperationSelectionViewModel {
    /**
     * Observable, so additions and clears made by initData reach the bound list view.
     */
    public final ObservableList<OperationSelectionItemViewModel> itemModelObservableList = new ObservableArrayList<>();
    public final ItemBinding<OperationSelectionItemViewModel> itemBinding;

    public interface OnSelectionListener {
        void onOperationSelected(OperationSelectionItemModel model);
    }

    public OperationSelectionViewModel(OnSelectionListener listener) {
        // Each row's item view model goes into the layout variable operationSelectModel, and the
        // single listener is bound as the extra variable listener on every row.
        itemBinding = ItemBinding.<OperationSelectionItemViewModel>of(BR.operationSelectModel, R.layout.contact_operation_selection_item)
                .bindExtra(BR.listener, listener);
    }

    public void initData(List<OperationMineBean> list) {
        // Clearing first means a null list leaves the chooser empty rather than showing old rows.
        itemModelObservableList.clear();
        if (list == null) {
            return;
        }
        for (OperationMineBean bean : list) {
            // One row per bean, in the list's order. Duplicate beans give duplicate rows.
            itemModelObservableList.add(new OperationSelectionItemViewModel(new OperationSelectionItemModel(bean)));
        }
    }
}
