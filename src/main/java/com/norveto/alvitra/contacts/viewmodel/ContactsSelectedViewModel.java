/*
 * Keeps a view of the contacts currently selected in ContactsManager: a total count and one row
 * item per selected contact. refreshData rebuilds both from the manager, and clickItem removes a
 * contact from the manager's selection and then calls refreshData so the count and the row follow.
 * contactOfItem links each row item back to its ContactBean between those two calls.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactSelectModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The selection of a contact screen: how many people and terminals are selected, and the row of
 * the contacts picked one by one, where a tap on one takes it out of the selection.
 */
public class ContactsSelectedViewModel extends ViewModel {
    /**
     * Joined to each avatar path as it is, with no separator added.
     */
    private static final String AVATAR_HOST = "https://api.conference.example";

    public final ObservableField<Integer> selectCount = new ObservableField<>(0);
    public final ObservableList<ContactsSelectItemViewModel> items = new ObservableArrayList<>();
    /**
     * Binds each item to the itemModel variable of the row layout and passes this view model to
     * every row as the extra viewModel variable.
     */
    public final ItemBinding<ContactsSelectItemViewModel> itemBinding =
            ItemBinding.<ContactsSelectItemViewModel>of(BR.itemModel, R.layout.contact_select_img_recycler_item)
                    .bindExtra(BR.viewModel, this);
    /**
     * Cleared at the start of every refresh, so it holds only the items of the latest build.
     */
    private final Map<ContactsSelectItemViewModel, ContactBean> contactOfItem = new HashMap<>();

    /** Reads the selection again from ContactsManager. */
    public void refreshData() {
        selectCount.set(ContactSelectedUtils.getAllSelectedCount());
        contactOfItem.clear();
        List<ContactsSelectItemViewModel> selected = new ArrayList<>();
        for (List<ContactBean> contacts : ContactsManager.getInstance().getContactSelectList().values()) {
            for (ContactBean contact : contacts) {
                // Example: avatar "/a/5.jpg" gives the prefix followed by "/a/5-headImg.jpg";
                // replace changes every ".jpg" in the path, and a null avatar leaves thumb null
                // beside the default avatar drawable given to the model.
                String thumb = contact.getAvatar() == null ? null
                        : AVATAR_HOST + contact.getAvatar().replace(".jpg", "-headImg" + ".jpg");
                ContactsSelectItemViewModel item = new ContactsSelectItemViewModel(
                        new ContactSelectModel(thumb, R.drawable.icon_default_avatar));
                contactOfItem.put(item, contact);
                selected.add(item);
            }
        }
        // Rows are built in a local list first, so observers see one clear and one bulk insert
        // rather than an insert per contact.
        items.clear();
        items.addAll(selected);
    }

    /** Takes the tapped contact out of the selection. */
    public void clickItem(ContactsSelectItemViewModel item) {
        ContactBean contact = contactOfItem.get(item);
        // An item from an older build, or one not built here, is not in the map, and the tap is
        // ignored.
        if (contact == null) {
            return;
        }
        ContactsManager.getInstance().delContactFromSelectList(contact.getDeptId(), contact);
        // Refreshing rebuilds items and contactOfItem, so the tapped item leaves both and the
        // count is read again.
        refreshData();
    }
}
