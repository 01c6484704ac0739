package com.norveto.alvitra.event;

/**
 * Opens the detail of a conference; conferenceFrom tells the screen it came from (0 the
 * appointment list, 1 a new appointment), and needAddToCalendar asks to add it to the calendar.
 */
public class ConferenceDetailEvent {

    public long conferenceId;
    public int conferenceFrom;
    public boolean needAddToCalendar;

    public ConferenceDetailEvent(long conferenceId, int conferenceFrom) {
        this(conferenceId, conferenceFrom, false);
    }

    public ConferenceDetailEvent(long conferenceId, int conferenceFrom, boolean needAddToCalendar) {
        this.conferenceId = conferenceId;
        this.conferenceFrom = conferenceFrom;
        this.needAddToCalendar = needAddToCalendar;
    }
}
