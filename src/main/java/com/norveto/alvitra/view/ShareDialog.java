/*
 * Lists every ShareType except the placeholder, leaves out the contacts entry when from is 0, and
 * pads the list with placeholders to a full row. It shows the result in a four-column RecyclerView
 * above a cancel text, inside a title-less dialog pinned to the bottom of the screen. Taps reach
 * the adapter's click listener, which looks up the type by position in the same entities list
 * handed to ShareDialogAdapter. That list is not changed after the adapter gets it. The returned
 * dialog is already showing.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ShareDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the share targets in a grid of four columns. The chosen target goes to the
 * ShareSelectListener and the dialog closes.
 */
public class ShareDialog {
    private static final int COLUMNS = 4;

    public enum ShareType {
        SHARE_TYPE_CONTACT,
        SHARE_TYPE_PROTOCOL,
        SHARE_TYPE_PERSON_WEIXIN,
        SHARE_TYPE_COMPANY_WEIXIN,
        SHARE_TYPE_DINGDING,
        SHARE_TYPE_EMAIL,
        SHARE_TYPE_SMS,
        SHARE_TYPE_CLIPBOARD,
        /**
         * Left out by the loop and added only as padding for the last row.
         */
        SHARE_TYPE_PLACEHOLDER
    }

    public interface ShareSelectListener {
        void onShareItemSelected(ShareType type);
    }

    public static class ShareDialogEntity {
        public ShareType itemType;

        public ShareDialogEntity(ShareType itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * from is 0 when a meeting has just been booked and 1 from the invite menu of a meeting; only
     * the invite menu offers the contacts entry.
     */
    public static Dialog showShareDialog(Context context, int from, ShareSelectListener listener) {
        final List<ShareDialogEntity> entities = new ArrayList<>();
        // Targets keep the enum's declaration order, so reordering ShareType reorders the grid.
        for (ShareType type : ShareType.values()) {
            if (type == ShareType.SHARE_TYPE_PLACEHOLDER || (type == ShareType.SHARE_TYPE_CONTACT && from == 0)) {
                continue;
            }
            entities.add(new ShareDialogEntity(type));
        }
        // Example: from 1 gives 8 targets, already two full rows. From 0 gives 7, so one
        // placeholder is added to make 8.
        while (entities.size() % COLUMNS != 0) {
            entities.add(new ShareDialogEntity(ShareType.SHARE_TYPE_PLACEHOLDER));
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        ShareDialogAdapter adapter = new ShareDialogAdapter(context, entities);
        adapter.setOnItemClickListener(new ShareDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Dismissed first; the grid position indexes the same entities list the adapter
                // shows.
                dialog.dismiss();
                if (listener != null) {
                    listener.onShareItemSelected(entities.get(position).itemType);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels with the screen density, e.g. 24 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set on the window after show. Bottom gravity with full width and wrapped height
            // places the dialog across the foot of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
