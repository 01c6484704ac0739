package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the camera enumerator. No native engine; plain Java. */
import java.util.List;

public interface p {
    /** device names */
    String[] a();

    /** isFrontFacing */
    boolean a(String deviceName);

    /** supported formats */
    List<o.a> b(String deviceName);

    /** createCapturer */
    r a(String deviceName, r.a eventsHandler);
}
