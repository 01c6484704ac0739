package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the sender parameters. No native engine; plain Java. */
import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public static class Encoding {
        public Integer maxBitrateBps;
    }

    public final List<Encoding> encodings = new ArrayList<>();
}
