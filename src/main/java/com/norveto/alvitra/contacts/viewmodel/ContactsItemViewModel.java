package com.norveto.alvitra.contacts.viewmodel;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.contacts.data.ContactDetailModel;

/**
 * A staff member of a contact list; the index bar sorts it by the contact's name.
 */
public class ContactsItemViewModel extends BaseIndexPinyinBean {
    public final ContactDetailModel detailModel;

    public ContactsItemViewModel(ContactDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    @Override
    public String getTarget() {
        return detailModel.getTarget();
    }
}
