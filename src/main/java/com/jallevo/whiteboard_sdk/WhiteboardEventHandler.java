/*
 * Callbacks for the whiteboard page's events: whiteboard start and stop, page thumbnails, edit
 * tool visibility, connection state and slide upload results.
 */
package com.jallevo.whiteboard_sdk;

/**
 * Events of the whiteboard page.
 */
public interface WhiteboardEventHandler {
    void onStartWhiteboard(boolean isMine, String status, String ownerParticipantId, String mode);

    void onStopWhiteboard();

    void onThumb(String pageNumber, String thumbUrl, String contentName);

    void onEditToolShow(boolean show);

    void onConnectStatus(boolean isConnect);

    void onUploadSlides(String status, String message, String fileName, int fileSize);
}
