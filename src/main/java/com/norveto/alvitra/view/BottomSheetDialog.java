/*
 * Wraps a plain Dialog instead of extending one, so init() must run first: it creates the dialog,
 * the entry container and the cancel row, and every other method uses them. Entries go into
 * sheetItems, which sits above the cancel row, so cancel stays last however many entries are added
 * later. show() places the window at the bottom at full width.
 */
package com.norveto.alvitra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

/**
 * Bottom sheet of text entries built step by step: init(), then the settings and entries, then
 * show(). A tap on an entry closes the sheet and calls its listener with the entry's number,
 * counted from 1; the last entry is a cancel that only closes it.
 */
public class BottomSheetDialog {
    private final Context context;
    private Dialog dialog;
    /**
     * Kept apart from root so that entries added later land above the cancel row.
     */
    private LinearLayout sheetItems;
    /**
     * Counts entries per instance; init() does not reset it.
     */
    private int itemCount;

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public BottomSheetDialog(Context context) {
        this.context = context;
    }

    public BottomSheetDialog init() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        sheetItems = new LinearLayout(context);
        sheetItems.setOrientation(LinearLayout.VERTICAL);
        root.addView(sheetItems);
        TextView cancel = newItem(context.getString(R.string.cancel));
        // Cancel closes the sheet and calls no listener.
        cancel.setOnClickListener(v -> dialog.dismiss());
        root.addView(cancel);
        dialog.setContentView(root);
        return this;
    }

    public BottomSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BottomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomSheetDialog addSheetItem(String text, final OnSheetItemClickListener listener) {
        // Pre-increment numbers the first entry 1 and the second 2; each click lambda captures its
        // own number.
        final int which = ++itemCount;
        TextView item = newItem(text);
        item.setOnClickListener(v -> {
            // The sheet closes on every entry tap, even when the listener is null.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        sheetItems.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
        // The window is adjusted after dialog.show(); if getWindow() returns null, the dialog
        // keeps its default place and size.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView newItem(String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // 14dp of padding on every side, converted to pixels.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
