/*
 * Holds the enter-meeting model shared by the hardware and browser entry screens. Each fragment
 * passes its argument model through addModel in onCreate, then hands this view model to its
 * binding.
 */
package com.norveto.alvitra.ui.conference.other.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;

public class ConferenceOtherViewModel extends AndroidViewModel {

    public ConferenceDetailEnterModel enterMeetingModel;

    public ConferenceOtherViewModel(@NonNull Application application) {
        super(application);
    }

    public void addModel(ConferenceDetailEnterModel conferenceDetailEnterModel){
        // Replaces any earlier model; a null argument leaves the field null.
        enterMeetingModel = conferenceDetailEnterModel;
    }
}
