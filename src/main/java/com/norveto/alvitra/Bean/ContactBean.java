/*
 * Copies a contact's database row into plain fields at construction, so later changes to the row
 * are not seen here. Only ableSelect can change afterwards.
 */
package com.norveto.alvitra.Bean;

import com.norveto.alvitra.database.Contacts;

/**
 * A contact of the organisation as ContactsManager holds it, built from its database row.
 * A contact can be selected (invited) unless marked otherwise.
 */
public class ContactBean {
    private String id;
    private String name;
    private String deptId;
    private String orgId;
    private String position;
    private String email;
    private String pinyin;
    private String firstLetter;
    private String avatar;
    /**
     * True for each new contact; only setAbleSelect can turn it off.
     */
    private boolean ableSelect = true;

    public ContactBean(Contacts contacts) {
        // The contact's id is the row's user-in-organisation id, not a plain user id.
        id = contacts.getUsrOrgId();
        name = contacts.getName();
        deptId = contacts.getDepartmentId();
        orgId = contacts.getOrgId();
        position = contacts.getPosition();
        email = contacts.getEmail();
        pinyin = contacts.getPinyin();
        firstLetter = contacts.getFirstLetter();
        avatar = contacts.getAvatar();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isAbleSelect() {
        return ableSelect;
    }

    /**
     * Lets a list mark a contact, such as one already invited, as not selectable.
     */
    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
    }
}
