package com.norveto.alvitra.contacts.viewmodel;

import com.norveto.alvitra.contacts.data.ContactDepModel;

/**
 * A department of the contact list.
 */
public class ContactsDepItemViewModel {
    public final ContactDepModel depModel;

    public ContactsDepItemViewModel(ContactDepModel depModel) {
        this.depModel = depModel;
    }
}
