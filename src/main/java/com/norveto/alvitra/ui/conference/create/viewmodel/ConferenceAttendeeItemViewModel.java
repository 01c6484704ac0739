/*
 * Wraps one attendee model for a list item, with a meeting id that the constructor leaves at zero.
 */
package com.norveto.alvitra.ui.conference.create.viewmodel;

import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;

public class ConferenceAttendeeItemViewModel {

    public ConferenceAttendeeModel attendeeModel;
    public long meettingId;

    public ConferenceAttendeeItemViewModel(ConferenceAttendeeModel attendeeModel) {
        this.attendeeModel = attendeeModel;
    }

}
