package com.zalmezo.camera;

/**
 * NAL unit checks for the encoded stream. Each frame starts with the start code marker0, and the
 * byte after it is the NAL header.
 */
public class VHDCameraUtil {

    public static final byte[] marker0 = {0x00, 0x00, 0x00, 0x01};

    /**
     * H.264 keeps the NAL type in the low 5 bits (7 is SPS); H.265 in bits 1 to 6 (33 is SPS).
     */
    public static boolean isSPS(boolean isH264, byte nalHeader) {
        if (isH264) {
            return (nalHeader & 0x1F) == 7;
        }
        return ((nalHeader >> 1) & 0x3F) == 33;
    }

    /**
     * H.265 video parameter set: NAL type 32.
     */
    public static boolean isVPS(byte nalHeader) {
        return ((nalHeader >> 1) & 0x3F) == 32;
    }
}
