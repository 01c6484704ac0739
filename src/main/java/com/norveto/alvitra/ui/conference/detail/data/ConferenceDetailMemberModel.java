/*
 * Member summary for conference detail, with an observable member count that starts at zero.
 */
package com.norveto.alvitra.ui.conference.detail.data;

import android.databinding.BaseObservable;
import android.databinding.ObservableInt;

public class ConferenceDetailMemberModel extends BaseObservable {
    public ObservableInt memberCount = new ObservableInt(0);
    public boolean isOrganizer; // 是否是会议组织者
    public int conferenceStatus;
}
