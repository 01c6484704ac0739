package com.norveto.alvitra.contacts.viewmodel;

import com.norveto.alvitra.contacts.data.ContactTerminalModel;

/**
 * The entry of the terminals in the contact list.
 */
public class ContactsTerminalViewModel {
    public final ContactTerminalModel terminalModel;

    public ContactsTerminalViewModel(ContactTerminalModel terminalModel) {
        this.terminalModel = terminalModel;
    }
}
