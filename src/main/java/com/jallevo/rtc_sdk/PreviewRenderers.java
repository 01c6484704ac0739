/*
 * Owns a local and a remote SurfaceViewRenderer, both created in the constructor on the shared EGL
 * context, and connects at most one PreviewDevice to each. Attaching stores the source and hands
 * it the matching renderer. Detaching lets the source drop the renderer, forgets the source and
 * clears the last frame. release frees both renderers, so it should come after all other calls.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import javax.annotation.Nullable;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

class PreviewRenderers {
    private Context context;
    private EglBase eglBase;

    private PreviewDevice localSource;
    private PreviewDevice remoteSource;

    private boolean localPreviewActive = false;
    private boolean remotePreviewActive = false;

    @Nullable
    private SurfaceViewRenderer localRenderer;

    @Nullable
    private SurfaceViewRenderer remoteRenderer;

    PreviewRenderers(Context context, EglBase eglBase) {
        this.context = context;
        this.eglBase = eglBase;


        createRenderers();
    }

    private void createRenderers() {
        localRenderer = new SurfaceViewRenderer(context);
        // Initialized with null config attributes and no render event callbacks.
        localRenderer.init(eglBase.getEglBaseContext(), null);

        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        localRenderer.setEnableHardwareScaler(true /* enabled */);


        // Only the local view starts mirrored; setLocalMirror can change it later, and the remote
        // view is never mirrored.
        localRenderer.setMirror(true);

        // Create remote render.
        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setEnableHardwareScaler(true /* enabled */);
    }

    void release() {
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }

        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
    }

    SurfaceViewRenderer getLocalRenderer() {
        return this.localRenderer;
    }

    /**
     * Returns the remote renderer.
     */
    SurfaceViewRenderer getHdmiRenderer() {
        return this.remoteRenderer;
    }

    boolean hasLocalSource() {
        return localSource != null;
    }

    boolean hasRemoteSource() {
        return remoteSource != null;
    }

    void setLocalMirror(boolean isMirror) {
        Logger2.d("PreviewRenderer", "setLocalPreviewMirror: " + isMirror);
        localRenderer.setMirror(isMirror);
    }

    /**
     * A null source is ignored. Attaching again replaces the stored source without detaching the
     * earlier one.
     */
    void attachLocalSource(PreviewDevice source) {
        if (source == null) {
            return;
        }

        this.localSource = source;

        this.localSource.attachRenderer(localRenderer);
    }

    void detachLocalSource() {
        if (localSource == null) {
            return;
        }

        localSource.detachRenderer();
        localSource = null;
        // Clearing removes the last frame so the view does not stay frozen on the old image.
        localRenderer.clearImage();
    }

    void attachRemoteSource(PreviewDevice source) {
        if (source == null) {
            return;
        }

        this.remoteSource = source;

        this.remoteSource.attachRenderer(remoteRenderer);
    }

    void detachRemoteSource() {
        if (remoteSource == null) {
            return;
        }

        remoteSource.detachRenderer();
        remoteSource = null;
        remoteRenderer.clearImage();
    }

}
