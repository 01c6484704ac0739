/*
 * Integer return codes for conference operations: zero means success and the other three concern
 * PIN handling.
 */
package com.alvitra.callcenter.conference;

/**
 * Description：会议错误返回码
 */
public class ConferenceErrorCode {

    public static final int OK = 0;
    public static final int PIN_BOTH = 11;
    public static final int PIN_HOST_ONLY = 12;
    public static final int PIN_ERROR = 13;
}
