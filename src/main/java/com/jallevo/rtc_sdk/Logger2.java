/*
 * Routes every log line through write. A line is dropped when its level ranks below minLevel.
 * Otherwise it goes to the listener as (tag, letter, text), or to logcat when no listener is set.
 * The listener and minLevel are set together and read under the class lock, and the listener
 * itself runs outside that lock. The short names d, i and w and the exception helpers only forward
 * to the main methods.
 */
package com.jallevo.rtc_sdk;

import android.util.Log;

/**
 * Static log facade of the SDK. Lines at or above the listener's level go to the listener set with
 * setLogListener, as (tag, level letter, text); without a listener they go to logcat.
 */
public class Logger2 {
    /**
     * Ordered by severity; one constant more than the media engine's severities, which map to
     * values()[ordinal + 1].
     */
    public enum LogLevel {
        LS_SENSITIVE("V"), LS_VERBOSE("V"), LS_INFO("I"), LS_WARNING("W"), LS_ERROR("E"), LS_NONE("E");

        final String letter;

        LogLevel(String letter) {
            this.letter = letter;
        }
    }

    public interface LogListener {
        void onLogEvent(String file, String level, String log);
    }

    private static LogListener listener;
    /**
     * With this default, every level except LS_SENSITIVE passes until setLogListener is called.
     */
    private static LogLevel minLevel = LogLevel.LS_VERBOSE;

    public static synchronized void setLogListener(LogListener logListener, LogLevel level) {
        listener = logListener;
        minLevel = level;
    }

    public static void log(LogLevel level, String tag, String msg) {
        write(level, level.letter, tag, msg);
    }

    private static void write(LogLevel level, String letter, String tag, String msg) {
        LogListener current;
        synchronized (Logger2.class) {
            // Levels compare by enum order. With minLevel LS_INFO, debug (LS_VERBOSE, ordinal 1)
            // is below 2 and dropped, while warn (ordinal 3) passes.
            if (level.ordinal() < minLevel.ordinal()) {
                return;
            }
            // The listener is copied under the lock and called outside it, so a slow listener does
            // not block other threads' logging.
            current = listener;
        }
        if (current != null) {
            current.onLogEvent(tag, letter, msg);
        } else {
            Log.println(letter.equals("E") ? Log.ERROR : letter.equals("W") ? Log.WARN : Log.DEBUG, tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        // debug filters as LS_VERBOSE but reports the letter D, which no LogLevel constant
        // carries.
        write(LogLevel.LS_VERBOSE, "D", tag, msg);
    }

    public static void info(String tag, String msg) {
        write(LogLevel.LS_INFO, "I", tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        info(tag, msg + ": " + Log.getStackTraceString(e));
    }

    public static void warn(String tag, String msg) {
        write(LogLevel.LS_WARNING, "W", tag, msg);
    }

    public static void error(String tag, String msg) {
        write(LogLevel.LS_ERROR, "E", tag, msg);
    }

    public static void exception(String tag, String msg, Throwable e) {
        error(tag, msg + ": " + Log.getStackTraceString(e));
    }

    public static void logException(String tag, String msg, Exception e) {
        exception(tag, msg, e);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }
}
