/*
 * Resamples mono audio byte buffers from a caller-given input rate to 16 kHz or 8 kHz through one
 * shared ResampleUtil.
 */
package com.alvitra.callcenter.utils;

import com.jallevo.resampleutil.ResampleUtil;

public class ResampleUtils {
    /**
     * Created once when the class loads, and shared by both static methods.
     */
    private static ResampleUtil resampleObj = new ResampleUtil();

    public static byte[] reSample_mono_16(byte[] input,int inRate){
        return resampleObj.ResampleMono(input, inRate, 16000);
    }

    public static byte[] reSample_mono_8(byte[] input,int inRate){
        return resampleObj.ResampleMono(input, inRate, 8000);
    }
}
