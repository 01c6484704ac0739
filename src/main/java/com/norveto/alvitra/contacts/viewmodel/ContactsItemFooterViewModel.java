package com.norveto.alvitra.contacts.viewmodel;

import android.databinding.ObservableField;

/**
 * The footer of a contact list with the number of contacts in it.
 */
public class ContactsItemFooterViewModel {
    public final ObservableField<String> count = new ObservableField<>();

    public ContactsItemFooterViewModel(String count) {
        this.count.set(count);
    }
}
