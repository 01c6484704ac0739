/*
 * Holds one contact row as plain fields with getters and setters and no logic of its own.
 * ContactsDao writes each field to its own column and fills them back in the order of the full
 * constructor.
 */
package com.norveto.alvitra.database;

/**
 * A contact of the organisation, cached from the server by department; usrOrgId is its id in
 * the organisation, usrId the id of its account.
 * Stored by ContactsDao in table "CONTACTS".
 */
public class Contacts {
    /**
     * Local row key, separate from usrOrgId and usrId; null until insert, when ContactsDao sets it
     * to the new row id.
     */
    private Long id;
    private String usrOrgId;
    private String usrId;
    private String name;
    private String departmentId;
    /**
     * The department name is stored as text on each contact beside its id, not looked up from
     * another table here.
     */
    private String departmentName;
    private String orgId;
    private String position;
    private String email;
    private String phone;
    /**
     * pinyin and firstLetter are kept as given; nothing here derives them from name.
     */
    private String pinyin;
    private String firstLetter;
    /**
     * Any field may be null; a null is stored as SQL NULL and read back as null.
     */
    private String avatar;

    public Contacts() {
    }

    /**
     * Argument order is the column order ContactsDao.readEntity passes values in; adding or moving
     * a field means changing both together.
     */
    public Contacts(Long id, String usrOrgId, String usrId, String name, String departmentId, String departmentName, String orgId, String position, String email, String phone, String pinyin, String firstLetter, String avatar) {
        this.id = id;
        this.usrOrgId = usrOrgId;
        this.usrId = usrId;
        this.name = name;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.orgId = orgId;
        this.position = position;
        this.email = email;
        this.phone = phone;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public void setUsrOrgId(String usrOrgId) {
        this.usrOrgId = usrOrgId;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
