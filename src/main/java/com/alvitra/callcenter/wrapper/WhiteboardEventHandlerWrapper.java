/*
 * Passes whiteboard events to a delegate WhiteboardEventHandler, re-posting each call through an
 * android.os.Handler so the delegate runs on the Looper thread that created the wrapper. Every
 * method enqueues one Runnable carrying its arguments unchanged and returns at once.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;

public class WhiteboardEventHandlerWrapper implements WhiteboardEventHandler {
    private WhiteboardEventHandler handler;
    private Handler mainHandler;

    public WhiteboardEventHandlerWrapper(WhiteboardEventHandler handler) {
        this.handler = handler;
        // The no-argument Handler uses the current thread's Looper, so construct this wrapper on
        // the thread that should receive whiteboard events; a thread without a Looper makes this
        // throw.
        this.mainHandler = new Handler();
    }

    /**
     * All four arguments are captured by the Runnable and forwarded as they are; no validation of
     * status or mode happens here.
     */
    @Override
    public void onStartWhiteboard(boolean isMine, String status, String ownerParticipantId, String mode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onStartWhiteboard(isMine, status, ownerParticipantId, mode);
            }
        });
    }

    @Override
    public void onStopWhiteboard() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onStopWhiteboard();
            }
        });
    }

    @Override
    public void onThumb(String pageNumber, String thumbUrl, String contentName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onThumb(pageNumber, thumbUrl, contentName);
            }
        });
    }

    @Override
    public void onEditToolShow(boolean show) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onEditToolShow(show);
            }
        });
    }

    @Override
    public void onConnectStatus(boolean isConnect) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onConnectStatus(isConnect);
            }
        });
    }

    /**
     * Status, message, file name and size are forwarded in one queued call, so the delegate sees
     * them together, after any earlier queued whiteboard events.
     */
    @Override
    public void onUploadSlides(String status, String message, String fileName, int fileSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WhiteboardEventHandlerWrapper.this.handler.onUploadSlides(status, message, fileName, fileSize);
            }
        });
    }
}
