package com.norveto.alvitra.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Dialog with the statistics of the running call, one "key: value" line each, refreshed by
 * setData while it shows.
 */
public class InfosPop extends Dialog {
    private final TextView content;

    public interface MyPopOnDismissListener extends DialogInterface.OnDismissListener {
        @Override
        void onDismiss(DialogInterface dialog);
    }

    public InfosPop(Activity activity) {
        super(activity);
        content = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the call type and each entry of statsJson; text that is no JSON object is shown as it
     * is.
     */
    public void setData(String statsJson, String callType) {
        StringBuilder text = new StringBuilder();
        text.append("callType: ").append(callType);
        if (statsJson != null) {
            try {
                JSONObject stats = new JSONObject(statsJson);
                Iterator<String> keys = stats.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    text.append('\n').append(key).append(": ").append(stats.opt(key));
                }
            } catch (JSONException e) {
                text.append('\n').append(statsJson);
            }
        }
        content.setText(text);
    }
}
