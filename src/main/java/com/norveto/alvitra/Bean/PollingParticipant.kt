package com.norveto.alvitra.Bean

import com.alvitra.callcenter.entity.ParticipantBean

/**
 * A participant as a polling setting names it.
 */
class PollingParticipant(var uuid: String?, var displayName: String?) {
    constructor(participant: ParticipantBean) : this(participant.uuid, participant.displayName)
}
