package com.norveto.alvitra.event;

/**
 * Shows an image full screen, with a title, optionally offering to choose another one.
 */
public class ImgEvent {

    private final String title;
    private final String url;
    private final boolean showSelectionDialog;

    public ImgEvent(String title, String url, boolean showSelectionDialog) {
        this.title = title;
        this.url = url;
        this.showSelectionDialog = showSelectionDialog;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowSelectionDialog() {
        return showSelectionDialog;
    }
}
