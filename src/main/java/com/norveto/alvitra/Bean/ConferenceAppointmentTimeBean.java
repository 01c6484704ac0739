package com.norveto.alvitra.Bean;

import java.util.List;

/**
 * One time slot of the free-time list: its start in seconds and the rooms free then.
 */
public class ConferenceAppointmentTimeBean {
    private List<MyConferenceBean> vmr;
    private long startTime;
    private CheckStatus check = CheckStatus.UNCHEKCED;

    public List<MyConferenceBean> getVmr() {
        return vmr;
    }

    public long getStartTime() {
        return startTime;
    }

    public CheckStatus getCheck() {
        return check;
    }

    public void setCheck(CheckStatus check) {
        this.check = check;
    }

    public enum CheckStatus {
        CHECKED, UNCHEKCED, DISABLE
    }
}
