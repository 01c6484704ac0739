/*
 * Its content comes from the dialog_share layout; the image row and the whiteboard row both go
 * through choose(), which closes the dialog and then reports the matching CallEnums share type.
 * show() moves the window to the bottom at full width once it is shown.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.alvitra.callcenter.common.CallEnums;
import com.norveto.alvitra.R;

/**
 * Bottom dialog of a meeting that offers to share images or a blank whiteboard. cancelable says
 * whether the back key and a touch outside close it; its cancel entry always does.
 */
public class ConferenceShareDialog extends Dialog {
    private OnConferenceShareListener listener;

    public interface OnConferenceShareListener {
        void onShareClick(CallEnums.ConferenceShareType type);
    }

    public ConferenceShareDialog(Context context, boolean cancelable) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        findViewById(R.id.tv_share_img).setOnClickListener(v -> choose(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK));
        findViewById(R.id.tv_share_wb).setOnClickListener(v -> choose(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setConferenceShareListener(OnConferenceShareListener listener) {
        this.listener = listener;
    }

    private void choose(CallEnums.ConferenceShareType type) {
        // The dialog closes before the listener runs; with no listener a tap only closes it.
        dismiss();
        if (listener != null) {
            listener.onShareClick(type);
        }
    }

    @Override
    public void show() {
        super.show();
        // If getWindow() returns null, the dialog keeps its default position and size.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
