/*
 * An Android input filter that rejects an edit when any character being inserted is neither
 * whitespace, a letter nor a digit.
 */
package com.norveto.alvitra.helper

import android.text.InputFilter
import android.text.Spanned

/**
 * 只允许输入数字、字母与空白字符
 */
class LetterOrDigitFilter : InputFilter {

    /**
     * 返回null意味着允许 反之则 replace
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

        for (i in start until end) {
            // Returning an empty string drops the whole inserted range, not just the offending
            // character.
            if (!Character.isWhitespace(source!![i]) && !Character.isLetterOrDigit(source[i])) return ""
        }
        return null
    }
}
