package com.norveto.alvitra.contacts.data;

/**
 * The entry of the organisation's terminals in the contacts list, with their number.
 */
public class ContactTerminalModel extends BaseContactModel {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
        notifyChange();
    }
}
