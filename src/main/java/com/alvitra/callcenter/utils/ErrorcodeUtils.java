/*
 * Turns numeric server error codes into localized message text taken from the app's string
 * resources. The String overload parses the text and hands the number to the int overload, which
 * holds the actual mapping. Any text that is not an integer, and any number without its own case,
 * ends up with the generic errorcode_9999 message. The Activity is used only to resolve string
 * resources.
 */
package com.alvitra.callcenter.utils;

import android.app.Activity;

import com.alvitra.callcenter.R;

public class ErrorcodeUtils {

    /**
     * The code as the servers send it, a number in text; text that is no number gets the generic
     * errorcode_9999 text.
     */
    public static String getErrorMsg(Activity activity, String errorcode) {
        try {
            // Trimming lets padded input such as " 4005 " parse to 4005, which the int overload
            // then maps to errorcode_9998 through its shared case group.
            return getErrorMsg(activity, Integer.parseInt(errorcode.trim()));
        } catch (NumberFormatException e) {
            return activity.getString(R.string.errorcode_9999);
        }
    }

    /**
     * Maps one code to a message through a switch. The order of the cases does not matter, because
     * each case ends with break and no code appears twice.
     */
    public static String getErrorMsg(Activity activity,int errorcode){
        // The generic text is loaded first, so any code the switch does not list keeps it. For
        // example, 0, -1, 9999 and 9998 all return errorcode_9999, because neither 9999 nor 9998
        // has a case of its own.
        String msg = activity.getString(R.string.errorcode_9999);
        switch (errorcode){
            case 34:
                msg = activity.getString(R.string.errorcode_34);
                break;
            case 999:
                msg = activity.getString(R.string.errorcode_999);
                break;
            case 94:
                msg = activity.getString(R.string.errorcode_94);
                break;
            case 95:
                msg = activity.getString(R.string.errorcode_95);
                break;
            case 102:
                msg = activity.getString(R.string.errorcode_102);
                break;
            case 96:
                msg = activity.getString(R.string.errorcode_96);
                break;
            case 88:
                msg = activity.getString(R.string.errorcode_88);
                break;
            case 93:
                msg = activity.getString(R.string.errorcode_93);
                break;
            case 5005:
                msg = activity.getString(R.string.errorcode_5005);
                break;
            // These seven codes have no messages of their own and all share the errorcode_9998
            // text. For example, 4002 and 5004 give the same message.
            case 4009:
            case 4002:
            case 5004:
            case 4005:
            case 4004:
            case 4006:
            case 4007:
                msg = activity.getString(R.string.errorcode_9998);
                break;
            case 4012:
                msg = activity.getString(R.string.errorcode_4012);
                break;
            case 4011:
                msg = activity.getString(R.string.errorcode_4011);
                break;
            case 5001:
                msg = activity.getString(R.string.errorcode_5001);
                break;
            case 5002:
                msg = activity.getString(R.string.errorcode_5002);
                break;
            case 5003:
                msg = activity.getString(R.string.errorcode_5003);
                break;
            case 4008:
                msg = activity.getString(R.string.errorcode_4008);
                break;
            case 4010:
                msg = activity.getString(R.string.errorcode_4010);
                break;
            case 4014:
                msg = activity.getString(R.string.errorcode_4014);
                break;
            case 4015:
                msg = activity.getString(R.string.errorcode_4015);
                break;
            case 4016:
                msg = activity.getString(R.string.errorcode_4016);
                break;
            case 4003:
                msg = activity.getString(R.string.errorcode_4003);
                break;
            case 4001:
                msg = activity.getString(R.string.errorcode_4001);
                break;
            // Recording codes 6003 to 6006 and 6008 share the plain request_failed text. Only
            // 6001, 6002 and 6007 have specific recording messages.
            case 6006:
            case 6005:
            case 6003:
            case 6004:
            case 6008:
                msg = activity.getString(R.string.request_failed);
                break;
            case 6007:
                msg = activity.getString(R.string.request_rec_no_permission);
                break;
            case 6001:
                msg = activity.getString(R.string.start_rec_failed);
                break;
            case 6002:
                msg = activity.getString(R.string.stop_rec_failed);
                break;
            case 7001:
                msg = activity.getString(R.string.start_live_failed);
                break;
            case 7002:
                msg = activity.getString(R.string.stop_live_failed);
                break;
            // These live-stream codes mirror the recording group above: 7003 to 7006 and 7008 show
            // request_failed. The only specific live-stream messages belong to 7001, 7002 and
            // 7007.
            case 7006:
            case 7004:
            case 7003:
            case 7005:
            case 7008:
                msg = activity.getString(R.string.request_failed);
                break;
            case 7007:
                msg = activity.getString(R.string.request_live_no_permission);
                break;
            case 101:
                msg = activity.getString(R.string.errorcode_101);
                break;
            case 3001:
                msg = activity.getString(R.string.errorcode_3001);
                break;
            case 3004:
                msg = activity.getString(R.string.errorcode_3004);
                break;
            case 3002:
                msg = activity.getString(R.string.errorcode_3002);
                break;
            case 3003:
                msg = activity.getString(R.string.errorcode_3003);
                break;
            case 3005:
                msg = activity.getString(R.string.errorcode_3005);
                break;
            case 3006:
                msg = activity.getString(R.string.errorcode_3006);
                break;
            case 115:
                msg = activity.getString(R.string.errorcode_115);
                break;
            case 116:
                msg = activity.getString(R.string.errorcode_116);
                break;
        }
        return msg;
    }
}
