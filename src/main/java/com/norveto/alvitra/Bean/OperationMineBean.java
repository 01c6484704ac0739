package com.norveto.alvitra.Bean;

/**
 * An organisation the account may join (users/authonOrg); selected 1 marks the default one.
 */
public class OperationMineBean {
    private String id;
    private String orgId;
    private String orgName;
    private int selected;

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getSelected() {
        return selected;
    }
}
