/*
 * Public single-method interface that receives log messages as level, tag and text.
 */
package com.jallevo.rtc_sdk;

public interface GarudaEngineLogHandler {
     void onLogMessage(String level, String tag, String message);
}
