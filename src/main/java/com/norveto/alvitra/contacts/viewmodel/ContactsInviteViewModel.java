package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.contacts.data.BaseContactModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

/**
 * The contact list of the invite tab of a meeting: the rows of terminals, departments and staff
 * use the invite layouts, whose taps go to the OnContactsInviteListener.
 */
public class ContactsInviteViewModel extends ViewModel {
    private OnContactsInviteListener onContactsInviteListener;

    public final MergeObservableList<Object> allItems = new MergeObservableList<>();
    public final OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (item instanceof ContactsTerminalViewModel) {
                itemBinding.set(BR.terminalViewModel, R.layout.contact_invite_terminals_recycler_item);
            } else if (item instanceof ContactsDepItemViewModel) {
                itemBinding.set(BR.depItemViewModel, R.layout.contact_invite_dep_recycler_item);
            } else if (item instanceof ContactsTerminalItemViewModel) {
                itemBinding.set(BR.terminalItemViewModel, R.layout.contact_invite_terminal_recycler_item);
            } else {
                itemBinding.set(BR.staffViewModel, R.layout.contact_invite_staff_recycler_item);
            }
            itemBinding.bindExtra(BR.onContactsListener, onContactsInviteListener);
        }
    };

    public interface OnContactsInviteListener {
        void onContactItemClick(BaseContactModel model);

        void onContactSelectClick(View view, BaseContactModel model);
    }

    public void setOnContactsInviteListener(OnContactsInviteListener listener) {
        onContactsInviteListener = listener;
    }

    /**
     * Fills the list as the contacts tab does when choosing people: the terminals entry, the top
     * departments and the staff at the top, each with its selection state.
     */
    public void initData() {
        ContactsViewModel contacts = new ContactsViewModel(MyApplication.getInstance());
        contacts.setEdit(true);
        contacts.initData();
        allItems.removeAll();
        if (contacts.terminalViewModel != null) {
            allItems.insertItem(contacts.terminalViewModel);
        }
        allItems.insertList(contacts.depItemObservableList).insertList(contacts.staffItemObservableList);
    }
}
