package com.norveto.alvitra.contacts.data;

/**
 * A terminal (meeting room device) in the terminal list: its number and whether it is online
 * ("1") or not.
 */
public class ContactTerminalItemModel extends BaseContactModel {

    private String number;
    private String online;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
        notifyChange();
    }
}
