/*
 * Groups a user's identity and client device details into one mutable data class.
 */
package com.norveto.alvitra.Bean

/**
 * clientOS starts as "Android"; unlike AdInfoBean, this class does not implement BaseBean.
 */
data class AdStatisticsBean(
    // 用户ID
    var usrId: String? = null,

    // 用户名
    var username: String? = null,

    // 用户手机号
    var phone: String? = null,

    var clientType: Int = 1,
    var clientVersion: String? = null,
    var clientModel: String? = null,
    var clientOS: String? = "Android",
    var OSVersion: String? = null

)
