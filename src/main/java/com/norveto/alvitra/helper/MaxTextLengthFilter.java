/*
 * An InputFilter that caps a text at one character less than the max given. It shortens or rejects
 * the part of each edit that does not fit, and calls the listener whenever some input is cut.
 */
package com.norveto.alvitra.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a text shorter than max characters: input beyond that is cut, and the listener is told.
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int mMaxLength;
    private final OnTextLengthListener mListener;

    public MaxTextLengthFilter(int max, OnTextLengthListener listener) {
        // Stores max minus 1, so with max 10 the text can reach at most 9 characters.
        mMaxLength = max - 1;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left after the edit: the cap minus what dest keeps once the replaced range is
        // removed. For example, with a cap of 9, dest of 8 characters and a pure insertion (dend
        // == dstart), keep is 1.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        // In that example, typing "abc" needs 3 characters but keep is 1, so the listener is told.
        // Deleting never triggers it.
        if (keep < end - start && mListener != null) {
            mListener.onMaxLength();
        }
        // With no room left, the inserted text is dropped entirely.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            // Returning null keeps the source unchanged, as InputFilter defines.
            return null;
        }
        // Keeps only as much as fits: "a" from "abc" in the example above.
        return source.subSequence(start, start + keep);
    }

    public interface OnTextLengthListener {
        void onMaxLength();
    }
}
