/*
 * Inflates a layout into a focusable PopupWindow, puts the adapter into the RecyclerView found by
 * listId, and shows the window below the anchor. The adapter's click listener is replaced by a
 * wrapper that first dismisses the window and then forwards the click to the caller's listener, if
 * one was given.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norveto.alvitra.adapter.BaseAdapter;

/**
 * A drop-down menu under a view: the layout holds a list (listId) that shows the adapter's items;
 * choosing one closes the menu and tells the listener.
 */
public class PopupMenuUtil {

    public static PopupWindow showPopupMenu(Context context, View anchor, @LayoutRes int layoutId, @IdRes int listId,
                                            BaseAdapter<?> adapter, final BaseAdapter.OnAdapterItemClickListener listener) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        // Focusable (last argument) so that touches and the back key go to the popup first.
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent background; on older Android versions a PopupWindow only closes on outside
        // touches when a background is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        RecyclerView list = content.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Overwrites any listener the adapter already had, for as long as the adapter is in use.
        adapter.setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter baseAdapter, View view, int position) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(baseAdapter, view, position);
                }
            }

            @Override
            public void onItemLongClick(BaseAdapter baseAdapter, View view, int position) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemLongClick(baseAdapter, view, position);
                }
            }
        });
        list.setAdapter(adapter);
        popupWindow.showAsDropDown(anchor);
        // Returned so that the caller can dismiss the menu itself.
        return popupWindow;
    }
}
