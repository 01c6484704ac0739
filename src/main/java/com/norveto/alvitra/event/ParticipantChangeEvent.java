/*
 * Holds a snapshot of participant beans taken at construction.
 */
package com.norveto.alvitra.event;

import com.alvitra.callcenter.entity.PexipParticipantBean;

import java.util.ArrayList;
import java.util.List;

public class ParticipantChangeEvent {

    private List<PexipParticipantBean> participantList = new ArrayList<>();

    public ParticipantChangeEvent(List<PexipParticipantBean> participants){
        // Copies the references, so later edits to the caller's list do not reach this event; a
        // null argument throws NullPointerException.
        participantList.addAll(participants);
    }

    public List<PexipParticipantBean> getParticipantList() {
        return participantList;
    }
}
