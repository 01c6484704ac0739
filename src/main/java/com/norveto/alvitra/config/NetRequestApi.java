/*
 * Defines the server endpoints the client calls as public string constants, each built by
 * concatenating a scheme, a host, a server path and a version segment. Most paths sit under
 * "/mobile/". CONFERENC_NAME_URL is built from DOMAIN_URL + Server, so it resolves to BASE_URL +
 * "v1/MeetingRoomNum" with no mobile segment. Each template here has exactly one %s, placed either
 * mid-path or at the end, and INCONFERENCE_CALLBACK_URL keeps a trailing slash after its
 * placeholder. If the caller omits the argument, String.format throws
 * MissingFormatArgumentException; extra arguments are ignored.
 */
package com.norveto.alvitra.config;

/**
 * All fields are compile-time constants, so callers hold copies of the strings. Rebuild dependents
 * after changing any of them. Each endpoint becomes "<domain>/alvitraServer/v1/mobile/...". Entries
 * with %s are String.format templates. For example, formatting the click statistics URL with "42"
 * gives ".../advertisement/42/click".
 */
public class NetRequestApi {

    /**
     * DOMAIN_URL has no trailing slash, so the leading slash of Server is what separates the host
     * from the path.
     */
    private static final String Http_Prefix = "https://";

    /**
     * The slashes on both sides matter. The leading one follows the host, and the trailing one
     * lets "v" + VERSION follow directly. Dropping either merges two segments, giving
     * "api.meeting-host.examplealvitraServer" or ".../alvitraServerv1".
     */
    private static final String Server = "/alvitraServer/";

    public static final String DOMAIN_URL = Http_Prefix + "api.meeting-host.example";

    public static final String BASE_URL = DOMAIN_URL + Server;

    /**
     * Kept as a String and joined after a literal "v", so "1" yields the segment "v1". It must
     * hold only the digits, because a value with a leading "v" would produce "vv1". Changing it
     * here moves every endpoint, including CONFERENC_NAME_URL, to the new version at once.
     */
    public static final String VERSION = "1";

    /**************************************************** 会中呼叫号码接口  ****************************************************************************************************/
    public static final String INCONFERENCE_CALLBACK_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/enter/%s/";

    /**************************************************** 会议号码接口  ****************************************************************************************************/
    public static final String CONFERENC_NAME_URL = DOMAIN_URL + Server + "v" + VERSION + "/MeetingRoomNum";

    /**************************************************** 预约会议接口  ****************************************************************************************************/
    //日期对应的会议列表
    public static final String APPOINTMENT_DAY_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/type/days";

    //日期对应的会议列表
    public static final String APPOINTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/list";

    //会议详情信息
    public static final String CONFERENCE_DETAIL_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/reservation/%s";

    //会议详情通话信息
    public static final String CONFERENCE_DETAIL_GET_TEL = BASE_URL + "v" + VERSION + "/mobile/meeting/getTels";
    /**************************************************** 设置--组织绑定接口  ****************************************************************************************************/
    //当前组织用户迁移到目标组织
    public static final String OPERATION_CHANGE_AUTH_URL = BASE_URL + "v" + VERSION + "/mobile/users/changeAuthonOrg/%s";

    //获取组织列表
    public static final String OPERATION_AUTH_URL = BASE_URL + "v" + VERSION + "/mobile/users/authonOrg";

    //校验组织邮箱后缀
    public static final String OPERATION_EMAIL_CHECK_POSTFIX_URL = BASE_URL + "v" + VERSION + "/mobile/users/checkOrgEmail";

    //验证组织邮箱
    public static final String OPERATION_EMAIL_VERIFY_URL = BASE_URL + "v" + VERSION + "/mobile/users/orgEmail";

    /******************************************* 联系人页面接口 *********************************************************************************/

    //获取组织部门
    public static final String CONTACT_DEPARTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/users/%s/department";

    //获取部门联系人列表
    public static final String CONTACT_USER_URL = BASE_URL + "v" + VERSION + "/mobile/users/%s/departmentUser";

    //获取终端联系列表
    public static final String CONTACT_TERMINAL_URL = BASE_URL + "v" + VERSION + "/mobile/meetingAccount/%s/accountUser";

    /******************************************* 登录页面接口 *********************************************************************************/

    //获取登陆短信验证码
    public static final String LOGIN_SEND_SMS_URL = BASE_URL + "v" + VERSION + "/mobile/user/sendMsgNew";

    //获取登陆短信验证码
    public static final String LOGIN_PSWD_SEND_SMS_URL = BASE_URL + "v" + VERSION + "/mobile/users/sms";

    //登录短信验证码校验
    public static final String LOGIN_SMS_CHECK_URL = BASE_URL + "v" + VERSION + "/mobile/user/checkCode";

    //校验手机验证码一致性
    public static final String LOGIN_LOGIN_URL = BASE_URL + "v" + VERSION + "/mobile/user/login";

    //获取用户信息
    public static final String LOGIN_USER_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/users/info";

    //退出登录
    public static final String LOGIN_LOGOUT_URL = BASE_URL + "v" + VERSION + "/mobile/user/signOut";

    //登出
    public static final String LOGIN_UNREGISTER_URL = BASE_URL + "v" + VERSION + "/mobile/users/logout";

    //获取忘记密码收到的验证码
    public static final String LOGIN_FORGET_PSWD_URL = BASE_URL + "v" + VERSION + "/mobile/user/forgetPasswork";

    //更改密码
    public static final String LOGIN_CHANGE_PSWD_URL = BASE_URL + "v" + VERSION + "/mobile/users/passwork";

    //登陆绑定手机号
    public static final String LOGIN_BIND_PHONE_URL = BASE_URL + "v" + VERSION + "/mobile/users/phoneBind";
    //提交意见反馈
    public static final String FEEDBACK_SUBMIT_URL = BASE_URL + "v" + VERSION + "/mobile/users/feeback";

    //绑定邮箱
    public static final String BIND_EMAIL_URL = BASE_URL + "v" + VERSION + "/mobile/users/email";

    //发送邮箱
    public static final String SEND_EMAIL_URL = BASE_URL + "v" + VERSION + "/mobile/users/sendEmail";

    //我的会议
    public static final String MY_CONFERENCE_URL = BASE_URL + "v" + VERSION + "/mobile/users/type/vmr";

    //短链接
    public static final String SHORT_LINK_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/room/shortUrl";

    //新增预约会议
    public static final String ADD_APPOINTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/reservation";

    //会议链接
    public static final String MEETING_LINK_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/room";

    //会议邀请
    public static final String MEETING_INVITE_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/invite";

    //共享文件
    public static final String COMMON_UPLOAD_URL = BASE_URL + "v" + VERSION + "/mobile/common/upload";

    /**************************************************** 通用广告接口  ****************************************************************************************************/
    //获取广告信息
    public static final String AD_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/advertisement";

    //通用广告展示统计
    public static final String AD_STATISTICS_DISPLAY_URL = BASE_URL + "v" + VERSION + "/mobile/advertisement/%s/display";

    //通用广告点击统计
    public static final String AD_STATISTICS_CLICK_URL = BASE_URL + "v" + VERSION + "/mobile/advertisement/%s/click";

    //通用广告时长统计
    public static final String AD_STATISTICS_DURATION_URL = BASE_URL + "v" + VERSION + "/mobile/advertisement/%s/duration";

    //备用IP列表
    public static final String STANDBY_IP_LIST = BASE_URL + "v" + VERSION + "/mobile/nodeConfig/list";

    //新增会议邀请成员
    public static final String ADD_INVITATION_MEMBERS = BASE_URL + "v" + VERSION + "/mobile/meeting/add_invitation_members/%s";
    //移除会议邀请成员
    public static final String REMOVE_INVITATION_MEMBERS = BASE_URL + "v" + VERSION + "/mobile/meeting/remove_invitation_members/%s";

}
