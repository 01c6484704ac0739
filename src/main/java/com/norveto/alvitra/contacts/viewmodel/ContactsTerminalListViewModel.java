/*
 * Builds the rows of the terminal list from ContactsManager's terminals and hands row clicks to an
 * OnTerminalListener. Callers set the edit flag and the listener, then call initData; the flag is
 * read only while rows are built, and the listener only when a row is bound. In edit mode each
 * row's check state comes from whether its terminal is in the manager's terminal selection list.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Terminals;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * The terminals of the organisation; while editing, each shows whether it is selected.
 */
public class ContactsTerminalListViewModel extends ViewModel {
    /**
     * Changing it does not touch rows already built; initData must run again to apply it.
     */
    private boolean isEdit;
    private OnTerminalListener onTerminalListener;

    public final ObservableList<ContactsTerminalItemViewModel> itemObservableList = new ObservableArrayList<>();
    /**
     * Runs for each row as it is bound, so a listener set after initData still reaches rows bound
     * later; every row uses the same layout.
     */
    public final OnItemBind<ContactsTerminalItemViewModel> onItemBind = new OnItemBind<ContactsTerminalItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ContactsTerminalItemViewModel item) {
            itemBinding.set(BR.terminalItemViewModel, R.layout.contact_terminal_recycler_item)
                    .bindExtra(BR.onTerminalListener, onTerminalListener);
        }
    };

    public interface OnTerminalListener {
        void onTerminalItemClick(View v, BaseContactModel model);

        void onTerminalSelectClick(View v, BaseContactModel model);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnTerminalListener(OnTerminalListener listener) {
        onTerminalListener = listener;
    }

    public void initData() {
        // Starts from an empty list, so calling it again replaces the rows instead of appending to
        // them.
        itemObservableList.clear();
        for (Terminals terminal : ContactsManager.getInstance().getTerminalBeanList()) {
            ContactTerminalItemModel model = new ContactTerminalItemModel();
            model.setId(String.valueOf(terminal.getId()));
            model.setName(terminal.getName());
            model.setNumber(terminal.getAccountNum());
            model.setOnline(terminal.getOnline());
            model.setEdit(isEdit);
            // Every terminal is marked selectable; nothing here disables one.
            model.setAbleSelect(true);
            // Outside edit mode no check status or icon is set, leaving the model's own defaults.
            if (isEdit) {
                // Membership uses the list's contains, so it rests on how Terminals instances
                // compare.
                if (ContactsManager.getInstance().getTerminalSelectList().contains(terminal)) {
                    model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                    model.setCheckIconId(R.drawable.icon_item_selected);
                } else {
                    model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                    model.setCheckIconId(R.drawable.icon_item_select_none);
                }
            }
            // Each add notifies observers on its own.
            itemObservableList.add(new ContactsTerminalItemViewModel(model));
        }
    }
}
