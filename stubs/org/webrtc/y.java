package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the EGL base (create, context, release). No native engine; plain Java. */
public class y implements EglBase {
    public interface b extends EglBase.Context {
    }

    private final b context = new b() {};

    public static y b() {
        return new y();
    }

    public b d() {
        return context;
    }

    public void i() {
    }
}
