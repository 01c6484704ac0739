/*
 * Holds shared string constants: notification channel ids and names, broadcast action strings,
 * intent extra keys for an incoming call, and statistics event keys. Nothing here has state or
 * behaviour. A value matters only because the sender and the receiver of the same broadcast or
 * extra must use the same text, so changing a value on one side alone breaks that match.
 */
package com.alvitra.skeleton.common;

public class GlobalDef {

    // alvitra notification channel id
    public static final String BACKGROUND_NOTIFICATION_CHANNEL_ID_ALVITRA = "BACKGROUND_NOTIFICATION_CHANNEL_ID_ALVITRA";

    public static final String BACKGROUND_NOTIFICATION_CHANNEL_NAME_ALVITRA = "BACKGROUND_NOTIFICATION_CHANNEL_ID_ALVITRA";

    // log notification channel id
    public static final String BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG = "BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG";

    public static final String BACKGROUND_NOTIFICATION_CHANNEL_NAME_LOG = "BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG";


    // usb listener
    public static final String BROADCAST_USB_LISTENER = "android.hardware.usb.action.USB_STATE";

    // sdk inited
    public static final String BROADCAST_SDK_INITED = "global_sdk_inited";

    /**
     * These global_ action strings carry no package prefix, unlike the two ACTION_ values further
     * down. A receiver matches them by exact text only.
     */
    public static final String BROADCAST_PEXIP_SIP_REGISTE_STATUS = "global_pexip_sip_registe_status";

    public static final String BROADCAST_PEXIP_SIP_ONCONTENTSTATUS_CHANGED = "global_pexip_sip_onContentStatusChanged";

    public static final String BROADCAST_PEXIP_SIP_CALL_STATUS = "global_pexip_sip_call_status";

    public static final String BROADCAST_PEXIP_SIP_CALL_REMOTE_HANGUP = "global_pexip_sip_call_remote_hangup";

    public static final String BROADCAST_PEXIP_SIP_INCOMING_CALL = "broadcast_global_pexip_sip_incoming_call";

    /**
     * Package-style prefix, as is conventional for intent actions; the dots and lowercase words
     * must be kept exactly for a receiver to match.
     */
    public static final String ACTION_PEXIP_SIP_INCOMING_CALL_OUT = "com.norveto.alvitra.tv.p2p.call";

    public static final String ACTION_SCREEN_MIRROR_START = "com.norveto.alvitra.tv.screen_mirror.start";

    //////////////////////////// incoming call

    public static final String BROADCAST_EXTRA_PEXIP_SIP_INCOMING_CALL_USER_NAME = "extra_global_pexip_sip_incoming_call_user_name";

    /**
     * Extra keys are plain strings read back by name, so a receiver must use these same constants
     * to get the user name, remote name, call id and call type values.
     */
    public static final String BROADCAST_EXTRA_PEXIP_SIP_INCOMING_CALL_REMOTE_USER_NAME =
            "extra_global_pexip_sip_incoming_call_remote_user_name";

    public static final String BROADCAST_EXTRA_PEXIP_SIP_INCOMING_CALL_CALL_ID =
            "extra_global_pexip_sip_incoming_call_callID";

    public static final String BROADCAST_EXTRA_PEXIP_SIP_INCOMING_CALL_CALL_TYPE =
            "extra_global_pexip_sip_incoming_call_call_type";

    //////////////////////////// 友盟统计

    public static final String UMENG_OPEN_VIDEO = "open_video";

    /**
     * Each event key is a short lowercase literal, so editing a value gives a different key even
     * if the constant name stays the same.
     */
    public static final String UMENG_CLOSE_VIDEO = "close_video";

    public static final String UMENG_HIDE_VIDEO = "hide_video";

    public static final String UMENG_DISPLAY_VIDEO = "display_video";

    /**
     * The value keeps a capital E, so it is not simply the lower-cased constant name.
     */
    public static final String UMENG_CHANGE_ENGLISH = "change_English";

    public static final String UMENG_SHARE_PICTURE = "share_picture";

    public static final String UMENG_CLICK_CALL_BTN = "click_call_btn";

    public static final String UMENG_CLICK_RECORD = "click_record";


}
