package com.zalmezo.base.audio;

/**
 * One read of PCM audio: mLength bytes of mData are valid.
 */
public class AudioData {
    public byte[] mData = null;
    public int mLength = 0;
}
