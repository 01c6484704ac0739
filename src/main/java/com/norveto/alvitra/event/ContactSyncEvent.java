/*
 * Carries an integer result with an organization id and an optional name; result is final and
 * orgId has no setter, so only orgName can change after construction.
 */
package com.norveto.alvitra.event;

//通讯录同步状态
public class ContactSyncEvent {
    //结果
    private final int result;
    //组织ID
    private String orgId;
    private String orgName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public ContactSyncEvent(int result, String orgId, String orgName) {
        this.result = result;
        this.orgId = orgId;
        this.orgName = orgName;
    }

    /**
     * Leaves orgName null, so readers must allow for a missing name.
     */
    public ContactSyncEvent(int result, String orgId) {
        this.result = result;
        this.orgId = orgId;
    }

    public int getResult() {
        return result;
    }

    public String getOrgId() {
        return orgId;
    }
}
