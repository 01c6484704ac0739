/*
 * Callback contract for whiteboard sessions: start and stop, edit-tool visibility, general
 * failure, and per-handle share-upload progress with result and total counts.
 */
package com.alvitra.callcenter.viewinterface;

public interface IWBEnginCallBack {
    void onFailed();
    void onStartWhiteboard(boolean isEditEnable,String toolUrl, String documentId);
    void onStopWhiteboard();
    void onEditToolShow(boolean isShowEditTool);
    void onShareUploadState(SHARE_UPLOAD_STATE shareUploadState,int handle, int resultCode, int totalCount);


    public enum SHARE_UPLOAD_STATE{
        UPLOAD_STATE_SUCCESS,UPLOAD_STATE_FAILED,UPLOAD_STATE_FINISHED
    }
}
