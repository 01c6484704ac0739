/*
 * Two nested enums name the kinds of conference content sharing and the conference polling modes;
 * they carry no fields or behavior.
 */
package com.alvitra.callcenter.common;

public class CallEnums {

	public static enum ConferenceShareType {
		CONFERENCE_SHARE_TYPE_SCREEN_SHARE,
		CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD,
		CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD,
		CONFERENCE_SHARE_TYPE_IMAGE_SDK
	}

	public static enum ConferencePollingType {
		CONFERENCE_POLLING_TYPE_UNKNOWN,
		CONFERENCE_POLLING_TYPE_AUTO,
		CONFERENCE_POLLING_TYPE_ALL,
		CONFERENCE_POLLING_TYPE_FIX_NO,
		CONFERENCE_POLLING_TYPE_FIX_MAIN,
	}
}
