package com.norveto.alvitra.Bean;

import java.util.List;

/**
 * A department of the organisation tree (users/{orgId}/department): its number of contacts
 * (sub-departments included) and its sub-departments. The root, "0", stands for the whole
 * organisation.
 */
public class ContactDepBean {
    private String id;
    private String name;
    private int count;
    private String orgId;
    private String parentId;
    private List<ContactDepBean> children;

    public ContactDepBean() {
    }

    public ContactDepBean(String id, String name, String parentId, String orgId, int count, List<ContactDepBean> children) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.orgId = orgId;
        this.count = count;
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public List<ContactDepBean> getChildren() {
        return children;
    }
}
