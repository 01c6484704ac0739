package com.norveto.alvitra.contacts.data;

import android.text.TextUtils;

import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.List;

/**
 * A contact in the contacts list and on its detail screen: its place in the organisation, its
 * addresses and its photo (full size and thumbnail). Department name and phone number come from
 * the stored contact.
 */
public class ContactDetailModel extends BaseContactModel {

    private String position;
    private String orgId;
    private String deptId;
    private String email;
    private String fullPinyin;
    private String acronymy;
    private String photo;
    private String thumb;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getAcronymy() {
        return acronymy;
    }

    public void setAcronymy(String acronymy) {
        this.acronymy = acronymy;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
        notifyChange();
    }

    public String getDeptName() {
        Contacts contact = stored();
        return contact == null ? "" : contact.getDepartmentName();
    }

    public String getPhone() {
        Contacts contact = stored();
        return contact == null ? "" : contact.getPhone();
    }

    private Contacts stored() {
        if (TextUtils.isEmpty(deptId) || DatabaseUtil.getInstance() == null) {
            return null;
        }
        List<Contacts> contacts = DatabaseUtil.getInstance().queryContactsByDepid(
                orgId == null ? ContactsManager.getInstance().getOrgId() : orgId, deptId);
        for (Contacts contact : contacts) {
            if (TextUtils.equals(contact.getUsrOrgId(), getId())) {
                return contact;
            }
        }
        return null;
    }
}
