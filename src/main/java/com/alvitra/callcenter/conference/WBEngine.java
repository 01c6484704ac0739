/*
 * Wraps one whiteboard SDK instance and tracks, in two flags, whether a session is running and
 * whether this side started it. initWBEngine must run before any other SDK-touching call, since it
 * creates the instance, attaches the event handler and builds the WebView that getWebView returns.
 * The start methods claim the session by setting both flags and stopWhiteboard clears them, while
 * page, resize and stop reach the SDK only while both are set.
 */
package com.alvitra.callcenter.conference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alvitra.skeleton.util.ImageHandleUtil;
import com.jallevo.whiteboard_sdk.Whiteboard;
import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;

import java.util.List;

public class WBEngine {

    /**
     * Null until initWBEngine runs; every method that calls into it assumes that has happened.
     */
    private Whiteboard whiteboard;

    private Context context;

    private WebView webView;

    /**
     * Set by the start methods and cleared by stopWhiteboard; setWbStarted can also change it
     * directly without touching the SDK.
     */
    private boolean isWbStarted = false;
    private boolean isMyWhiteboard = false;

    /**
     * Only stored and returned here; no method in this class reads it to change behaviour.
     */
    private boolean isInEditMode = false;

    public boolean isWbStarted() {
        return isWbStarted;
    }

    public WBEngine(Context context) {
        this.context = context;
    }

    public WebView initWBEngine(String url, WhiteboardEventHandler handle, boolean enableMultipleViews) {

        whiteboard = Whiteboard.create(context, url, enableMultipleViews);

        whiteboard.setEventHandler(handle);

        webView = whiteboard.createWhiteboardView();

        return webView;
    }

    public void startEngine() {

        whiteboard.start();
    }

    public WebView getWebView() {
        return webView;
    }

    public void destroyEngine() {
        Whiteboard.destroy();
    }

    public void setMyWhiteboard(boolean isMyWhiteboard) {

        this.isMyWhiteboard = isMyWhiteboard;
    }

    public boolean isMyWhiteboard() {

        return isMyWhiteboard;
    }

    public void setWbStarted(boolean isWbStarted) {
        this.isWbStarted = isWbStarted;
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
    }

    public boolean getInEditMode() {
        return isInEditMode;
    }

    public void startBlankWhiteboard() {
        Log.e("28850949","before startBlankWhiteboard");
        // Returns without calling the SDK when this side already owns a running session; a session
        // marked started but not owned still proceeds and takes ownership.
        if (isWbStarted && isMyWhiteboard) {
            return;
        }

        isWbStarted = true;
        isMyWhiteboard = true;

        whiteboard.startBlankWhiteboard();
        Log.e("28850949","after startBlankWhiteboard");
    }

    public void startImageWhiteboard() {

        if (isWbStarted && isMyWhiteboard) {
            return;
        }
        Log.e("28850949","startImageWhiteboard");
        isWbStarted = true;
        isMyWhiteboard = true;

        whiteboard.startImageWhiteboard();
    }

    public void uploadImagesForWhiteboard(List<String> imageList) {

        String imageListBase64 = ImageHandleUtil.getImageListBase64(imageList);

        // The SDK upload is skipped when the helper returns null or an empty string.
        if (!TextUtils.isEmpty(imageListBase64)) {

            whiteboard.uploadImages(imageListBase64);

        }
    }

    public void setImageWhiteboardPage(int pageIndex) {

        if (!isWbStarted || !isMyWhiteboard) {
            return;
        }

        // A page index of 3 gives the name Page_3.
        String pageName = "Page_" + pageIndex;

        whiteboard.startPage(pageName);

    }

    public void stopWhiteboard() {
        Log.e("28850949","before stopWhiteboard");
        // The flags are cleared even when the SDK stop is skipped, so a second call only resets
        // them again.
        if (isWbStarted && isMyWhiteboard) {
            whiteboard.stopWhiteboard();
        }

        isWbStarted = false;

        isMyWhiteboard = false;
        Log.e("28850949","after stopWhiteboard");
    }

    public void setEditable(boolean isEditable) {

        // Needs only a started session, not ownership, unlike resize and page changes.
        if (isWbStarted) {
            whiteboard.setEditable(isEditable);
        }
    }

    public void resizeView() {

        if (isWbStarted && isMyWhiteboard) {
            whiteboard.reSizeView();

        }

    }

}
