package com.norveto.alvitra.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji (characters outside the basic multilingual plane and the symbol
 * blocks of U+2600 to U+27BF) from typed or pasted text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            boolean emoji = codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || codePoint == 0xFE0F || codePoint == 0x200D;
            if (emoji) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        return kept == null ? null : kept.toString();
    }
}
