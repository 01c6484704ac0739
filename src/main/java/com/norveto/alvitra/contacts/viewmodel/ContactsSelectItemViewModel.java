package com.norveto.alvitra.contacts.viewmodel;

import com.norveto.alvitra.contacts.data.ContactSelectModel;

/**
 * A selected contact shown in the row of selected ones.
 */
public class ContactsSelectItemViewModel {
    public final ContactSelectModel selectModel;

    public ContactsSelectItemViewModel(ContactSelectModel selectModel) {
        this.selectModel = selectModel;
    }
}
