/*
 * Fills one bound list of ConferenceAttendeeItemViewModel rows, either from a ready-made attendee
 * list or by turning ContactsManager's current contact and terminal selection into attendee
 * models. Removal goes the other way: each removed row is dropped from the list and matched back
 * to the selection, terminals by account number and contacts by department and id. The click and
 * delete listeners ride on the shared itemBinding as extras, and showToolbarN holds which title
 * bar is shown.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The list of attendees of a meeting, or of the contacts and terminals selected to invite, with
 * showToolbarN choosing the title bar (0 the toolbar, 1 the second bar). Removing a selected one
 * takes it out of the selection in ContactsManager too.
 */
public class ContactsSelectViewModel extends ViewModel {
    private static final String AVATAR_HOST = "https://api.conference.example";
    /** ConferenceAttendeeModel.type of a terminal and of a person, as ConferenceDetailViewModel sets them. */
    private static final int TYPE_TERMINAL = 0;
    /**
     * model.type holds one of these two, and removal uses it to choose which selection to search.
     */
    private static final int TYPE_CONTACT = 1;

    public final ObservableInt showToolbarN = new ObservableInt(0);
    public final ObservableList<ConferenceAttendeeItemViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<ConferenceAttendeeItemViewModel> itemBinding =
            ItemBinding.of(BR.conferenceAttendeeItemViewModel, R.layout.conference_attendee_item);

    public interface OnItemClickListener {
        void onItemClick(ConferenceAttendeeItemViewModel model);
    }

    public interface OnItemDeleteListener {
        void onItemDeleteClick(ConferenceAttendeeItemViewModel model);
    }

    public void toShowToolbarN(int n) {
        showToolbarN.set(n);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is handed to every row layout as a binding extra.
        itemBinding.bindExtra(BR.contactsSelectItemViewModelClickListener, listener);
    }

    public void setOnItemDeleteClickListener(OnItemDeleteListener listener) {
        itemBinding.bindExtra(BR.contactsSelectItemViewModelDeleteClickListener, listener);
    }

    /** Shows the attendees of a meeting as they are. */
    public void addDetailAttendeeViewModels(List<ConferenceAttendeeItemViewModel> list) {
        items.clear();
        // A null list just empties the rows.
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Shows the contacts and then the terminals now selected. */
    public void addContactAttendeeViewModels() {
        // Rows are built aside, and the bound list is only cleared once all of them are ready.
        List<ConferenceAttendeeItemViewModel> list = new ArrayList<>();
        // Contacts come grouped by department as the selection map holds them, followed by all
        // selected terminals.
        for (List<ContactBean> contacts : ContactsManager.getInstance().getContactSelectList().values()) {
            for (ContactBean contact : contacts) {
                ConferenceAttendeeModel model = new ConferenceAttendeeModel();
                model.type = TYPE_CONTACT;
                model.id = contact.getId();
                model.depId = contact.getDeptId();
                model.orgId = contact.getOrgId();
                model.name.set(contact.getName());
                model.position.set(contact.getPosition());
                model.pinyin.set(contact.getPinyin());
                model.avarPlaceHolder.set(R.drawable.icon_default_avatar);
                if (!TextUtils.isEmpty(contact.getAvatar())) {
                    // Only the thumbnail address is used, so /p/a.jpg becomes the host plus
                    // /p/a-headImg.jpg; an empty or null avatar keeps the placeholder.
                    model.avarUrl.set(AVATAR_HOST + contact.getAvatar().replace(".jpg", "-headImg" + ".jpg"));
                }
                list.add(new ConferenceAttendeeItemViewModel(model));
            }
        }
        for (Terminals terminal : ContactsManager.getInstance().getTerminalSelectList()) {
            ConferenceAttendeeModel model = new ConferenceAttendeeModel();
            model.type = TYPE_TERMINAL;
            // A terminal's id is its account number, which removal matches on later.
            model.id = terminal.getAccountNum();
            model.orgId = terminal.getOrgId();
            // A terminal without a name shows its account number instead.
            model.name.set(TextUtils.isEmpty(terminal.getName()) ? terminal.getAccountNum() : terminal.getName());
            model.avarPlaceHolder.set(R.drawable.icon_terminal);
            list.add(new ConferenceAttendeeItemViewModel(model));
        }
        items.clear();
        items.addAll(list);
    }

    /** Takes the attendees off the list and out of the selection. */
    public void removeContactAttendeeViewModels(List<ConferenceAttendeeItemViewModel> list) {
        ContactsManager manager = ContactsManager.getInstance();
        for (ConferenceAttendeeItemViewModel item : list) {
            // The row is removed even when nothing in the selection matches it.
            items.remove(item);
            ConferenceAttendeeModel model = item.attendeeModel;
            if (model.type == TYPE_TERMINAL) {
                // A copy is walked so that removing from the live selection list can't disturb the
                // loop; each terminal with that account number is removed.
                for (Terminals terminal : new ArrayList<>(manager.getTerminalSelectList())) {
                    if (TextUtils.equals(terminal.getAccountNum(), model.id)) {
                        manager.getTerminalSelectList().remove(terminal);
                    }
                }
            } else {
                // Contact rows carry depId, the key of the selection map; with no list for it
                // there is nothing to remove.
                List<ContactBean> contacts = manager.getContactSelectList().get(model.depId);
                if (contacts == null) {
                    continue;
                }
                // A copy is walked so that changes made by delContactFromSelectList cannot disturb
                // the loop; each contact with that id is removed.
                for (ContactBean contact : new ArrayList<>(contacts)) {
                    if (TextUtils.equals(contact.getId(), model.id)) {
                        manager.delContactFromSelectList(model.depId, contact);
                    }
                }
            }
        }
    }
}
