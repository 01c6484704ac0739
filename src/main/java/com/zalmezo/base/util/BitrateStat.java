package com.zalmezo.base.util;

import android.os.SystemClock;

/**
 * Bitrate of a stream in bits per second, measured over windows of a number of seconds. Each
 * finished window gives the current bitrate and updates the lowest and highest seen.
 */
public class BitrateStat {

    private final long mWindowMs;
    private long mWindowStart = -1;
    private long mWindowBytes;
    private int mBitrate;
    private int mMinBitrate;
    private int mMaxBitrate;

    public BitrateStat() {
        this(1);
    }

    public BitrateStat(int windowSeconds) {
        mWindowMs = Math.max(1, windowSeconds) * 1000L;
    }

    public synchronized void calBitrate(int bytes) {
        long now = SystemClock.elapsedRealtime();
        if (mWindowStart < 0) {
            mWindowStart = now;
        }
        mWindowBytes += bytes;
        long elapsed = now - mWindowStart;
        if (elapsed >= mWindowMs) {
            mBitrate = (int) (mWindowBytes * 8 * 1000 / elapsed);
            if (mMinBitrate == 0 || mBitrate < mMinBitrate) {
                mMinBitrate = mBitrate;
            }
            if (mBitrate > mMaxBitrate) {
                mMaxBitrate = mBitrate;
            }
            mWindowStart = now;
            mWindowBytes = 0;
        }
    }

    public synchronized int getBitrate() {
        return mBitrate;
    }

    public synchronized int getMinBitrate() {
        return mMinBitrate;
    }

    public synchronized int getMaxBitrate() {
        return mMaxBitrate;
    }
}
