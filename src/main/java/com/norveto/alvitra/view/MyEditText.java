/*
 * Notifies one optional listener from two paths, and both run through notifyFinishComposing, so
 * nothing happens when no listener is set. The first path wraps the input connection handed to the
 * input method, so each finishComposingText call fires the listener. The second fires it when the
 * back key is released before the input method sees it.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that tells its listener when the input method finishes composing, which happens when
 * the soft keyboard goes away, and when the back key closes the keyboard.
 */
public class MyEditText extends EditText {
    private FinishComposingListener finishComposingListener;

    public interface FinishComposingListener {
        void finishComposing();
    }

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFinishComposingListener(FinishComposingListener listener) {
        this.finishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // When the base EditText offers no connection, null is passed on rather than wrapping
        // nothing.
        if (connection == null) {
            return null;
        }
        // The second argument is InputConnectionWrapper's mutable flag. Every call except
        // finishComposingText goes straight to the wrapped connection.
        return new InputConnectionWrapper(connection, false) {
            @Override
            public boolean finishComposingText() {
                // The listener runs before the wrapped connection ends composing, and the wrapped
                // result is still returned unchanged.
                notifyFinishComposing();
                return super.finishComposingText();
            }
        };
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one back press notifies once rather than on both down and up.
        // The event still goes on to super, so default handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyFinishComposing();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void notifyFinishComposing() {
        if (finishComposingListener != null) {
            finishComposingListener.finishComposing();
        }
    }
}
