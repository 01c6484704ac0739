/*
 * Holds one invite-history row: a nullable local key, three text fields and two timestamps, with
 * plain getters and setters.
 */
package com.norveto.alvitra.database;

import java.util.Date;

/**
 * An address invited into a conference, kept for the add-member list.
 * Stored by InviteHistoryDao in table "INVITE_HISTORY".
 */
public class InviteHistory {
    /**
     * Local row key; null until InviteHistoryDao inserts the row and writes the rowid back.
     */
    private Long id;
    private String domain;
    private String uri;
    private String chair;
    /**
     * Both timestamps are kept as the Date objects given; getters and setters pass the same
     * object, so changing it elsewhere changes this entity too.
     */
    private Date createtime;
    private Date updatetime;

    public InviteHistory() {
    }

    /**
     * Arguments follow column order, matching how InviteHistoryDao.readEntity builds the object.
     */
    public InviteHistory(Long id, String domain, String uri, String chair, Date createtime, Date updatetime) {
        this.id = id;
        this.domain = domain;
        this.uri = uri;
        this.chair = chair;
        this.createtime = createtime;
        this.updatetime = updatetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getChair() {
        return chair;
    }

    public void setChair(String chair) {
        this.chair = chair;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
