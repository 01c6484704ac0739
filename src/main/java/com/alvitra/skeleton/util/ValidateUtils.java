package com.alvitra.skeleton.util;

/**
 * Checks of values before use.
 */
public class ValidateUtils {

    /**
     * True for null, and for a value whose text is empty or only blanks.
     */
    public static boolean isNullStr(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
