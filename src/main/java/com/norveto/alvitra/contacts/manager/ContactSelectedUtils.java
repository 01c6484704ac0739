package com.norveto.alvitra.contacts.manager;

import android.text.TextUtils;

import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.database.Terminals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The selection of contacts and terminals to invite, as {@link ContactsManager} holds it: a whole
 * department selected counts all its people, those of its sub-departments too.
 */
public class ContactSelectedUtils {

    /**
     * Toggles the item between selected and not; an item that can't be selected stays as it is.
     */
    public static void updateSelectImage(BaseContactModel model) {
        if (model.getCheckStatus() == ContactSelectStatus.SELECT_ENABLE) {
            return;
        }
        if (model.getCheckStatus() == ContactSelectStatus.SELECT_ALL) {
            model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
            model.setCheckIconId(R.drawable.icon_item_select_none);
        } else {
            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
            model.setCheckIconId(R.drawable.icon_item_selected);
        }
    }

    /**
     * Adds the contact to the selection or takes it out, as its state now says.
     */
    public static void updateContactSelectList(ContactDetailModel model) {
        ContactBean bean = findContact(model.getDeptId(), model.getId());
        if (bean == null) {
            return;
        }
        if (model.getCheckStatus() == ContactSelectStatus.SELECT_ALL) {
            ContactsManager.getInstance().addContactToSelectList(model.getDeptId(), bean);
        } else {
            ContactsManager.getInstance().delContactFromSelectList(model.getDeptId(), bean);
        }
    }

    /**
     * Adds the terminal to the selection or takes it out, as its state now says.
     */
    public static void updateTerminalSelectList(ContactTerminalItemModel model) {
        List<Terminals> selected = ContactsManager.getInstance().getTerminalSelectList();
        for (Terminals terminal : ContactsManager.getInstance().getTerminalBeanList()) {
            if (TextUtils.equals(terminal.getAccountNum(), model.getNumber())) {
                selected.remove(terminal);
                if (model.getCheckStatus() == ContactSelectStatus.SELECT_ALL) {
                    selected.add(terminal);
                }
            }
        }
    }

    public static int getAllSelectedCount() {
        return getSelectedContactIds().length + getSelectedTerminalNums().length;
    }

    /**
     * The ids of the selected people, each once.
     */
    public static String[] getSelectedContactIds() {
        ContactsManager manager = ContactsManager.getInstance();
        Set<String> ids = new LinkedHashSet<>();
        for (ContactDepBean dep : manager.getDepSelectList().values()) {
            addPeopleOf(dep, manager.getDepContactsMap(), ids);
        }
        for (List<ContactBean> contacts : manager.getContactSelectList().values()) {
            for (ContactBean contact : contacts) {
                ids.add(contact.getId());
            }
        }
        return ids.toArray(new String[0]);
    }

    public static String[] getSelectedTerminalNums() {
        List<String> nums = new ArrayList<>();
        for (Terminals terminal : ContactsManager.getInstance().getTerminalSelectList()) {
            nums.add(terminal.getAccountNum());
        }
        return nums.toArray(new String[0]);
    }

    public static void clearAllSelectedContacts() {
        ContactsManager.getInstance().getDepSelectList().clear();
        ContactsManager.getInstance().getContactSelectList().clear();
        ContactsManager.getInstance().getTerminalSelectList().clear();
    }

    private static void addPeopleOf(ContactDepBean dep, Map<String, List<ContactBean>> depContacts, Set<String> ids) {
        List<ContactBean> contacts = depContacts.get(dep.getId());
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                if (contact.isAbleSelect()) {
                    ids.add(contact.getId());
                }
            }
        }
        if (dep.getChildren() != null) {
            for (ContactDepBean child : dep.getChildren()) {
                addPeopleOf(child, depContacts, ids);
            }
        }
    }

    private static ContactBean findContact(String depId, String id) {
        List<ContactBean> contacts = ContactsManager.getInstance().getDepContactsMap().get(depId);
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                if (TextUtils.equals(contact.getId(), id)) {
                    return contact;
                }
            }
        }
        return null;
    }
}
