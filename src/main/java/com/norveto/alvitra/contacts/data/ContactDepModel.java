package com.norveto.alvitra.contacts.data;

/**
 * A department in the contacts list, with its number of people; its department id is its own id.
 */
public class ContactDepModel extends BaseContactModel {

    private String total;
    private String orgId;
    private String parentId;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
        notifyChange();
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDeptId() {
        return getId();
    }
}
