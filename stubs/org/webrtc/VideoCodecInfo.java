package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a codec name with its parameters. No native engine; plain Java. */
import java.util.Map;

public class VideoCodecInfo {
    /** H264 profile-level-ids: constrained high, constrained baseline */
    public static final String b = "640c1f";
    public static final String c = "42e01f";

    private static boolean preferHardware;

    public final String name;
    /** params */
    public final Map<String, String> e;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.e = params;
    }

    /** prefer hardware codecs */
    public static void a(boolean preferHw) {
        preferHardware = preferHw;
    }
}
