package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.ObservableInt;

/**
 * The state of the meeting shown on its detail page, which the page's views follow.
 */
public class ConferenceStatusModel {
    public final ObservableInt status = new ObservableInt();
}
