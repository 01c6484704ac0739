package com.norveto.alvitra.ui.conference.detail.viewmodel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;

/**
 * The row of the meeting's detail list with the other ways to join it.
 */
public class ConferenceDetailEnterMeetingViewModel {
    private final ConferenceDetailEnterModel enterBean;

    public ConferenceDetailEnterMeetingViewModel(ConferenceDetailEnterModel enterBean) {
        this.enterBean = enterBean;
    }

    public ConferenceDetailEnterModel getEnterBean() {
        return enterBean;
    }
}
