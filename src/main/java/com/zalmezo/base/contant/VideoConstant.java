/*
 * Holds option tables for video capture and encoding settings: resolutions, frame rates, H.264 and
 * H.265 profiles and levels, bitrate modes and rates, key frame periods, dump durations and camera
 * focus modes. Most settings come as a Name array of display labels and a Value array of equal
 * length matched by index, so Name[i] labels Value[i]. Adding or removing an entry in one array of
 * such a pair without the other shifts every later pairing.
 */
package com.zalmezo.base.contant;

import android.hardware.Camera;
import android.media.MediaCodecInfo;

public class VideoConstant {
    /**
     * Multiplier that turns the "k" in bitrate labels into bits per second.
     */
    public static final int BITRATE_1K = 1000;
    public static final String DUMP_FILE_DIR = "/sdcard/vhd/media/";
    /**
     * Sentinel in the dump duration list: zero stands in place of a duration in milliseconds and
     * is labelled "1 i-frame".
     */
    public static final int ONE_I_FRAME = 0;


    public static final String[] ListResolutionName = {"1920x1080","1920x1088","3840x2160","1280x720","1280x736","720x576","640x480","640x360","480x320","320x180"};
    /**
     * Width then height; 1088 is 1080 rounded up to a multiple of 16 (68 × 16), and 736 is 46 ×
     * 16.
     */
    public static final int[][] ListResolutionValue = {{1920, 1080},{1920, 1088},{3840, 2160},{1280, 720},{1280, 736},{720, 576},{640, 480},{640,360},{480,320},{320,180}};
    public static final String[] ListFramerateName = {"30","60","20","15"};
    public static final int[] ListFramerateValue = {30,60,20,15};
    public static final String[] ListEncoderH264ProfileName = {"Baseline","Main","High"};
    /**
     * MediaCodecInfo.CodecProfileLevel AVC profile values: Baseline 1, Main 2, High 8.
     */
    public static final int[] ListEncoderH264ProfileValue = {1,2,8};
    public static final String[] ListEncoderH264LevelName = {"30","31","32","40","41","42","5","51","52"};
    /**
     * Labels drop the dot, so "31" pairs with 0x200 for level 3.1.
     */
    public static final int[] ListEncoderH264LevelValue = {0x100,0x200,0x400,0x800,0x1000,0x2000,0x4000,0x8000,0x10000};  //参考 MediaCodecInfo.CodecProfileLevel
    public static final String[] ListEncoderH265ProfileName = {"Main","Main10","Main10HDR10"};
    /**
     * HEVC profile values; Main10HDR10 is 4096, that is 0x1000.
     */
    public static final int[] ListEncoderH265ProfileValue = {1,2,4096};
    public static final String[] ListEncoderH265LevelName = {"Main1","Main2","Main21","Main3","Main31","Main4","Main41","Main5","Main51","Main52","Main6","Main61","Main62"};
    public static final int[] ListEncoderH265LevelValue = {1,4,16,64,256,1024,4096,0x4000,0x10000,0x40000,0x100000,0x400000,0x1000000};//参考 MediaCodecInfo.CodecProfileLevel
    public static final String[] ListEncoderBitrateModeName = {"CBR","VBR","CQ"};
    public static final int[] ListEncoderBitrateModeValue = {MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR
            ,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ};
    public static final String[] ListEncoderBitrateName = {"1920k","256k","384k","512k","786k","1024k","1536k","3840k"};
    /**
     * Bits per second, e.g. "786k" is 786 * 1000 = 786000; the list starts at 1920k rather than
     * the smallest rate.
     */
    public static final int[] ListEncoderBitrateValue = {1920 * BITRATE_1K,256 * BITRATE_1K,384 * BITRATE_1K
                                                        ,512 * BITRATE_1K,786 * BITRATE_1K,1024 * BITRATE_1K
                                                        ,1536 * BITRATE_1K,3840 * BITRATE_1K};
    public static final String[] ListEncoderIFramePeriodName = {"2 seconds","5 seconds","10 seconds","15 seconds","20 seconds","30 seconds","60 seconds","120 seconds","360 seconds"};
    /**
     * Seconds between key frames.
     */
    public static final int[] ListEncoderIFramePeriodValue = {2,5,10,15,20,30,60,120,360};
    public static final String[] ListForceIFrameRequestPeriodName = {"10 seconds","20 seconds","30 seconds","60 seconds"};
    /**
     * Milliseconds, e.g. "10 seconds" is 10 * 1000 = 10000, unlike the second-based period list
     * above.
     */
    public static final int[] ListForceIFrameRequestPeriodValue = {10*1000,20*1000,30*1000,60*1000};
    public static final String[] ListEncoderDumpDurationName = {"1 minutes","2 minutes","3 minutes","4 minutes","5 minutes","10 minutes","30 minutes","60 minutes","1 i-frame"};
    /**
     * Milliseconds; "60 minutes" is 60 * 60 * 1000 = 3600000, well inside int range.
     */
    public static final int[] ListEncoderDumpDurationValue = {1*60*1000,2*60*1000,3*60*1000,4*60*1000,5*60*1000,10*60*1000,30*60*1000,60*60*1000,ONE_I_FRAME};
    public static final String[] ListFocusModeName = {};
    /**
     * Camera.Parameters focus mode strings, unlike the int value tables above.
     */
    public static final String[] ListFocusModeValue = {
                Camera.Parameters.FOCUS_MODE_AUTO,
                Camera.Parameters.FOCUS_MODE_INFINITY,
                Camera.Parameters.FOCUS_MODE_MACRO,
                Camera.Parameters.FOCUS_MODE_FIXED,
                Camera.Parameters.FOCUS_MODE_EDOF,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            };
}
