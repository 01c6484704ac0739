/*
 * Screen-level view model for the attendee list. It holds observable state for whether the bottom
 * area shows and which drawable the select-all control uses. Both start hidden and unselected.
 */
package com.norveto.alvitra.ui.conference.create.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.norveto.alvitra.R;

public class ConferenceAttendeeViewModel extends AndroidViewModel {

    public ObservableBoolean isShowBottom = new ObservableBoolean(false);
    public ObservableInt selectAllRes = new ObservableInt(R.drawable.icon_item_select_none);

    public ConferenceAttendeeViewModel(@NonNull Application application) {
        super(application);
    }

}
