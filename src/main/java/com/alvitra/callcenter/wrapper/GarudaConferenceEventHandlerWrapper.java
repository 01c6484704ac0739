/*
 * Relays each overridden conference callback to a delegate GarudaConferenceEventHandler,
 * re-dispatching it through an android.os.Handler so the delegate runs on the Looper thread that
 * built the wrapper rather than on the thread that fired the event. Most overrides first run the
 * superclass implementation on the calling thread, then post a Runnable that forwards the same
 * arguments unchanged. The participant add, delete and update callbacks and the live and record
 * control-failure callbacks skip that super call. Posts from one thread are queued first in, first
 * out, so the delegate sees them in the order they arrived.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.rtc_sdk.GarudaConferenceEventHandler;

import java.util.List;

public class GarudaConferenceEventHandlerWrapper extends GarudaConferenceEventHandler {
    /**
     * Delegate that receives each event on the Looper thread; it is never null-checked, so a null
     * here fails only when a posted Runnable runs, as a NullPointerException on that thread.
     */
    private GarudaConferenceEventHandler handler;
    /**
     * Created by the no-argument Handler constructor, so it is bound to the Looper of whichever
     * thread ran the constructor; that thread, not the caller of the callbacks, decides where the
     * delegate executes.
     */
    private Handler mainHandler;

    /**
     * Must be called on a thread that has a prepared Looper, such as the main thread, because new
     * Handler() throws a RuntimeException otherwise.
     */
    public GarudaConferenceEventHandlerWrapper(GarudaConferenceEventHandler handler) {
        this.handler = handler;
        this.mainHandler = new Handler();
    }

    @Override
    public void onConferenceRoleChange(String role){
        // The superclass handler runs immediately on the calling thread, while the delegate call
        // is only queued, so super sees the event before the delegate does.
        super.onConferenceRoleChange(role);

        // post only enqueues and returns at once, so the calling thread never waits for the
        // delegate; the role string is captured by the Runnable and read when it runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceRoleChange(role);
            }
        });
    }

    @Override
    public void onConferenceLock(boolean lock){
        super.onConferenceLock(lock);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceLock(lock);
            }
        });
    }

    @Override
    public void onConferenceAllGuestsMute(boolean mute){
        super.onConferenceAllGuestsMute(mute);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceAllGuestsMute(mute);
            }
        });
    }

    /**
     * Unlike the conference-state callbacks, this override does not call super, so only the
     * delegate receives the participant JSON.
     */
    @Override
    public void onParticipantAdd(String jsonStr){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onParticipantAdd(jsonStr);
            }
        });
    }

    @Override
    public void onParticipantDelete(String participantId){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onParticipantDelete(participantId);
            }
        });

    }

    @Override
    public void onParticipantUpdate(String jsonStr){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onParticipantUpdate(jsonStr);
            }
        });
    }

    @Override
    public void onParticipantStage(String participantId, boolean stage){
        super.onParticipantStage(participantId, stage);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onParticipantStage(participantId, stage);
            }
        });
    }

    @Override
    public void onConferenceLayout(List<String> stageViewPidVector,String voiceActivityViewPidList){
        // The list reference itself is handed to the delegate, not a copy, so the delegate reads
        // the list's contents as they are when the Runnable runs, which may be after this method
        // has returned.
        super.onConferenceLayout(stageViewPidVector,voiceActivityViewPidList);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceLayout(stageViewPidVector,voiceActivityViewPidList);
            }
        });
    }

    @Override
    public void onMessageReceive(String fromPid, String uuid, String message){
        super.onMessageReceive(fromPid, uuid, message);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onMessageReceive(fromPid, uuid, message);
            }
        });
    }

    @Override
    public void onMessageSendStatus(String messageId, boolean ok){
        super.onMessageSendStatus(messageId, ok);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onMessageSendStatus(messageId, ok);
            }
        });
    }

    @Override
    public void onHandsUpList(List<String> handupPidVector){
        super.onHandsUpList(handupPidVector);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onHandsUpList(handupPidVector);
            }
        });
    }

    /**
     * The ids arrive as boxed Long values and are forwarded without unboxing, so a null id is
     * passed on as null rather than throwing in this wrapper.
     */
    @Override
    public void onLiveStart(Long mchId, Long mchOption, Long liveId, String url, String ext_info){
        super.onLiveStart(mchId, mchOption, liveId, url, ext_info);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onLiveStart(mchId, mchOption, liveId, url, ext_info);
            }
        });
    }

    @Override
    public void onLiveStop(){
        super.onLiveStop();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onLiveStop();
            }
        });
    }

    /**
     * No super call here or in onRecordCtrlFail; the reason and code pass straight to the delegate
     * on the Looper thread.
     */
    @Override
    public void onLiveCtrlFail(String reason, long  code){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onLiveCtrlFail(reason, code);
            }
        });
    }

    @Override
    public void onRequestLiveList(String list){
        super.onRequestLiveList(list);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onRequestLiveList(list);
            }
        });
    }

    @Override
    public void onRecordStart(Long mchId){
        super.onRecordStart(mchId);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onRecordStart(mchId);
            }
        });
    }

    @Override
    public void onRecordStop(){
        super.onRecordStop();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onRecordStop();
            }
        });
    }

    @Override
    public void onRecordCtrlFail(String reason, long code){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onRecordCtrlFail(reason, code);
            }
        });
    }

    @Override
    public void onConferenceStarted(boolean started){
        super.onConferenceStarted(started);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceStarted(started);
            }
        });
    }

    /**
     * Arguments keep the order owner id, code, reason when forwarded, which differs from the
     * reason-then-code order of the live and record failure callbacks.
     */
    @Override
    public void onConferenceControlFailed(String ownerId, long code, String reason){
        super.onConferenceControlFailed(ownerId, code, reason);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaConferenceEventHandlerWrapper.this.handler.onConferenceControlFailed(ownerId, code, reason);
            }
        });
    }
}
