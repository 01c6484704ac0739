/*
 * A row object for one call history record, read and written by HistoryEntityDao. The six-argument
 * constructor follows the table's column order, and all fields are nullable wrappers.
 */
package com.alvitra.skeleton.database.entity;

public class HistoryEntity {
    public HistoryEntity(Long id, Long createtime, String meetingnum, String meetingname, String callname, Integer callstate) {
        this.id = id;
        this.createtime = createtime;
        this.meetingnum = meetingnum;
        this.meetingname = meetingname;
        this.callname = callname;
        this.callstate = callstate;
    }

    private Long id;
    private Long createtime;
    private String meetingnum;
    private String callname;

    /**
     * The no-argument constructor leaves every field null except callstate, which keeps its
     * initializer value 1.
     */
    public HistoryEntity() {
    }

    /**
     * The six-argument constructor runs this initializer and then overwrites callstate with its
     * argument, so passing null there gives null, not 1.
     */
    private Integer callstate = 1;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getMeetingnum() {
        return meetingnum;
    }

    public void setMeetingnum(String meetingnum) {
        this.meetingnum = meetingnum;
    }

    public String getCallname() {
        return callname;
    }

    public void setCallname(String callname) {
        this.callname = callname;
    }

    public Integer getCallstate() {
        return callstate;
    }

    public void setCallstate(Integer callstate) {
        this.callstate = callstate;
    }

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    private String meetingname;
}
