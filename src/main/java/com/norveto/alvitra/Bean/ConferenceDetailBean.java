package com.norveto.alvitra.Bean;

import java.util.List;

/**
 * An appointed conference as the server gives it; times are in seconds since the epoch.
 * status 0 is a cancelled conference.
 */
public class ConferenceDetailBean {
    public long id;
    public String name;
    public String title;
    public long startTime;
    public long endTime;
    public long currentTime;
    public String vmrNum;
    public String guestPassword;
    public String hostPassword;
    public String description;
    public String webUrl;
    public String usrId;
    public int status;
    public String telInner;
    public String telOutter;
    public List<MeetingMember> userList;
    public List<TerminalMember> accountList;
    public List<ThirdMember> thirdUserList;

    /**
     * An invited contact of the organisation.
     */
    public static class MeetingMember {
        public String usrId;
        public String uoId;
        public String usrOrgId;
        public String nickname;
        public String avatar;
        public String pinyin;
        public String position;
    }

    /**
     * An invited terminal (meeting room device).
     */
    public static class TerminalMember {
        public String id;
        public String accountNum;
        public String displayName;
    }

    /**
     * An invited user from outside the organisation.
     */
    public static class ThirdMember {
        public String usrId;
        public String nickname;
        public String avatar;
        public String phone;
    }
}
