/*
 * Holds only compile-time string constants, grouped by the setting they describe. No code here
 * reads them, so each value must match exactly what the side comparing against it expects.
 */
package com.alvitra.callcenter.common;

public class CallConstants {

	/**
	 * clarity setting
	 */
	public static final String CALL_CLARITY_SUPERHD = "SuperHD";
	/**
	 * The clarity values mix case: SuperHD and UltraHD are capitalized while high, standard and
	 * low are lower-case, so any string comparison against them must keep that exact case.
	 */
	public static final String CALL_CLARITY_HIGH = "high";
	public static final String CALL_CLARITY_STANDARD = "standard";
	public static final String CALL_CLARITY_LOW = "low";
	public static final String CALL_CLARITY_ULTRAHD = "UltraHD";

	/**
	 * pin setting
	 */
	public static final String CALL_PIN_REQUIRE_HOST = "HOST";
	/**
	 * CALL_PIN_REQUIRE_HOST holds the same string as CALL_ROLE_HOST, so the string alone cannot
	 * tell a PIN rule from a role; the surrounding code decides which constant applies.
	 */
	public static final String CALL_PIN_REQUIRE_BOTH = "BOTH";

	/**
	 * tips setting
	 */
	public static final String TIPS_TYPE_DIALOG = "dialog";
	public static final String TIPS_TYPE_TOAST = "toast";

	/**
	 * whiteboard setting
	 */
	public static final String CALL_WHITEBOARD_MULTI_PAGE = "multipage";
	public static final String CALL_WHITEBOARD_BLANK = "blank";

	/**
	 * role setting
	 */
	public static final String CALL_ROLE_HOST = "HOST";
	public static final String CALL_ROLE_GUEST = "GUEST";

	/**
	 * call load setting
	 */
	public static final String CALL_TYPE_AUDIO = "audio";
	/**
	 * CALL_TYPE_VIDEO holds the same string that CallEngine.startCall uses as its default when no
	 * call type is given.
	 */
	public static final String CALL_TYPE_VIDEO = "video";
	public static final String CALL_TYPE_CONTROL = "control";
	/**
	 * Each BUNDLE_ key's value repeats its own constant name, except that the two MAIN constants
	 * drop that suffix.
	 */
	public static final String BUNDLE_VMR_MAIN = "BUNDLE_VMR";
	public static final String BUNDLE_VMR_TRANSLATE = "BUNDLE_VMR_TRANSLATE";
	public static final String BUNDLE_PIN_MAIN = "BUNDLE_PIN";
	public static final String BUNDLE_PIN_TRANSLATE = "BUNDLE_PIN_TRANSLATE";
	public static final String BUNDLE_CALLTYPE = "BUNDLE_CALLTYPE";
	public static final String BUNDLE_CUSTOMER_ID = "BUNDLE_CUSTOMER_ID";
	public static final String BUNDLE_DISPLAY_NAME = "BUNDLE_DISPLAY_NAME";
	public static final String BUNDLE_PRODUCT_INFO = "BUNDLE_PRODUCT_INFO";
	public static final String BUNDLE_SECRET = "BUNDLE_SECRET";
	public static final String BUNDLE_CLARITY = "BUNDLE_CLARITY";
	public static final String BUNDLE_MUTE_MICROPHONE = "BUNDLE_MUTE_MICROPHONE";
	public static final String BUNDLE_MUTE_CAMERA = "BUNDLE_MUTE_CAMERA";
	public static final String BUNDLE_CHANNEL_NAME_TRANSLATE = "BUNDLE_CHANNEL_NAME_TRANSLATE";
	public static final String BUNDLE_MODE = "BUNDLE_MODE";

	/**
	 * CALL_ID is a fixed identifier string, the same for every use; nothing here generates one per
	 * call.
	 */
	public static final String CALL_ID = "de6ab9b8-aaaa-4b2d-83fd-950a89db2157";
}
