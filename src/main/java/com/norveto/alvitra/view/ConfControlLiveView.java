/*
 * Builds a vertical layout in code: a RecyclerView driven by ConfLiveRecycleViewAdapter over
 * streamList, with an OK button below it. The adapter holds the selected row; OK reads that index
 * at click time, hands the matching stream to the listener only when the index is valid, and
 * closes the dialog in every case.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvitra.callcenter.entity.LiveStreamBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ConfLiveRecycleViewAdapter;

import java.util.List;

/**
 * Dialog listing the live streams of a meeting; OK hands the checked stream to the listener.
 */
public class ConfControlLiveView extends Dialog {
    private ControlLiveClickListener listener;

    public interface ControlLiveClickListener {
        void onLiveItemSelected(LiveStreamBean bean);
    }

    public ConfControlLiveView(List<LiveStreamBean> streamList, Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Final so that the OK lambda can read the adapter's current selection when clicked.
        final ConfLiveRecycleViewAdapter adapter = new ConfLiveRecycleViewAdapter(streamList, context);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            // No listener, a negative selection such as -1 when no row is chosen, or an index past
            // the list end skips the callback.
            if (listener != null && adapter.getSelect() >= 0 && adapter.getSelect() < streamList.size()) {
                listener.onLiveItemSelected(streamList.get(adapter.getSelect()));
            }
            // The dialog closes whether or not a stream was handed on, so OK without a choice just
            // closes it.
            cancel();
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setListener(ControlLiveClickListener listener) {
        this.listener = listener;
    }
}
