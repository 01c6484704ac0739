/*
 * Mirrors the engine's connection, presentation, network, logging, audio and message callbacks
 * onto a delegate GarudaEngineEventHandler, moving each one onto the Looper thread that
 * constructed the wrapper. Each override posts one Runnable that calls the same method on the
 * delegate with the same arguments and does nothing else; none call the superclass. Because post
 * is asynchronous, the engine thread returns immediately, and events posted from one thread reach
 * the delegate in order.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.rtc_sdk.GarudaEngineEventHandler;

public class GarudaEngineEventHandlerWrapper extends GarudaEngineEventHandler {
    private GarudaEngineEventHandler handler;
    /**
     * Bound by new Handler() to the constructing thread's Looper; constructing on a thread without
     * a Looper throws.
     */
    private Handler mainHandler;

    /**
     * The delegate is stored without a null check; a null delegate fails only later, inside each
     * posted Runnable.
     */
    public GarudaEngineEventHandlerWrapper(GarudaEngineEventHandler handler) {
        this.handler = handler;
        this.mainHandler = new Handler();
    }

    /**
     * Connection callbacks are queued like the rest, so a delegate reacting to onConnect runs
     * after any messages already queued on that Looper.
     */
    @Override
    public void onConnect(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onConnect();
            }
        });
    }

    @Override
    public void onConnectFailed(int cause, String errorMessage){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onConnectFailed(cause, errorMessage);
            }
        });
    }

    @Override
    public void onRequestPin(String pinHint){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onRequestPin(pinHint);
            }
        });
    }

    @Override
    public void onPresentationStart(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onPresentationStart();
            }
        });
    }

    @Override
    public void onPresentationStop(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onPresentationStop();
            }
        });
    }

    @Override
    public void onDisconnect(int cause, String errorMessage){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onDisconnect(cause, errorMessage);
            }
        });
    }

    @Override
    public void onCallTypeChanged(String newCallType){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onCallTypeChanged(newCallType);
            }
        });
    }

    @Override
    public void onBadNetwork(){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onBadNetwork();
            }
        });
    }

    /**
     * Log messages are also deferred to the Looper thread, so a busy or blocked Looper delays
     * logging as well as UI events.
     */
    @Override
    public void onLogMessage(String TAG, String message, String level){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onLogMessage(TAG, message, level);
            }
        });
    }

    @Override
    public void onConnectionStatsReady(String jsonStats){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onConnectionStatsReady(jsonStats);
            }
        });
    }

    /**
     * The array is captured by reference with no copy made here, so the delegate reads whatever
     * the buffer holds when the Runnable runs; size is passed separately and not checked against
     * data.length.
     */
    @Override
    public void onAudioOutputData(byte[] data, int size){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onAudioOutputData(data, size);
            }
        });
    }

    @Override
    public void onAudioInputData(byte[] data, int size){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onAudioInputData(data, size);
            }
        });
    }

    @Override
    public void onSubtitleMessage(String message){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onSubtitleMessage(message);

            }
        });
    }

    @Override
    public void onBypassMessage(String message){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GarudaEngineEventHandlerWrapper.this.handler.onBypassMessage(message);
            }
        });
    }

    @Override
    public void onSocketMessage(String message){
        // The lambda behaves the same as the anonymous Runnables above: it captures message and
        // calls the delegate on the Looper thread.
        mainHandler.post(() -> GarudaEngineEventHandlerWrapper.this.handler.onSocketMessage(message));
    }

}
