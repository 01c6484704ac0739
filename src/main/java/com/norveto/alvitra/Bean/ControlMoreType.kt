/*
 * Names the eight kinds of entry a ControlMoreBean can hold as its type.
 */
package com.norveto.alvitra.Bean

enum class ControlMoreType {
    CONTROL_MORE_TYPE_INVITE,
    CONTROL_MORE_TYPE_TRANSLATE,
    CONTROL_MORE_TYPE_LAYOUT,  // 布局
    CONTROL_MORE_TYPE_LIVE,
    CONTROL_MORE_TYPE_RECORD,
    CONTROL_MORE_TYPE_HAND_UP,
    CONTROL_MORE_TYPE_IM,
    CONTROL_MORE_TYPE_VIDEO_AUDIO
}
