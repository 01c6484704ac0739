/*
 * Holds one advertisement's settings as mutable fields, each with a default value.
 */
package com.norveto.alvitra.Bean

/**
 * Implements BaseBean, and because every property has a default it can be built with no arguments
 * and filled in later.
 */
data class AdInfoBean(
    var id: String? = null,

    var type: Int = 1,

    var title: String? = null,

    var url: String? = null,

    var display: Int = 1,

    var duration: Int = 10,

    var appPicUrl1: String? = null,

    var appPicUrl2: String? = null,

    var videoUrl: String? = null,

    // 广告轮播间隔
    var rate: Int = 1,

    // 广告有效开始时间，UTC时间的毫秒数
    var startTime: Long = 0,

    // 广告有效结束时间，UTC时间的毫秒数
    var endTime: Long = 0

) : BaseBean
