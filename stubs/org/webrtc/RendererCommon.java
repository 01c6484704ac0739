package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the renderer helpers (scaling types). No native engine; plain Java. */
public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL
    }
}
