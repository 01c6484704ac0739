/*
 * Looks up one contact by id in the department's contact list held by ContactsManager and copies
 * its fields into the bound detailModel, building the photo and thumbnail addresses from the
 * avatar path.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;

import java.util.List;

/**
 * The contact shown on the detail screen.
 */
public class ContactDetailViewModel extends ViewModel {
    private static final String AVATAR_HOST = "https://api.conference.example";

    public final ContactDetailModel detailModel = new ContactDetailModel();

    /** Fills detailModel from the contact with that id in the department depId. */
    public void convertData(String id, String depId) {
        List<ContactBean> contacts = ContactsManager.getInstance().getDepContactsMap().get(depId);
        // With no list for depId nothing changes, and detailModel keeps whatever it held before.
        if (contacts == null) {
            return;
        }
        for (ContactBean bean : contacts) {
            // A null id never matches, and only the first contact with a matching id is copied.
            if (bean.getId() != null && bean.getId().equals(id)) {
                detailModel.setId(bean.getId());
                detailModel.setName(bean.getName());
                detailModel.setPosition(bean.getPosition());
                detailModel.setOrgId(bean.getOrgId());
                detailModel.setDeptId(bean.getDeptId());
                detailModel.setEmail(bean.getEmail());
                detailModel.setFullPinyin(bean.getPinyin());
                detailModel.setAcronymy(bean.getFirstLetter());
                // Without an avatar, photo and thumb keep their previous values.
                if (bean.getAvatar() != null) {
                    detailModel.setPhoto(AVATAR_HOST + bean.getAvatar());
                    // The thumbnail swaps each ".jpg" for "-headImg.jpg", so avatar /p/a.jpg gives
                    // the host plus /p/a-headImg.jpg; a path without ".jpg" gives the same address
                    // as the photo.
                    detailModel.setThumb(AVATAR_HOST + bean.getAvatar().replace(".jpg", "-headImg" + ".jpg"));
                }
                return;
            }
        }
    }
}
