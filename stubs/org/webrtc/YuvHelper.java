/*
 * Copies I420 planes in plain Java, byte by byte, where the library hands the copy to native code.
 */
package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the YUV plane copy helpers. No native engine; plain Java. */
import java.nio.ByteBuffer;

public class YuvHelper {
    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                // Absolute get and put start from index 0 whatever each buffer's position, and
                // leave every position unchanged.
                dst.put(r * dstStride + c, src.get(r * srcStride + c));
            }
        }
    }

    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
            int srcStrideV, ByteBuffer dstY, int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV,
            int dstStrideV, int width, int height) {
        copyPlane(srcY, srcStrideY, dstY, dstStrideY, width, height);
        copyPlane(srcU, srcStrideU, dstU, dstStrideU, (width + 1) / 2, (height + 1) / 2);
        copyPlane(srcV, srcStrideV, dstV, dstStrideV, (width + 1) / 2, (height + 1) / 2);
    }
}
