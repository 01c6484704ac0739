package com.norveto.alvitra.Bean

/**
 * A participant of the main-screen layout list; role "chair" marks the host.
 */
class Participant(var display_name: String? = null, var role: String? = null)
