package com.norveto.alvitra.contacts.viewmodel;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.contacts.data.ContactDepModel;

/**
 * A department of a contact list; the index bar sorts it by the department's name.
 */
public class ContactsDepItemViewModel extends BaseIndexPinyinBean {
    public final ContactDepModel depModel;

    public ContactsDepItemViewModel(ContactDepModel depModel) {
        this.depModel = depModel;
    }

    @Override
    public String getTarget() {
        return depModel.getTarget();
    }
}
