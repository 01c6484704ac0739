package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a codec name with its parameters. No native engine; plain Java. */
import java.util.Map;

public class VideoCodecInfo {
    /** H264 profile-level-ids, level 3.1 */
    public static final String H264_CONSTRAINED_HIGH_3_1 = "640c1f";
    public static final String H264_CONSTRAINED_BASELINE_3_1 = "42e01f";

    private static boolean preferHardware;

    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    /** prefer hardware codecs */
    public static void a(boolean preferHw) {
        preferHardware = preferHw;
    }
}
