package com.norveto.alvitra.event;

/**
 * Tells the screens that the user's data changed: "USERINFO_ACTION" for the user info,
 * "MYCONFERENCE_ACTION" for the user's meeting rooms.
 */
public class UserEvent {

    public String action;

    public UserEvent(String action) {
        this.action = action;
    }
}
