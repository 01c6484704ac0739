/*
 * Holds one call log row as plain fields with getters and setters; AlvitraCallLogDao writes and
 * reads these in a fixed column order.
 */
package com.norveto.alvitra.database;

import java.util.Date;

/**
 * A call made from this device: when it started, the meeting number and name, and the talk time.
 * Stored by AlvitraCallLogDao in table "ALVITRA_CALL_LOG".
 */
public class AlvitraCallLog {
    /**
     * Null until the row is inserted; AlvitraCallLogDao then sets it to the new row id.
     */
    private Long id;
    /**
     * Stored as milliseconds since the epoch in an INTEGER column and rebuilt as a Date on read.
     */
    private Date createtime;
    private String meetingnum;
    private String meetingname;
    /**
     * Kept as text, unparsed, in a TEXT column.
     */
    private String talktime;
    private String name;

    public AlvitraCallLog() {
    }

    /**
     * Argument order is the column order readEntity passes values in; keep them aligned when
     * adding a field.
     */
    public AlvitraCallLog(Long id, Date createtime, String meetingnum, String meetingname, String talktime, String name) {
        this.id = id;
        this.createtime = createtime;
        this.meetingnum = meetingnum;
        this.meetingname = meetingname;
        this.talktime = talktime;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getMeetingnum() {
        return meetingnum;
    }

    public void setMeetingnum(String meetingnum) {
        this.meetingnum = meetingnum;
    }

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
