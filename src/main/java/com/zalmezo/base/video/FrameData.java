/*
 * Carries one frame's bytes with a timestamp, image format, length and key-frame flag.
 */
package com.zalmezo.base.video;

import android.graphics.ImageFormat;

public class FrameData {
    public long mTimestamp = 0;
    public int mImageFormat = ImageFormat.YV12;
    public byte[] mData = null;
    public int len = -1;
    public boolean isKeyFrame;
}
