/*
 * Builds a title-less dialog from R.layout.realname_dialog, wires its OK and cancel buttons, shows
 * it and returns it so the caller can also dismiss it. OK reads the text trimmed; empty or
 * whitespace-only input leaves the dialog open and calls nothing.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import com.norveto.alvitra.R;

/**
 * Asks for the user's real name. OK with a name hands it to the listener; cancel reports that.
 */
public class RealnameDialog {

    public interface DialogListener {
        void onClickOk(String realName);

        void onClickCancel();
    }

    public static Dialog show(Context context, final DialogListener listener) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.realname_dialog);
        final EditText name = dialog.findViewById(R.id.realname_edittext);
        dialog.findViewById(R.id.custom_dialog_ok_button).setOnClickListener(v -> {
            String realName = name.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                return;
            }
            // The dialog closes before the listener runs. With a null listener either button only
            // closes it.
            dialog.dismiss();
            if (listener != null) {
                listener.onClickOk(realName);
            }
        });
        dialog.findViewById(R.id.custom_dialog_cancel_button).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClickCancel();
            }
        });
        dialog.show();
        return dialog;
    }
}
