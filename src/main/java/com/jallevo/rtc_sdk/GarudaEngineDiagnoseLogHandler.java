/*
 * Public single-method interface that receives diagnostic log messages as level, tag and text.
 */
package com.jallevo.rtc_sdk;

public interface GarudaEngineDiagnoseLogHandler {
     void onLogMessage(String level, String tag, String message);
}
