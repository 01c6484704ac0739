package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the renderer view; it accepts frames and draws nothing. No native engine; plain Java. */
import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }

    public void release() {
    }

    public void clearImage() {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setMirror(boolean mirror) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
