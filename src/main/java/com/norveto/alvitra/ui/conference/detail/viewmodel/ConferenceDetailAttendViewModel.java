/*
 * Holds the organizer flag and conference status for the attendee view.
 */
package com.norveto.alvitra.ui.conference.detail.viewmodel;

import android.arch.lifecycle.ViewModel;

public class ConferenceDetailAttendViewModel extends ViewModel {

    public boolean isOrganizer; // 是否是会议组织者
    public int conferenceStatus;

}
