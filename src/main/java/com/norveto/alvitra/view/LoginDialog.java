/*
 * Builds and shows an alert dialog from a caller-supplied layout that offers audio-only,
 * audio-and-video and control rows plus audio and video switches, then sizes its window to the
 * screen. show(boolean) stores whether video calls are allowed before delegating to show(). When
 * video calls are not allowed, the audio-and-video row is greyed out, an error text is shown and
 * taps on that row are ignored. Call setCancelableListener before show() and setOnClickListener
 * after it, because show() reads the first and creates the views the second wires up. dismiss()
 * drops the dialog, so isShowing() then reports false.
 */
package com.norveto.alvitra.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.norveto.alvitra.R;

public class LoginDialog {
    public final String TAG = getClass().getSimpleName();
    private Activity mainActivity;
    /**
     * Layout resource inflated on every show(). It must contain audio_switch, video_switch,
     * audio_only, audio_video and control, and also iv_audio_video and textView_error when video
     * calls are disabled.
     */
    private int lay;
    private Switch audio_switch, video_switch;
    private RelativeLayout audio_only, audio_video, control;
    private DialogInterface.OnCancelListener cancelListener;
    private AlertDialog dialog;
    /**
     * Defaults to true, so a plain show() leaves the audio-and-video row enabled. show(boolean)
     * overwrites it, and the value stays in effect for later show() calls.
     */
    private boolean canVideoCall = true;

    public LoginDialog(Activity mainActivity, int lay) {
        this.mainActivity = mainActivity;
        this.lay = lay;
    }

    public void show() {
        // A new view tree is inflated on each call, so listeners attached by an earlier
        // setOnClickListener are lost and must be attached again after this show.
        View dialogView = LayoutInflater.from(mainActivity).inflate(lay, null);
        audio_switch = dialogView.findViewById(R.id.audio_switch);
        video_switch = dialogView.findViewById(R.id.video_switch);
        // Each show starts with audio on and video off. No change listener is attached to these
        // fresh switches yet, so setting them fires no callback.
        audio_switch.setChecked(true);
        video_switch.setChecked(false);
        audio_only = dialogView.findViewById(R.id.audio_only);
        audio_video = dialogView.findViewById(R.id.audio_video);
        control = dialogView.findViewById(com.norveto.alvitra.R.id.control);
        dialog = new AlertDialog.Builder(mainActivity,R.style.CustomMessageDialog)
                .setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(true);
        // The cancel listener is read at this point, so setCancelableListener only affects dialogs
        // shown after it is called.
        dialog.setOnCancelListener(cancelListener);
        // The disabled look is applied only here. The matching tap filter lives in
        // setOnClickListener, which checks the same flag.
        if (!canVideoCall) {
            audio_video.setBackgroundResource(R.drawable.login_dialog_item_disable_bg);
            ImageTextView iv_audio_video = audio_video.findViewById(R.id.iv_audio_video);
            iv_audio_video.setDrawableLeft(R.drawable.icon_video_disable, mainActivity);
            iv_audio_video.setTextColor(mainActivity.getResources().getColor(R.color.color_text_second));
            dialogView.findViewById(R.id.textView_error).setVisibility(View.VISIBLE);
        }

        // Window attributes are adjusted after show(), once the dialog window is set up, so the
        // width below applies to the visible window.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        Point realSize = new Point();
        display.getSize(realSize);
        if (com.alvitra.skeleton.util.MyUtil.isPad(mainActivity)) {
            // On tablets the width is half the shorter screen side, e.g. a 1600 by 2560 screen
            // gives 1600 / 2 = 800.
            params.width = (realSize.x > realSize.y ? realSize.y : realSize.x) / 2;
        } else {
            // Integer division happens before the multiply. For a 1080 by 2340 phone, 1080 / 5 =
            // 216 and 216 * 4 = 864.
            params.width = (realSize.x > realSize.y ? realSize.y : realSize.x) / 5 * 4;
        }
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public void show(boolean canVideoCall) {
        this.canVideoCall = canVideoCall;
        show();
    }

    /**
     * Must be called after show(), since the row and switch fields are null until show() inflates
     * them. The audio-and-video row forwards taps only while canVideoCall is true.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        audio_only.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAuidoOnlyClick();
            }
        });
        audio_video.setOnClickListener(v -> {
            if (canVideoCall && clickListener != null) {
                clickListener.onAudioVideoClick();
            }
        });
        control.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onControlClick();
            }
        });
        audio_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (clickListener != null) {
                clickListener.onAudioSwtichClick(isChecked);
            }
        });
        video_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (clickListener != null) {
                clickListener.onVideoSwtichClick(isChecked);
            }
        });
    }

    /**
     * Stored for the next show(); a dialog that is already showing keeps the listener it was
     * created with.
     */
    public void setCancelableListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private ClickListener clickListener;

    /**
     * Setting dialog to null makes isShowing() return false afterwards and makes a second dismiss
     * do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public interface ClickListener {
        void onAuidoOnlyClick();

        void onAudioVideoClick();

        void onControlClick();

        void onAudioSwtichClick(boolean isChecked);

        void onVideoSwtichClick(boolean isChecked);
    }
}
