package com.norveto.alvitra.util;

/**
 * Checks and cleans of text input.
 */
public class ValidateUtils {

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isNullStr(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The text without leading and trailing white space; "" for null.
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }
}
