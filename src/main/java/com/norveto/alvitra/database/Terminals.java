/*
 * Holds one terminal row: a nullable local key and four text fields, with plain getters and
 * setters.
 */
package com.norveto.alvitra.database;

/**
 * A terminal (meeting room device) of the organisation, cached from the server.
 * Stored by TerminalsDao in table "TERMINALS".
 */
public class Terminals {
    /**
     * Null until TerminalsDao inserts the row and writes the rowid back.
     */
    private Long id;
    private String accountNum;
    private String name;
    private String orgId;
    /**
     * Kept as a String and stored as TEXT exactly as set; no boolean conversion happens on save or
     * load.
     */
    private String online;

    public Terminals() {
    }

    /**
     * Argument order follows the columns that TerminalsDao.readEntity reads.
     */
    public Terminals(Long id, String accountNum, String name, String orgId, String online) {
        this.id = id;
        this.accountNum = accountNum;
        this.name = name;
        this.orgId = orgId;
        this.online = online;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
