/*
 * Gson type token capturing List<ParticipantBean> so participant lists deserialize generically.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class ActivityResultParticipantTypeToken3 : TypeToken<List<ParticipantBean>>() {}
