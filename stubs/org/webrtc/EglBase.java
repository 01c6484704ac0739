package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the EGL base (create, context, release) and its context. No native engine; plain Java. */
public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        Context context = new Context() {};
        return new EglBase() {
            public Context getEglBaseContext() {
                return context;
            }

            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
