/*
 * Hosts the meeting server's whiteboard page in one lazily made WebView. Commands pass through
 * call, which builds a guarded JavaScript call and runs it on the view's thread. Page events come
 * back through Bridge to the handler. The static active flag follows the whiteboard: start methods
 * and the page's start event set it, while stop, release and the page's stop event clear it. start
 * has to follow createWhiteboardView or come alone, because it creates the view itself; commands
 * sent before the view exists are dropped.
 */
package com.jallevo.whiteboard_sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The whiteboard page of the meeting server in a WebView. Commands go to the page as calls of
 * window.whiteboard.<command>(...); the page reports through the "WhiteboardSDK" bridge.
 */
public class WhiteboardContent extends Whiteboard {
    /**
     * True while a whiteboard is shown; read through reflection by the RTC engine.
     */
    private static volatile boolean active = false;

    private final Context context;
    private final String url;
    private boolean editable;
    private WebView webView;
    private WhiteboardEventHandler handler;

    public WhiteboardContent(Context context, String url, boolean isEditable) {
        this.context = context;
        this.url = url;
        this.editable = isEditable;
    }

    public static boolean getWBStat() {
        return active;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public WebView createWhiteboardView() {
        // Builds the view only once, so later calls return the same WebView with the bridge
        // already attached.
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.addJavascriptInterface(new Bridge(), "WhiteboardSDK");
        }
        return webView;
    }

    @Override
    public void reSizeView() {
        call("resize");
    }

    @Override
    public void start() {
        // Loads the page into the view, creating the view first if needed.
        createWhiteboardView().loadUrl(url);
    }

    @Override
    public void startImageWhiteboard() {
        active = true;
        // active is set at once, before the page reports its own start through the bridge.
        call("startImageWhiteboard", editable);
    }

    @Override
    public void startBlankWhiteboard() {
        active = true;
        call("startBlankWhiteboard", editable);
    }

    @Override
    public void startPage(String roomId) {
        call("startPage", roomId);
    }

    @Override
    public void setEventHandler(WhiteboardEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setEditable(boolean isEditable) {
        editable = isEditable;
        call("setEditable", isEditable);
    }

    @Override
    public void uploadImages(String pptImgUrlsJson) {
        // The JSON text reaches the page as one quoted string, not as a parsed object.
        call("uploadImages", pptImgUrlsJson);
    }

    @Override
    public void stopWhiteboard() {
        active = false;
        call("stopWhiteboard");
    }

    void release() {
        // Clears active and detaches the bridge before destroying the view. Once webView is null,
        // call and createWhiteboardView behave as if the view had never been made.
        active = false;
        if (webView != null) {
            webView.removeJavascriptInterface("WhiteboardSDK");
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Calls window.whiteboard.name(args) in the page, each argument as a JSON value.
     */
    private void call(String name, Object... args) {
        // Without a view there is nothing to run the script in, so the command is silently
        // dropped.
        if (webView == null) {
            return;
        }
        // The window.whiteboard guard makes the call a no-op while the page has not defined that
        // object yet.
        StringBuilder script = new StringBuilder("window.whiteboard && window.whiteboard.").append(name).append('(');
        for (int i = 0; i < args.length; i++) {
            // Strings are quoted as JSON; other values are appended as their text.
            // call("startPage","r1") gives window.whiteboard && window.whiteboard.startPage("r1"),
            // and a true flag gives ...setEditable(true).
            script.append(i > 0 ? "," : "").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : args[i]);
        }
        final String js = script.append(')').toString();
        // The script runs on the view's thread. webView is checked again because release may have
        // nulled it before the posted task runs.
        webView.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    /**
     * The page's events, passed on to the handler.
     */
    private class Bridge {
        /**
         * The page calls these methods on the WebView's bridge thread, not the main thread, so the
         * handler is called there too.
         */
        @JavascriptInterface
        public void onStartWhiteboard(boolean isMine, String status, String ownerParticipantId, String mode) {
            active = true;
            if (handler != null) {
                handler.onStartWhiteboard(isMine, status, ownerParticipantId, mode);
            }
        }

        @JavascriptInterface
        public void onStopWhiteboard() {
            active = false;
            if (handler != null) {
                handler.onStopWhiteboard();
            }
        }

        @JavascriptInterface
        public void onThumb(String pageNumber, String thumbUrl, String contentName) {
            if (handler != null) {
                handler.onThumb(pageNumber, thumbUrl, contentName);
            }
        }

        @JavascriptInterface
        public void onEditToolShow(boolean show) {
            if (handler != null) {
                handler.onEditToolShow(show);
            }
        }

        @JavascriptInterface
        public void onConnectStatus(boolean isConnect) {
            if (handler != null) {
                handler.onConnectStatus(isConnect);
            }
        }

        @JavascriptInterface
        public void onUploadSlides(String status, String message, String fileName, int fileSize) {
            if (handler != null) {
                handler.onUploadSlides(status, message, fileName, fileSize);
            }
        }
    }
}
