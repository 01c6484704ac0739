/*
 * Filters ContactsManager's contacts, and its terminals when searchTerminal is set, by a
 * case-insensitive substring match on the trimmed keyword, rebuilding allItems on each change of
 * the keyword box. onTextChanged stores the keyword, tells the search-text listener whether a
 * cancel button should show, and calls refreshData, which empties the list before matching. Each
 * match is wrapped in a new row model whose check state is read from ContactsManager's selection
 * at that moment. onItemBind chooses invite or normal layouts from fromMeeting and binds the
 * matching listener, so the flags and listeners belong in place before rows are bound.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Terminals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

/**
 * Search in the contacts (and in the terminals when searchTerminal): the people whose name or
 * pinyin holds the keyword and the terminals whose name or number holds it. In a meeting
 * (fromMeeting) the rows use the invite layouts.
 */
public class ContactsSearchViewModel extends ViewModel {
    private static final String AVATAR_HOST = "https://api.conference.example";

    private boolean isEdit;
    private boolean searchTerminal;
    private boolean fromMeeting;
    /**
     * Starts empty, so refreshData before any typing shows nothing.
     */
    private String keyword = "";
    private ContactsViewModel.OnContactsListener onContactsListener;
    private ContactsInviteViewModel.OnContactsInviteListener onContactsInviteListener;
    private OnSearchTextChangedListener searchTextChangedListener;

    public final MergeObservableList<Object> allItems = new MergeObservableList<>();
    public final OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            // Anything that is not a terminal row is bound as a staff row.
            boolean terminal = item instanceof ContactsTerminalItemViewModel;
            if (fromMeeting) {
                itemBinding.set(terminal ? BR.terminalItemViewModel : BR.staffViewModel,
                        terminal ? R.layout.contact_invite_terminal_recycler_item : R.layout.contact_invite_staff_recycler_item)
                        .bindExtra(BR.onContactsListener, onContactsInviteListener);
            } else {
                itemBinding.set(terminal ? BR.terminalItemViewModel : BR.staffViewModel,
                        terminal ? R.layout.terminal_recycler_item : R.layout.staff_recycler_item)
                        .bindExtra(BR.onContactsListener, onContactsListener);
            }
        }
    };

    public interface OnSearchTextChangedListener {
        void onCancelButtonShow(boolean isShow);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setSearchTerminal(boolean searchTerminal) {
        this.searchTerminal = searchTerminal;
    }

    public boolean isFromMeeting() {
        return fromMeeting;
    }

    public void setFromMeeting(boolean fromMeeting) {
        this.fromMeeting = fromMeeting;
    }

    public void setOnContactsListener(ContactsViewModel.OnContactsListener listener) {
        onContactsListener = listener;
    }

    public void setOnContactsInviteListener(ContactsInviteViewModel.OnContactsInviteListener listener) {
        onContactsInviteListener = listener;
    }

    public void setSearchTextChangedListener(OnSearchTextChangedListener listener) {
        searchTextChangedListener = listener;
    }

    /** The keyword box changed: search again with its text. */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null text counts as empty; trimming makes "  ann " search for "ann", and spaces alone
        // clear the list.
        keyword = s == null ? "" : s.toString().trim();
        if (searchTextChangedListener != null) {
            // The cancel button is asked for only while the trimmed keyword is non-empty.
            searchTextChangedListener.onCancelButtonShow(!TextUtils.isEmpty(keyword));
        }
        refreshData();
    }

    /** Searches again with the keyword; an empty keyword finds nothing. */
    public void refreshData() {
        // Cleared first, so an empty keyword leaves an empty list rather than the last results.
        allItems.removeAll();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Both sides are lowered with Locale.ROOT, so "ANN" matches "Anna" whatever the device
        // language.
        String key = keyword.toLowerCase(Locale.ROOT);
        ContactsManager manager = ContactsManager.getInstance();
        List<Object> found = new ArrayList<>();
        // Every department's list is scanned in the map's iteration order; a contact held in two
        // department lists is found twice.
        for (List<ContactBean> contacts : manager.getDepContactsMap().values()) {
            for (ContactBean bean : contacts) {
                // A contact matches on its name or its pinyin, so key "zh" matches pinyin
                // "zhangwei".
                if (contains(bean.getName(), key) || contains(bean.getPinyin(), key)) {
                    found.add(new ContactsItemViewModel(toModel(bean)));
                }
            }
        }
        // Terminals are matched after all contacts, on their name or account number.
        if (searchTerminal) {
            for (Terminals terminal : manager.getTerminalBeanList()) {
                if (contains(terminal.getName(), key) || contains(terminal.getAccountNum(), key)) {
                    ContactTerminalItemModel model = new ContactTerminalItemModel();
                    model.setId(String.valueOf(terminal.getId()));
                    model.setName(terminal.getName());
                    model.setNumber(terminal.getAccountNum());
                    model.setOnline(terminal.getOnline());
                    model.setEdit(isEdit);
                    // Every terminal found is selectable, while a contact's ableSelect comes from
                    // its bean.
                    model.setAbleSelect(true);
                    // The checked state depends on this terminal being found in the terminal
                    // selection list.
                    boolean selected = manager.getTerminalSelectList().contains(terminal);
                    model.setCheckStatus(selected ? ContactSelectStatus.SELECT_ALL : ContactSelectStatus.SELECT_NONE);
                    model.setCheckIconId(selected ? R.drawable.icon_item_selected : R.drawable.icon_item_select_none);
                    found.add(new ContactsTerminalItemViewModel(model));
                }
            }
        }
        // Items are inserted one by one in the order found: contacts first, then terminals.
        for (Object item : found) {
            allItems.insertItem(item);
        }
    }

    /**
     * Copies a contact into a row model; the check state is worked out whatever isEdit holds.
     */
    private ContactDetailModel toModel(ContactBean bean) {
        ContactsManager manager = ContactsManager.getInstance();
        ContactDetailModel model = new ContactDetailModel();
        model.setId(bean.getId());
        model.setEdit(isEdit);
        model.setName(bean.getName());
        model.setPosition(bean.getPosition());
        model.setOrgId(bean.getOrgId());
        model.setDeptId(bean.getDeptId());
        model.setEmail(bean.getEmail());
        model.setFullPinyin(bean.getPinyin());
        model.setAcronymy(bean.getFirstLetter());
        model.setAbleSelect(bean.isAbleSelect());
        if (bean.getAvatar() != null) {
            model.setPhoto(AVATAR_HOST + bean.getAvatar());
            model.setThumb(AVATAR_HOST + bean.getAvatar().replace(".jpg", "-headImg" + ".jpg"));
        }
        // Selected contacts are grouped by department id, so the contact's deptId picks the list.
        List<ContactBean> selected = manager.getContactSelectList().get(bean.getDeptId());
        // A contact that can't be selected shows the disabled state before any selection is looked
        // at.
        if (!bean.isAbleSelect()) {
            model.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
            model.setCheckIconId(R.drawable.icon_item_select_enable);
        } else if (selected != null && selected.contains(bean) || manager.getDepSelectList().get(bean.getDeptId()) != null) {
            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
            model.setCheckIconId(R.drawable.icon_item_selected);
        } else {
            model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
            model.setCheckIconId(R.drawable.icon_item_select_none);
        }
        return model;
    }

    private static boolean contains(String text, String key) {
        // Null text never matches; the key arrives already lowered by refreshData.
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }
}
