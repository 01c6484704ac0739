/*
 * Holds one booked meeting with only getters, so its values are fixed once the bean is filled. The
 * list adapter formats its start and end as dates.
 */
package com.norveto.alvitra.Bean;

/**
 * One row of the appointment list (meeting/list); times are in seconds.
 */
public class ConferenceApointmentBean {
    private long id;
    private String title;
    /**
     * In seconds; the adapter multiplies it by 1000 before building a Date.
     */
    private long startTime;
    private long endTime;
    private String vmrNum;
    private String guestPassword;
    private String realName;
    private String webUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getVmrNum() {
        return vmrNum;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public String getRealName() {
        return realName;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
