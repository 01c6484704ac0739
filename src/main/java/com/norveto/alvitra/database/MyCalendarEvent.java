/*
 * Holds one row linking a nullable local key to a numeric calendar event id and a text conference
 * detail id, with plain getters and setters.
 */
package com.norveto.alvitra.database;

/**
 * The device calendar event written for an appointed conference.
 * Stored by MyCalendarEventDao in table "MY_CALENDAR_EVENT".
 */
public class MyCalendarEvent {
    /**
     * Null until MyCalendarEventDao inserts the row and writes back its rowid.
     */
    private Long id;
    private Long calendarEventId;
    private String conferenceDetailId;

    public MyCalendarEvent() {
    }

    /**
     * Argument order matches the columns read by MyCalendarEventDao.readEntity.
     */
    public MyCalendarEvent(Long id, Long calendarEventId, String conferenceDetailId) {
        this.id = id;
        this.calendarEventId = calendarEventId;
        this.conferenceDetailId = conferenceDetailId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalendarEventId() {
        return calendarEventId;
    }

    public void setCalendarEventId(Long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public String getConferenceDetailId() {
        return conferenceDetailId;
    }

    public void setConferenceDetailId(String conferenceDetailId) {
        this.conferenceDetailId = conferenceDetailId;
    }
}
