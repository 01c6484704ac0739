/*
 * Declares a native mono resampling method backed by the "resample" library, which is loaded when
 * the class initializes.
 */
package com.jallevo.resampleutil;

public class ResampleUtil {
    public native byte[] ResampleMono(byte[] raw, int oldRate, int newRate);
    static {
        System.loadLibrary("resample");
    }
}
