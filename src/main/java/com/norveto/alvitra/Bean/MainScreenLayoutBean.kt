package com.norveto.alvitra.Bean

/**
 * How the main screen of a conference is filled: automatic, one fixed list polled or all
 * participants polled, every timer seconds, with the participants of the main list and of the
 * polled list.
 */
class MainScreenLayoutBean {
    var isIfAuto: Boolean = true
    var isAllPolling: Boolean = false
    var isFixedPolling: Boolean = false
    var timer: Int = 10
    var mainList: List<PollingParticipant> = ArrayList()
    var checkedList: List<PollingParticipant> = ArrayList()
}
