/*
 * Plain holder whose three public fields callers set and read directly, with no accessors.
 */
package com.norveto.alvitra.event;

public class AttendeeInMeetingDeleteEvent {

    public String id;
    public String depId;
    public int type;
}
