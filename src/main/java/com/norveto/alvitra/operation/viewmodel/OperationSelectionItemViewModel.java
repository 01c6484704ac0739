package com.norveto.alvitra.operation.viewmodel;

import com.norveto.alvitra.operation.data.OperationSelectionItemModel;

/**
 * One organisation of the chooser, bound to its row.
 */
public class OperationSelectionItemViewModel {
    public final OperationSelectionItemModel itemModel;

    public OperationSelectionItemViewModel(OperationSelectionItemModel itemModel) {
        this.itemModel = itemModel;
    }
}
