package com.alvitra.callcenter.entity;

/**
 * One chat message of a conference: who sent it (origin and the sender's participant uuid), its
 * text (payload), the time it is shown with and its content type.
 */
public class MessageBean {
    public String origin;
    public String payload;
    public String uuid;
    public String time;
    public String type;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
