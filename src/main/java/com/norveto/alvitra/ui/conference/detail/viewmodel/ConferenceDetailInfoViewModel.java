package com.norveto.alvitra.ui.conference.detail.viewmodel;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel;

/**
 * One row of the meeting's detail list, bound to its ConferenceDetailInfoModel.
 */
public class ConferenceDetailInfoViewModel {
    public ConferenceDetailInfoModel infoBean;

    public ConferenceDetailInfoViewModel(ConferenceDetailInfoModel infoBean) {
        this.infoBean = infoBean;
    }
}
