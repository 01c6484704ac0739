/*
 * Supplies WebRTC with encoders that all drive the one VideoDevice passed in at construction.
 * getSupportedCodecs advertises a single H264 entry whose parameters come from getCodecParameters.
 * createEncoder turns whichever codec info is negotiated into a HardwareVideoEncoder over that
 * shared device. The EGL context argument is not stored.
 */
package com.jallevo.rtc_sdk.video;

import com.jallevo.rtc_sdk.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.webrtc.EglBase;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

public class AdapterVideoEncoderFactory implements VideoEncoderFactory {
    private static final String TAG = "AdapterVideoEncFactory";

    /**
     * Shared by every encoder that createEncoder returns, so they all drive the same device.
     */
    private VideoDevice controller;

    enum CodecType {
        VP8("video/x-vnd.on2.vp8"),
        VP9("video/x-vnd.on2.vp9"),
        H264("video/avc");

        private final String mimeType;

        CodecType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public AdapterVideoEncoderFactory(EglBase.Context eglContext, VideoDevice videoEncoder) {
        controller = videoEncoder;
    }

    @Nullable
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        Logger2.info(TAG, "createEncoder");
        // A new encoder is built on each call, and the negotiated fmtp params and a key-frame
        // interval of 120 go to its constructor.
        return new HardwareVideoEncoder(controller, videoCodecInfo.params, 120);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        List<VideoCodecInfo> supportedCodecInfos = new ArrayList<VideoCodecInfo>();

        Logger2.info(TAG,"getSupportedCodecs");
        // Only H264 is advertised, and always with the flag false, so
        // VideoCodecInfo.H264_CONSTRAINED_BASELINE_3_1 is the profile-level-id.
        VideoCodecInfo h264Info = new VideoCodecInfo(
                CodecType.H264.name(), getCodecParameters(CodecType.H264,false));

        supportedCodecInfos.add(h264Info);
        return supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }

    /**
     * Builds the SDP format parameters for a codec. VP8 and VP9 get an empty map. H264 gets
     * packetization mode 1, level asymmetry allowed, and a profile-level-id chosen by
     * baseLineFack, where true gives constrained high 3.1. Each call returns a new map.
     */
    private Map<String, String> getCodecParameters(CodecType type, boolean baseLineFack) {

        switch (type) {
            case VP8: // Nothing special
            case VP9:
                return new HashMap<>();
            case H264: {
                Map<String, String> params = new HashMap<>();

                params.put("level-asymmetry-allowed", "1");
                params.put("packetization-mode", "1");
                params.put("profile-level-id", baseLineFack
                        ? VideoCodecInfo.H264_CONSTRAINED_HIGH_3_1 : VideoCodecInfo.H264_CONSTRAINED_BASELINE_3_1);
                return params;
            }
            default:
                throw new IllegalArgumentException("Unsupported codec: " + type);
        }
    }
}
