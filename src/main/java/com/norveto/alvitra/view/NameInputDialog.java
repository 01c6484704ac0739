/*
 * Static helpers that show two text-entry dialogs, one for a meeting nickname and one for a real
 * name, and report the result through DialogListener. Each helper inflates its layout into a
 * Dialog and, on OK, rejects blank input with a toast. Otherwise it dismisses the dialog and
 * passes the text to onClickOk. Each dialog is registered with BaseDialogObserver right after
 * show() and unregistered in its cancel listener. The real-name dialog is also sized to the screen
 * and cannot be cancelled by the back key or by outside touches.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.helper.LetterOrDigitFilter;
import com.norveto.alvitra.util.BaseDialogObserver;

public class NameInputDialog {

    public static void showNicknameDialog(Context context, String realname, final DialogListener listener) {

        final Dialog dialog = new Dialog(context, R.style.CustomMessageDialog);
        View view = View.inflate(context, R.layout.nickname_dialog, null);

        TextView name = view.findViewById(R.id.name);
        // realname fills the placeholder in the current-name format string shown above the input.
        name.setText(context.getString(R.string.current_user_name_in_meeting, realname));

        EditText editText = view.findViewById(R.id.realname_edittext);
        // editText and et_realname look up the same id, so this filter restricts exactly the text
        // that OK validates.
        InputFilter[] filters = {new LetterOrDigitFilter()};
        editText.setFilters(filters);
        final Button btn_ok = (Button) view.findViewById(R.id.custom_dialog_ok_button);
        final EditText et_realname = (EditText) view.findViewById(R.id.realname_edittext);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: trim() of "   " has length 0, so a toast
                // is shown and the dialog stays open.
                if (et_realname.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(context, context.getString(R.string.input_username_hint));
                } else {
                    dialog.dismiss();
                    // The listener receives the raw text, with any surrounding spaces kept.
                    listener.onClickOk(et_realname.getText().toString());
                }
            }
        });
        View btn_cancel = view.findViewById(R.id.custom_dialog_cancel_button);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickCancel();
            }
        });

        dialog.setContentView(view);
        // A cancel by back key or by dialog.cancel() ends here, which also removes the dialog from
        // the observer.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                listener.onClickCancel();
                BaseDialogObserver.getInstance().unregist(dialog);
            }
        });

        dialog.show();
        // Registration follows show() and pairs with the unregist call in the cancel listener.
        BaseDialogObserver.getInstance().regist(dialog);
    }

    /**
     * Takes an Activity because it needs the window manager for screen metrics and the activity's
     * layout inflater.
     */
    public static void showRealNameDialog(Activity context, final DialogListener listener) {

        final Dialog dialog = new Dialog(context, R.style.CustomMessageDialog);

        DisplayMetrics metric = new DisplayMetrics();
        WindowManager manage = context.getWindowManager();
        manage.getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        int densityDPI = metric.densityDpi;
        CustomLogUtil.i("DisplayMetrics", "xdpi=" + metric.xdpi + "; ydpi=" + metric.ydpi);
        CustomLogUtil.i("DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        CustomLogUtil.i("DisplayMetrics", "screenWidth=" + screenWidth);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is 80% of the screen width in pixels, truncated: a 1080-pixel-wide screen gives
        // 864.
        attributes.width = (int) (screenWidth * 0.8);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);

        View view = context.getLayoutInflater().inflate(R.layout.realname_dialog, null);
        final Button btn_ok = (Button) view.findViewById(R.id.custom_dialog_ok_button);
        final EditText et_realname = (EditText) view.findViewById(R.id.realname_edittext);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_realname.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(context, context.getString(R.string.realname_tip));
                } else {
                    dialog.dismiss();
                    listener.onClickOk(et_realname.getText().toString());
                }
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.custom_dialog_cancel_button);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onClickCancel();
            }
        });

        dialog.setContentView(view);
        // With both flags off, the back key and outside touches do nothing, so the cancel listener
        // below runs only through the cancel button's dialog.cancel().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                listener.onClickCancel();
                BaseDialogObserver.getInstance().unregist(dialog);
            }
        });

        dialog.show();
        BaseDialogObserver.getInstance().regist(dialog);
    }

    public interface DialogListener {
        void onClickOk(String realName);

        void onClickCancel();
    }

}
