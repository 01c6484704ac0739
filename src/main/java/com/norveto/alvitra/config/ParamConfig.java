/*
 * Gathers shared constants: permission request codes, result codes, string keys, role values, a
 * websocket URL template and a default standby list. Most are final and get copied into callers at
 * compile time. Several are mutable statics that any code in the process can reassign, and every
 * reader then sees the new value.
 */
package com.norveto.alvitra.config;

public class ParamConfig {

    /**
     * Six distinct codes, 100 through 105; a result handler can tell the requests apart only while
     * every code stays unique.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 100;
    public static final int PERMISSION_REQUEST_AUDIO_RECORD = 101;
    public static final int PERMISSION_REQUEST_EXTERNAL_STRORAGE = 102;
    public static final int PERMISSION_REQUEST_READ_PHONE_STATE = 103;
    public static final int PERMISSION_REQUEST_WRITE_CALENDAR = 104;
    public static final int PERMISSION_REQUEST_AUDIO_VIDEO = 105;

    /**
     * Not final, so it is not inlined into callers and a read returns whatever was last assigned;
     * "userName1" is only the starting value.
     */
    public static String USER_NAME = "userName1";

    //添加参会人与会议成员关系
    public static final String INTENT_PARAM_ADD_MEMEBER_URI = "intent_param_add_memeber_uri";
    //添加人会议成员role
    public static final String INTENT_PARAM_ADD_MEMEBER_ROLE = "intent_param_add_memeber_role";
    //添加成员域名
    public static final String INTENT_PARAM_ADD_MEMEBER_DOMAIN = "intent_param_add_memeber_domain";
    //展示全部会议成员
    public static final int RESULT_CODE_LIST = 1100;
    //跳转到联系人界面添加人员，并返回结果
    public static final int RESULT_CODE_ADD_MEMEBER = 1101;

    //创建会议中展示数据携带参数
    public static final String INTENT_PARAM_MAIN_MODEL_JSON = "intent_param_main_model_json";
    //主持人动作：已接入列表，列表展示可操作项 code
    public static final String INTENT_PARAM_MAIN_MODEL_MAINLIST = "intent_param_main_model_mainlist";
    //主持人动作：参会人列表，列表展示可操作项 code
    public static final String INTENT_PARAM_MAIN_MODEL_CHECKEDLIST = "intent_param_main_model_checkedlist";
    //主持人动作：主持人/观众，当前身份 code
    public static final String INTENT_PARAM_MAIN_MODEL_SWITCH_CHECKED = "intent_param_main_model_switch_checked";
    //是否需要展示本地视频 code
    public static final String INTENT_PARAM_MAIN_MODEL_DISPLAY_SELF = "intent_param_main_model_display_self";
    //切换视频布局
    public static final String INTENT_PARAM_MAIN_MODEL_LAYOUT = "intent_param_main_model_layout";
    //主持人动作：参会人列表
    public static final String INTENT_PARAM_PARTI_LIST = "intent_param_parti_list";

    public static final String NET_TYPE = "NET_TYPE";
    public static final String NET_TYPE_4G = "net_type_4g";
    public static final String NET_TYPE_WIFI = "net_type_wifi";
    public static final String BANDWIDTH = "bandwidth";
    public static final String NET_NAME = "NET_NAME";
    public static final String NET_MOBILE = "NET_MOBILE";

    public static final String MAIN_MODEL = "main_model";
    public static final String MAIN_MODEL_AUTO = "main_model_auto";
    public static final String MAIN_MODEL_FIX = "main_model_fix";

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String USER_AVATAR = "user_avatar_link";

    //第一次启动
    public static final String IS_FIRST_START = "is_first_start";
    public static final String NEWBIE_GUIDE_410 = "newbie_410";

    //角色权限
    public static final String KEY_OF_ROLE = "permission_role";

    public static final String USER_INFO = "userInfo";

    /**
     * Lookups match on the string value, so these two keys appear as "mic_open" and "video_open".
     * Code that uses literal text must match those values, not the constant names.
     */
    public static final String MIC_OFF = "mic_open";
    public static final String VIDEO_OFF = "video_open";

    /**
     * Roles compare as exact text, so "host" matches neither "HOST" nor "GUEST".
     */
    public static final String ROLE_CHAIR = "HOST";//主持人
    public static final String ROLE_VISITOR = "GUEST";//参会人

    public static final String DEFAULT_USER_NAME = "default";
    public static String IS_HD_MODE = "isHDMode";
    public static String IS_MUTE_VIDEO = "isMuteVideo";
    public static String IS_MUTE_AUDIO = "isMuteAudio";
    /**
     * Used as a pattern, this returns the argument's string form; for example,
     * String.format(PARAM_UNKOWN, 7) gives "7".
     */
    public static final String PARAM_UNKOWN = "%s";

    public static final String UPDATE_FROM_OLD_VESION = "update_from_old_version";
    public static final String CURRENT_VERSION = "current_version";

    public static final String KEY_PEXIP_CERTIFICATE = "KEY_PEXIP_CERTIFICATE";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";

    public static final String SOCKET_URL = "wss://%s/alvitraServer/websocket/connect?info=%s_%s_%s";

    public static final String KEY_STANDBY_IPS = "standby_ips";

    /**
     * Holds three entries separated by "/", so split("/") returns an array of length 3.
     */
    public static final String DEFAULT_STANDBY_IPS = "203.0.113.10/203.0.113.11/203.0.113.12";

    /**
     * Both flags start true and are mutable. A change is seen by the whole process but resets when
     * the process restarts.
     */
    public static boolean OUT_NET = true;

    public static boolean QUERY_OUT_NET = true;
}
