package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the camera enumeration helpers (capture format). No native engine; plain Java. */
public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final int framerate;

        public CaptureFormat(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        @Override
        public String toString() {
            return width + "x" + height + "@" + framerate;
        }
    }
}
