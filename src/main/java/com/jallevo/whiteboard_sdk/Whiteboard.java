/*
 * Abstract whiteboard API whose create and destroy manage one process-wide WhiteboardContent
 * instance, synchronized on the class.
 */
package com.jallevo.whiteboard_sdk;

import android.content.Context;
import android.webkit.WebView;

public abstract class Whiteboard {
    private static WhiteboardContent instance;
    /**
     * Returns null when context or url is null. The first call builds the instance, and later
     * calls release the existing one and return it again, ignoring their url and isEditable
     * arguments.
     */
    public static synchronized Whiteboard create(Context context, String url,boolean isEditable) {
        if (context == null || url == null)
            return null;

        if (instance == null) {
            instance = new WhiteboardContent(context, url, isEditable);
        } else {
            instance.release();
        }

        return instance;
    }

    public static synchronized void destroy() {
        if  (instance != null) {
            // Release comes before clearing the reference, so the next create builds a fresh
            // instance with new arguments.
            instance.release();
            instance = null;
        }
    }
    public abstract WebView createWhiteboardView();
    public abstract void reSizeView();
    public abstract void start();
    public abstract void startImageWhiteboard();
    public abstract void startBlankWhiteboard();
    public abstract void startPage(String roomId);
    public abstract void setEventHandler( WhiteboardEventHandler handler);
    public abstract void setEditable(boolean isEditable);
    public abstract void uploadImages(String pptImgUrlsJson);
    public abstract void stopWhiteboard();
}
