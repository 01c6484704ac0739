package com.norveto.alvitra.event;

/**
 * The attendees of a conference changed.
 */
public class AttendeeUpdateEvent {
}
