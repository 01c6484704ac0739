/*
 * Holds one department row: a nullable local key, text identifiers, a name and an optional count,
 * with plain getters and setters.
 */
package com.norveto.alvitra.database;

/**
 * A department of the organisation and its number of people, cached from the server.
 * Stored by DepartmentsDao in table "DEPARTMENTS".
 */
public class Departments {
    /**
     * Local row key; null until the row is inserted, after which DepartmentsDao writes the SQLite
     * rowid back here.
     */
    private Long id;
    private String departmentId;
    private String name;
    private String parentId;
    private String orgId;
    /**
     * Boxed so a missing count stays null and is stored as SQL NULL rather than 0.
     */
    private Integer count;

    public Departments() {
    }

    /**
     * Arguments follow column order, which is how DepartmentsDao.readEntity fills them from a
     * cursor.
     */
    public Departments(Long id, String departmentId, String name, String parentId, String orgId, Integer count) {
        this.id = id;
        this.departmentId = departmentId;
        this.name = name;
        this.parentId = parentId;
        this.orgId = orgId;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
