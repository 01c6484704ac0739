package com.norveto.alvitra.contacts.viewmodel;

import com.norveto.alvitra.contacts.data.ContactDetailModel;

/**
 * A staff member of the contact list.
 */
public class ContactsItemViewModel {
    public final ContactDetailModel detailModel;

    public ContactsItemViewModel(ContactDetailModel detailModel) {
        this.detailModel = detailModel;
    }
}
