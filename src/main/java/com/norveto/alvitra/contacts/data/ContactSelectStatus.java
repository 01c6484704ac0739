package com.norveto.alvitra.contacts.data;

/**
 * How far an item of the contacts list is selected; SELECT_ENABLE marks one that can't be
 * selected (already invited).
 */
public enum ContactSelectStatus {
    SELECT_ALL, SELECT_NONE, SELECT_PART, SELECT_ENABLE
}
