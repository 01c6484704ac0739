package com.norveto.alvitra.event;

/**
 * The contact selection ended: refresh asks the screen named by from to refresh, confirmed tells
 * a confirmed selection from a cancelled one, depId is the department the selection ended in.
 */
public class ContactSelectEvent {

    private final boolean refresh;
    private final boolean confirmed;
    private final String from;
    private String depId;

    public ContactSelectEvent(boolean refresh, boolean confirmed, String from) {
        this.refresh = refresh;
        this.confirmed = confirmed;
        this.from = from;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getFrom() {
        return from;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
