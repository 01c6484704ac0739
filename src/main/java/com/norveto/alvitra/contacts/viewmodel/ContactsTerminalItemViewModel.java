/*
 * Wraps one ContactTerminalItemModel so a terminal row can be bound; the model cannot be swapped
 * once built.
 */
package com.norveto.alvitra.contacts.viewmodel;

import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;

/**
 * A terminal of the terminal list.
 */
public class ContactsTerminalItemViewModel {
    public final ContactTerminalItemModel terminalModel;

    public ContactsTerminalItemViewModel(ContactTerminalItemModel terminalModel) {
        this.terminalModel = terminalModel;
    }
}
