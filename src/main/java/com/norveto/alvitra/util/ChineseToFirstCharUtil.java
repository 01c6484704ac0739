package com.norveto.alvitra.util;

import java.nio.charset.Charset;

/**
 * The initial letters of a name, for sorting by pinyin: each common Chinese character gives the
 * first letter of its pinyin, found from its place in GB2312 (whose first level is in pinyin
 * order), such as "张三" to "ZS"; a Latin letter gives itself in upper case, anything else
 * nothing.
 */
public class ChineseToFirstCharUtil {

    /** The GB2312 area-position code where the characters of each letter start, and the end. */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    public static String convertTo(String text) {
        StringBuilder letters = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            if (c < 128) {
                if (Character.isLetter(c)) {
                    letters.append(Character.toUpperCase(c));
                }
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(GB2312);
            if (bytes.length != 2) {
                continue;
            }
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                    letters.append(LETTERS[i]);
                    break;
                }
            }
        }
        return letters.toString();
    }
}
