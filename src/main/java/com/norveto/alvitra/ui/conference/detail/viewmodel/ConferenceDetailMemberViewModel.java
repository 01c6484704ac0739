package com.norveto.alvitra.ui.conference.detail.viewmodel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;

/**
 * One row of the meeting's detail list, bound to its ConferenceDetailMemberModel.
 */
public class ConferenceDetailMemberViewModel {
    public ConferenceDetailMemberModel memberBean;

    public ConferenceDetailMemberViewModel(ConferenceDetailMemberModel memberBean) {
        this.memberBean = memberBean;
    }
}
