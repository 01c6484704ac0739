package com.norveto.alvitra.Bean;

/**
 * What the sharing dialogs tell of a conference; times are in seconds.
 */
public class ConferenceSimpleInfo {
    public String id;
    public String title;
    public long startTime;
    public long endTime;
    public String vmrNum;
    public String guestPassword;
    public String inviter;
    public String webUrl;
}
